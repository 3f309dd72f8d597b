package com.teltano.games.legacy.games.ball;

import com.teltano.games.legacy.games.GameActivity;

/**
 * The screen of the ball game; its play is not built in this app.
 */
public class BallActivity extends GameActivity {
}
