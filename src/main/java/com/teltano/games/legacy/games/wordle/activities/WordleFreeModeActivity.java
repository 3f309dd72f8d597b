package com.teltano.games.legacy.games.wordle.activities;

import com.teltano.games.legacy.games.GameActivity;

/**
 * The screen of the free-mode wordle game; its play is not built in this app.
 */
public class WordleFreeModeActivity extends GameActivity {
}
