package com.teltano.games.legacy.games;

import android.content.Context;

import com.teltano.games.legacy.common.utils.DialogManager;

/**
 * The app's end of game: the texts of the score dialog and its animation.
 */
public interface GameBehaviorInterface {
    void gameOverAnimation(Context context, DialogManager dialog, String performanceType);

    GameActivity.ScoreInformation buildScoreInformation(Context context, int performanceValue, int bestPerformanceValue);
}
