package com.brimevel.tools;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import eightbitlab.com.blurview.BlurView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class Tools {

    /**
     * Whether the string resource reads "true".
     */
    public static boolean isResourceTrue(Context context, int resId) {
        return Boolean.parseBoolean(context.getString(resId).trim());
    }

    /**
     * The id of the resource named prefix_name in lower case: ("color", "INTRUS", "background")
     * gives R.color.intrus_background.
     */
    public static int getIdentifier(Context context, String type, String prefix, String name) {
        return context.getResources().getIdentifier((prefix + "_" + name).toLowerCase(Locale.ROOT), type, context.getPackageName());
    }

    public static int getColor(Context context, int colorId) {
        return context.getResources().getColor(colorId);
    }

    /**
     * The id of the resource of that name and type, or defaultId when there is none.
     */
    public static int getResourceIdByName(Context context, String name, int defaultId, String type) {
        int id = context.getResources().getIdentifier(name, type, context.getPackageName());
        return id == 0 ? defaultId : id;
    }

    /** "mm:ss" */
    public static String convertMilliseconds(long milliseconds) {
        long seconds = milliseconds / 1000;
        return String.format(Locale.ROOT, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /** A toast, on a white background where the system lets it be drawn. */
    public static void showToastBackgroundWhite(Context context, CharSequence text) {
        Toast toast = Toast.makeText(context, text, Toast.LENGTH_LONG);
        if (toast.getView() != null) {
            toast.getView().setBackgroundColor(Color.WHITE);
        }
        toast.show();
    }

    /** Tints the drawable with the colour resource of that name. */
    public static void setColorBackground(Context context, Drawable background, String colorName) {
        int color = getColor(context, context.getResources().getIdentifier(colorName, "color", context.getPackageName()));
        background.mutate().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
    }

    /** Keeps the system's font scale at 1.3 at most, so the screens keep their layout. */
    public static void adjustFontScale(Context context, Configuration configuration) {
        if (configuration.fontScale > 1.3f) {
            configuration.fontScale = 1.3f;
            context.getResources().updateConfiguration(configuration, context.getResources().getDisplayMetrics());
        }
    }

    public static void blur(Activity activity, BlurView blurView) {
        blurView.setupWith((ViewGroup) activity.getWindow().getDecorView());
    }

    /**
     * Gives the target a blurred picture of the root (the ignored views left out) as its
     * background: the root drawn small, then stretched.
     */
    public static void blurOld(Context context, View target, View root, List<View> ignoreList) {
        if (root.getWidth() == 0 || root.getHeight() == 0) {
            return;
        }
        List<Integer> visibilities = new ArrayList<>();
        for (View ignored : ignoreList) {
            visibilities.add(ignored.getVisibility());
            ignored.setVisibility(View.INVISIBLE);
        }
        Bitmap small = Bitmap.createBitmap(Math.max(1, root.getWidth() / 8), Math.max(1, root.getHeight() / 8), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(small);
        canvas.scale(1 / 8f, 1 / 8f);
        root.draw(canvas);
        for (int i = 0; i < ignoreList.size(); i++) {
            ignoreList.get(i).setVisibility(visibilities.get(i));
        }
        target.setBackground(new BitmapDrawable(context.getResources(), small));
    }

    public static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
