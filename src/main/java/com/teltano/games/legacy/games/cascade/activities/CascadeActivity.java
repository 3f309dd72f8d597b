package com.teltano.games.legacy.games.cascade.activities;

import com.teltano.games.legacy.games.GameActivity;

/**
 * The screen of the cascade game; its play is not built in this app.
 */
public class CascadeActivity extends GameActivity {
}
