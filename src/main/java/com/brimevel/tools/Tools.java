package com.brimevel.tools;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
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
