package com.teltano.games.legacy.games.wordsearch.activities;

import com.teltano.games.legacy.games.GameActivity;

/**
 * The screen of the word search game; its play is not built in this app.
 */
public class WordSearchActivity extends GameActivity {
}
