package com.teltano.games.legacy.games.tangram.activities;

import com.teltano.games.legacy.common.activities.TwoChoicesActivity;

/**
 * The choice of the tangram, which nothing in the sequence reads; either choice goes on.
 */
public class ChooseTangramActivity extends TwoChoicesActivity {
}
