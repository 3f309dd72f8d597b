package com.teltano.games.legacy.games.whackamole;

import com.teltano.games.legacy.games.GameActivity;

/**
 * The screen of the whack-a-mole game; its play is not built in this app.
 */
public class WhackAMoleActivity extends GameActivity {
}
