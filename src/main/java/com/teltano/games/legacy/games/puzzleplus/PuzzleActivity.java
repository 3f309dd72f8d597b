package com.teltano.games.legacy.games.puzzleplus;

import com.teltano.games.legacy.games.GameActivity;

/**
 * The screen of the puzzle game; its play is not built in this app.
 */
public class PuzzleActivity extends GameActivity {
}
