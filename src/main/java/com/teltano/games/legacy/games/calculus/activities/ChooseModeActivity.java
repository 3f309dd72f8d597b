/*
 * Screen that stores the calculus mode, with propositions or typed on a keyboard, in the current
 * game.
 */
package com.teltano.games.legacy.games.calculus.activities;

import com.teltano.games.R;
import com.teltano.games.legacy.common.activities.TwoChoicesActivity;
import com.teltano.games.legacy.common.models.Game;

/**
 * Calculus with propositions, or typed on a keyboard.
 */
public class ChooseModeActivity extends TwoChoicesActivity {

    public ChooseModeActivity() {
        super(R.string.mode_propositions, R.string.mode_keyboard);
    }

    @Override
    protected void setChoice(int viewId) {
        // Only the first choice gives "propositions"; any other view id gives "keyboard".
        Game.currentGame.mode = viewId == R.id.first_choice ? "propositions" : "keyboard";
    }
}
