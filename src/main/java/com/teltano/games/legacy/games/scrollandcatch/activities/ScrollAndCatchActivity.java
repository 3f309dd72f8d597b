package com.teltano.games.legacy.games.scrollandcatch.activities;

import com.teltano.games.legacy.games.GameActivity;

/**
 * The screen of the scroll and catch game; its play is not built in this app.
 */
public class ScrollAndCatchActivity extends GameActivity {
}
