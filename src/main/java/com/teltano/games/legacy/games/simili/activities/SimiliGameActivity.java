package com.teltano.games.legacy.games.simili.activities;

import com.teltano.games.legacy.games.GameActivity;

/**
 * The screen of the simili game; its play is not built in this app.
 */
public class SimiliGameActivity extends GameActivity {
}
