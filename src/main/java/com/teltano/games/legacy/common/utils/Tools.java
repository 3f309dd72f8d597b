package com.teltano.games.legacy.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.teltano.games.legacy.common.models.Game;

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

    /** Starts the sequence of the game of that mnemonic. */
    public static void launchGame(Activity activity, String mnemo) {
        Game.currentGame = Game.getGameByMnemo(mnemo);
        activity.startActivity(new Intent(activity, Game.currentGame.getNextActivity(null)));
    }

    public static void setLayoutBackgroundColor(Context context, View layout, int colorId) {
        layout.setBackgroundColor(context.getResources().getColor(colorId));
    }
}
