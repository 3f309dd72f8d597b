package com.teltano.games.legacy.games.quizzle.activities;

import com.teltano.games.legacy.games.GameActivity;

/**
 * The screen of the quizzle game; its play is not built in this app.
 */
public class QuizzleGameActivity extends GameActivity {
}
