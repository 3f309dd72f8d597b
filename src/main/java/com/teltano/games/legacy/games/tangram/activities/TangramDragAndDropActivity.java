package com.teltano.games.legacy.games.tangram.activities;

import com.teltano.games.legacy.games.GameActivity;

/**
 * The screen of the tangram game; its play is not built in this app.
 */
public class TangramDragAndDropActivity extends GameActivity {
}
