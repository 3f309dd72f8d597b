package com.teltano.games.legacy.games.noahs_ark;

import com.teltano.games.legacy.games.GameActivity;

/**
 * The screen of the Noah's ark game; its play is not built in this app.
 */
public class NoahsArkActivity extends GameActivity {
}
