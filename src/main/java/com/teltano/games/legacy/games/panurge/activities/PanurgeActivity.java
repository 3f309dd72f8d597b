package com.teltano.games.legacy.games.panurge.activities;

import com.teltano.games.legacy.games.GameActivity;

/**
 * The screen of the Panurge game; its play is not built in this app.
 */
public class PanurgeActivity extends GameActivity {
}
