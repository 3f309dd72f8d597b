package com.teltano.games.legacy.games.timeline.activities;

import com.teltano.games.legacy.games.GameActivity;

/**
 * The screen of the timeline game; its play is not built in this app.
 */
public class SelectCategoryActivity extends GameActivity {
}
