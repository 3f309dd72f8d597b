package com.teltano.games.legacy.games.lostpoem.activities;

import com.teltano.games.legacy.common.activities.TwoChoicesActivity;

/**
 * The choice of the poem, which nothing in the sequence reads; either choice goes on.
 */
public class ChoosePoemActivity extends TwoChoicesActivity {
}
