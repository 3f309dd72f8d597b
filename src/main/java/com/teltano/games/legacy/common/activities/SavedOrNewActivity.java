/*
 * Asks whether the current game starts anew or resumes the saved one, and records that in the
 * game's isNewGame flag.
 */
package com.teltano.games.legacy.common.activities;

import com.teltano.games.R;
import com.teltano.games.legacy.common.models.Game;

/**
 * A new game, or the saved one.
 */
public class SavedOrNewActivity extends TwoChoicesActivity {

    public SavedOrNewActivity() {
        super(R.string.new_game, R.string.saved_game);
    }

    @Override
    protected void setChoice(int viewId) {
        // The first button means a new game; the second means the saved one.
        Game.currentGame.isNewGame = viewId == R.id.first_choice;
    }
}
