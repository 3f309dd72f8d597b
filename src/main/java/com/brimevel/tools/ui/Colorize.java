package com.brimevel.tools.ui;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.View;

public class Colorize {

    /** The colour with its luminosity multiplied by the factor (0.7 gives a darker one). */
    public static int alterColorLuminosity(int color, float factor) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        hsv[2] = Math.min(1f, hsv[2] * factor);
        return Color.HSVToColor(Color.alpha(color), hsv);
    }

    /** Tints the view's background with the colour, keeping its shape. */
    public static void colorizeBackground(View view, int color) {
        Drawable background = view.getBackground();
        if (background == null) {
            view.setBackgroundColor(color);
        } else {
            background.mutate().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        }
    }
}
