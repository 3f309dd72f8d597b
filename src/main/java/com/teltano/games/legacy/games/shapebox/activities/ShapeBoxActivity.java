package com.teltano.games.legacy.games.shapebox.activities;

import com.teltano.games.legacy.games.GameActivity;

/**
 * The screen of the shape box game; its play is not built in this app.
 */
public class ShapeBoxActivity extends GameActivity {
}
