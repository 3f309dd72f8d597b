package com.teltano.games.legacy.games.furious;

import com.teltano.games.legacy.games.GameActivity;

/**
 * The screen of the furious game; its play is not built in this app.
 */
public class FuriousActivity extends GameActivity {
}
