package com.teltano.games.legacy.games.wordle.activities;

import com.teltano.games.legacy.games.GameActivity;

/**
 * The screen of the line-mode wordle game; its play is not built in this app.
 */
public class WordleLineModeActivity extends GameActivity {
}
