package com.teltano.games.legacy.games.music.activities;

import com.teltano.games.legacy.common.activities.TwoChoicesActivity;

/**
 * The choice of the music game, which nothing in the sequence reads; either choice goes on.
 */
public class ChooseMusicGameActivity extends TwoChoicesActivity {
}
