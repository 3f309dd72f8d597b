package com.teltano.games.legacy.common.utils;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;

public class Tools {

    public static String loadFileContent(String path) {
        return com.teltano.stimart.utils.Tools.loadFileContent(path);
    }

    /**
     * The coach's reaction sounds for that performance type (file names without ".mp3" in the
     * coach reactions folder).
     */
    public static ArrayList<String> getEffortSoundsEndGame(String performanceType, boolean breakTime) {
        String prefix = (breakTime ? "break_" : "") + performanceType + "_";
        return new ArrayList<>(Arrays.asList(prefix + 1, prefix + 2, prefix + 3));
    }

    public static void gameOverAnimation(Context context, DialogManager dialog) {
        dialog.show();
    }

    public static void setLayoutBackgroundColor(Context context, View layout, int colorId) {
        layout.setBackgroundColor(context.getResources().getColor(colorId));
    }
}
