package com.teltano.games.legacy.games.cook.activities;

import com.teltano.games.legacy.games.GameActivity;

/**
 * The screen of the cooking game; its play is not built in this app.
 */
public class CookActivity extends GameActivity {
}
