package com.teltano.games.legacy.games.snowball_effect.activities;

import com.teltano.games.legacy.games.GameActivity;

/**
 * The screen of the snowball effect game; its play is not built in this app.
 */
public class SnowballEffectActivity extends GameActivity {
}
