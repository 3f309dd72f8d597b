package com.teltano.games.legacy.games.music.activities;

import com.teltano.games.legacy.games.GameActivity;

/**
 * The screen of the music game; its play is not built in this app.
 */
public class MusicActivity extends GameActivity {
}
