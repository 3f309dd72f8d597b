package com.teltano.games.legacy.games.slide_maze;

import com.teltano.games.legacy.games.GameActivity;

/**
 * The screen of the slide maze game; its play is not built in this app.
 */
public class SlideMazeActivity extends GameActivity {
}
