package com.teltano.games.legacy.games.block_puzzle.activities;

import com.teltano.games.legacy.games.GameActivity;

/**
 * The screen of the block puzzle game; its play is not built in this app.
 */
public class BlockPuzzleActivity extends GameActivity {
}
