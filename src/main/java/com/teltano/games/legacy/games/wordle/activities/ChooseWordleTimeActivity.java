package com.teltano.games.legacy.games.wordle.activities;

import com.teltano.games.legacy.common.activities.TwoChoicesActivity;

/**
 * The choice of the wordle's time, which nothing in the sequence reads; either choice goes on.
 */
public class ChooseWordleTimeActivity extends TwoChoicesActivity {
}
