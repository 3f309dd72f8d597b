package com.teltano.games.legacy.games.colorform.activities;

import com.teltano.games.legacy.games.GameActivity;

/**
 * The screen of the colours and forms game; its play is not built in this app.
 */
public class ColorFormActivity extends GameActivity {
}
