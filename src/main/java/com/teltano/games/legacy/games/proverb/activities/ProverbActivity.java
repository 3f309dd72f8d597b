package com.teltano.games.legacy.games.proverb.activities;

import com.teltano.games.legacy.games.GameActivity;

/**
 * The screen of the proverbs game; its play is not built in this app.
 */
public class ProverbActivity extends GameActivity {
}
