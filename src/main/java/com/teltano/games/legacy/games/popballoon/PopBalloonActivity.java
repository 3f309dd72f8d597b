package com.teltano.games.legacy.games.popballoon;

import com.teltano.games.legacy.games.GameActivity;

/**
 * The screen of the balloons game; its play is not built in this app.
 */
public class PopBalloonActivity extends GameActivity {
}
