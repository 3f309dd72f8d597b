package com.teltano.games.legacy.games.hangman;

import com.teltano.games.legacy.games.GameActivity;

/**
 * The screen of the hangman game; its play is not built in this app.
 */
public class HangmanActivity extends GameActivity {
}
