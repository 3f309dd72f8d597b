package com.teltano.games.legacy.games.relibulle;

import com.teltano.games.legacy.games.GameActivity;

/**
 * The screen of the relibulle game; its play is not built in this app.
 */
public class RelibulleActivity extends GameActivity {
}
