/*
 * Sets up the intruder game's screen and its challenges. setContentViewWithLayout fills the
 * question prompt, and fills a second copy of it for the other player when there are two players.
 * createChallenges loads the challenges stored under the intruder game's mnemonic, using the file
 * prefix the bilingual manager gives for the current language.
 */
package com.teltano.games.legacy.games.intrus.activities;

import android.widget.TextView;

import com.teltano.games.R;
import com.teltano.games.legacy.common.models.Game;
import com.teltano.games.legacy.games.Challenge;
import com.teltano.games.legacy.games.ChallengeGameActivity;

/**
 * Find the intruder among the options, in the language that the bilingual manager's prefix gives.
 */
public class IntrusActivity extends ChallengeGameActivity {

    @Override
    public void setContentViewWithLayout() {
        super.setContentViewWithLayout();
        ((TextView) findViewById(R.id.whichisintruder)).setText(R.string.whichisintruder);
        // Only the two-player layout has the second prompt, so it is looked up only when nbPlayers
        // is 2.
        if (nbPlayers == 2) {
            ((TextView) findViewById(R.id.whichisintruder2)).setText(R.string.whichisintruder);
        }
    }

    @Override
    protected Challenge[] createChallenges() {
        // The prefix picks which language's challenge file is read, so changing languages changes
        // the questions without changing this code.
        return loadChallenges(Game.INTRUS.mnemonic, Game.getBilingualManager().getBilingualResourceFilePrefix(this));
    }
}
