package com.brimevel.tools.ui;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.View;

public class Colorize {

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
