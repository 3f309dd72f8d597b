/*
 * Shows the current game's title and icon, then after DURATION_MS moves the game's sequence to its
 * next screen and closes itself.
 */
package com.teltano.games.legacy.common.activities;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.brimevel.tools.Tools;
import com.teltano.games.R;
import com.teltano.games.legacy.common.models.Game;

/**
 * The game's title and icon for a moment, then its sequence goes on.
 */
public class SplashActivity extends Activity {

    public static final long DURATION_MS = 1500;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        Game game = Game.currentGame;
        ((TextView) findViewById(R.id.title)).setText(game.levelTitleTextId);
        ((ImageView) findViewById(R.id.imageIcon)).setImageResource(Tools.getIdentifier(this, "drawable", "icon",
                game == Game.BREAK_TIME ? game.mode : game.mnemonic));
        // Posted on the main looper and never removed, so it still runs if the user leaves within
        // the delay.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            Game.goToNextActivity(this);
            finish();
        }, DURATION_MS);
    }
}
