/*
 * Offers a sudoku of forms or of numbers and stores the pick in Game.currentGame.mode: "forms" for
 * the first button, "numbers" for any other.
 */
package com.teltano.games.legacy.games.sudoku.activities;

import com.teltano.games.R;
import com.teltano.games.legacy.common.activities.TwoChoicesActivity;
import com.teltano.games.legacy.common.models.Game;

/**
 * A sudoku of forms, or of numbers.
 */
public class ChooseSudokuGameActivity extends TwoChoicesActivity {

    public ChooseSudokuGameActivity() {
        super(R.string.sudoku_forms, R.string.sudoku_numbers);
    }

    @Override
    protected void setChoice(int viewId) {
        // Any view other than the first choice stores "numbers".
        Game.currentGame.mode = viewId == R.id.first_choice ? "forms" : "numbers";
    }
}
