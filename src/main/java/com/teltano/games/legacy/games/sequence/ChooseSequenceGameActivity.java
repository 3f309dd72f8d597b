package com.teltano.games.legacy.games.sequence;

import com.teltano.games.legacy.common.activities.TwoChoicesActivity;

/**
 * The choice of the sequence game, which nothing in the sequence reads; either choice goes on.
 */
public class ChooseSequenceGameActivity extends TwoChoicesActivity {
}
