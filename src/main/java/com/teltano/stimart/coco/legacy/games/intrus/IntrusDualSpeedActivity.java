/*
 * Simultaneous (dual-speed) two-player intrus screen that sets its background and, for two players
 * in language 1, the second player's alternate prompt. Each step checks whether both players have
 * finished; only then does it open the two-player answers list with the serialized challenge game
 * and end the game.
 */
package com.teltano.stimart.coco.legacy.games.intrus;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.teltano.games.legacy.common.models.Game;
import com.teltano.stimart.coco.R;
import com.teltano.stimart.coco.legacy.games.ListChallengeAnswersTwoPlayerActivity;
import com.teltano.stimart.utils.MirrorTextView;

public class IntrusDualSpeedActivity extends com.teltano.games.legacy.games.intrus.activities.IntrusDualSpeedActivity {
    public static final String SER_KEY = "ChallengeGameObject.ser";

    @Override
    public void setContentViewWithLayout(){
        super.setContentViewWithLayout();
        findViewById(R.id.root).setBackgroundColor(getResources().getColor(R.color.intrus_background));
    }

    @Override
    protected void initialize() {
        if ((Game.nbPlayer == 2) && (Game.language == 1))
            // use the alternate intruder question for the second player
            ((MirrorTextView) this.findViewById(R.id.whichisintruder2)).setText(R.string.whichisintruder_other);
        super.initialize();
    }

    /**
     * The game ends only once players 0 and 1 are both over; if either is still playing, the base
     * class advances the step. Unlike the turn-based variant, answers are not padded before being
     * passed on.
     */
    @Override
    public void gameNextStep(){
        if (currentChallengeGame.isGameOver(0) && currentChallengeGame.isGameOver(1)) {
            Log.d("IntrusDualSpeedActivity", "gameNextStep: start ListChallengeAnswersTwoPlayerActivity");
            Intent intent = new Intent(this, ListChallengeAnswersTwoPlayerActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable(SER_KEY, currentChallengeGame);
            intent.putExtras(bundle);
            startActivity(intent);

            super.gameIsOver();
        } else {
            super.gameNextStep();
        }
    }
}
