package com.teltano.games.legacy.games.lostpoem.activities;

import com.teltano.games.legacy.games.GameActivity;

/**
 * The screen of the lost poem game; its play is not built in this app.
 */
public class PoemActivity extends GameActivity {
}
