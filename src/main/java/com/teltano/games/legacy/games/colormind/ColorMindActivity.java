package com.teltano.games.legacy.games.colormind;

import com.teltano.games.legacy.games.GameActivity;

/**
 * The screen of the colormind game; its play is not built in this app.
 */
public class ColorMindActivity extends GameActivity {
}
