package com.teltano.games.legacy.games.sequence;

import com.teltano.games.legacy.games.GameActivity;

/**
 * The screen of the sequence game; its play is not built in this app.
 */
public class SequenceActivity extends GameActivity {
}
