/*
 * Offers a wordle solved line by line or freely and stores the pick in Game.currentGame.subMode,
 * not in mode: "line" for the first button, "free" for any other.
 */
package com.teltano.games.legacy.games.wordle.activities;

import com.teltano.games.R;
import com.teltano.games.legacy.common.activities.TwoChoicesActivity;
import com.teltano.games.legacy.common.models.Game;

/**
 * A wordle found line by line, or freely.
 */
public class ChooseWordleLineActivity extends TwoChoicesActivity {

    public ChooseWordleLineActivity() {
        super(R.string.wordle_line, R.string.wordle_free);
    }

    @Override
    protected void setChoice(int viewId) {
        // Any view other than the first choice stores "free".
        Game.currentGame.subMode = viewId == R.id.first_choice ? "line" : "free";
    }
}
