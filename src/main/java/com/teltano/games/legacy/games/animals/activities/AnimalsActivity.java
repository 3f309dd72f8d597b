/*
 * Challenge game asking the player to name an animal, using a round of imported questions in the
 * app's language. Each time a challenge is shown, a drawable named by the question's image is also
 * displayed.
 */
package com.teltano.games.legacy.games.animals.activities;

import android.view.View;
import android.widget.ImageView;

import com.brimevel.platform.AppManager;
import com.brimevel.tools.Tools;
import com.teltano.games.R;
import com.teltano.games.legacy.common.models.Game;
import com.teltano.games.legacy.games.Challenge;
import com.teltano.games.legacy.games.ChallengeGameActivity;

/**
 * Name the animal: its picture (a drawable named by the question's "image") and a button per name.
 */
public class AnimalsActivity extends ChallengeGameActivity {

    @Override
    protected Challenge[] createChallenges() {
        // Loads a round of the animals game's questions in the language the AppManager reports.
        return loadChallenges(Game.ANIMALS.mnemonic, AppManager.getAppManager().getLang());
    }

    @Override
    protected void showChallenge(int player) {
        super.showChallenge(player);
        // Both players share the single R.id.image view, so it shows the image of whichever
        // player's challenge was displayed last.
        ImageView image = findViewById(R.id.image);
        image.setVisibility(View.VISIBLE);
        // The drawable is looked up by the challenge's image file name, with 0 passed as the
        // fallback when no resource matches.
        image.setImageResource(Tools.getResourceIdByName(this, currentChallengeGame.getNextChallenge(player).getImageFileName(), 0, "drawable"));
    }
}
