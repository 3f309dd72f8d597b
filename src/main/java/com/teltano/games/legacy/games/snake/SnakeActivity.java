package com.teltano.games.legacy.games.snake;

import com.teltano.games.legacy.games.GameActivity;

/**
 * The screen of the snake game; its play is not built in this app.
 */
public class SnakeActivity extends GameActivity {
}
