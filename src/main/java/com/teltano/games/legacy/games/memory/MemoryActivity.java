package com.teltano.games.legacy.games.memory;

import com.teltano.games.legacy.games.GameActivity;

/**
 * The screen of the memory game; its play is not built in this app.
 */
public class MemoryActivity extends GameActivity {
}
