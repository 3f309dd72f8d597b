package com.teltano.games.features.filters.utils;

import android.content.Context;

import com.teltano.games.R;
import com.teltano.games.legacy.common.activities.NumberOfPlayerActivity;
import com.teltano.games.legacy.common.models.Game;

import java.util.ArrayList;
import java.util.List;

public class FiltersUtil {

    /** The app's games that two can play: those whose sequence asks the number of players. */
    public static List<String> getTwoPlayers(Context context) {
        List<String> games = new ArrayList<>();
        for (String mnemo : context.getResources().getStringArray(R.array.cognitive_games)) {
            if (Game.getGameByMnemo(mnemo).hasActivity(NumberOfPlayerActivity.class)) {
                games.add(mnemo);
            }
        }
        return games;
    }
}
