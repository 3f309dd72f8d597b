package com.teltano.games.legacy.games.timeline.activities;

import com.teltano.games.legacy.common.activities.TwoChoicesActivity;

/**
 * The choice of the timeline's mode, which nothing in the sequence reads; either choice goes on.
 */
public class ChooseModeActivity extends TwoChoicesActivity {
}
