package com.teltano.games.legacy.games.sudoku.activities;

import com.teltano.games.legacy.games.GameActivity;

/**
 * The screen of the sudoku of forms game; its play is not built in this app.
 */
public class SudofunActivity extends GameActivity {
}
