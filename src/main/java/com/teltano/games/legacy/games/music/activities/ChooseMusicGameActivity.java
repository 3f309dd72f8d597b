/*
 * Offers animal sounds or instrument sounds and stores the pick in Game.currentGame.mode.
 * MusicActivity keeps only the questions whose "mode" equals that stored value.
 */
package com.teltano.games.legacy.games.music.activities;

import com.teltano.games.R;
import com.teltano.games.legacy.common.activities.TwoChoicesActivity;
import com.teltano.games.legacy.common.models.Game;

/**
 * The sounds of the music game: animals' or instruments'.
 */
public class ChooseMusicGameActivity extends TwoChoicesActivity {

    public ChooseMusicGameActivity() {
        super(R.string.music_animals, R.string.music_instruments);
    }

    @Override
    protected void setChoice(int viewId) {
        // Only the first button gives "animals"; any other view id gives "instruments".
        Game.currentGame.mode = viewId == R.id.first_choice ? "animals" : "instruments";
    }
}
