/*
 * Screen that stores the calculus sub-mode, operations or multiplication tables, in the current
 * game.
 */
package com.teltano.games.legacy.games.calculus.activities;

import com.teltano.games.R;
import com.teltano.games.legacy.common.activities.TwoChoicesActivity;
import com.teltano.games.legacy.common.models.Game;

/**
 * Calculus on operations, or on a multiplication table.
 */
public class ChooseSubModeActivity extends TwoChoicesActivity {

    public ChooseSubModeActivity() {
        super(R.string.submode_operation, R.string.submode_tables);
    }

    @Override
    protected void setChoice(int viewId) {
        // CalculusActivity checks only for "operation"; "tables" makes it use allPurposeParameter
        // as the table.
        Game.currentGame.subMode = viewId == R.id.first_choice ? "operation" : "tables";
    }
}
