/*
 * Screen that stores the player's sorting mode, colours or forms, in the current game.
 */
package com.teltano.games.legacy.games;

import com.teltano.games.R;
import com.teltano.games.legacy.common.activities.TwoChoicesActivity;
import com.teltano.games.legacy.common.models.Game;

/**
 * Sorting by colours (0) or by forms (1).
 */
public class ChooseColorFormModeActivity extends TwoChoicesActivity {

    public ChooseColorFormModeActivity() {
        super(R.string.colorform_colors, R.string.colorform_forms);
    }

    @Override
    protected void setChoice(int viewId) {
        // Only the first choice gives 0 (colours); any other view id gives 1 (forms).
        Game.currentGame.allPurposeParameter = viewId == R.id.first_choice ? 0 : 1;
    }
}
