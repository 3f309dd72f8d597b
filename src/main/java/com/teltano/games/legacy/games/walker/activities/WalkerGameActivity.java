package com.teltano.games.legacy.games.walker.activities;

import com.teltano.games.legacy.games.GameActivity;

/**
 * The screen of the walker game; its play is not built in this app.
 */
public class WalkerGameActivity extends GameActivity {
}
