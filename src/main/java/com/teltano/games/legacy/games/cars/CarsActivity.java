package com.teltano.games.legacy.games.cars;

import com.teltano.games.legacy.games.GameActivity;

/**
 * The screen of the cars game; its play is not built in this app.
 */
public class CarsActivity extends GameActivity {
}
