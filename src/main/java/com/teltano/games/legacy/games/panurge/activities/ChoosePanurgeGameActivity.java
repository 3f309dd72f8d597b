package com.teltano.games.legacy.games.panurge.activities;

import com.teltano.games.legacy.common.activities.TwoChoicesActivity;

/**
 * The choice of the Panurge game, which nothing in the sequence reads; either choice goes on.
 */
public class ChoosePanurgeGameActivity extends TwoChoicesActivity {
}
