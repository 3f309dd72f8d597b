/*
 * Two-player, turn-based intrus screen that colours each player's half and switches the second
 * player's prompt when two players play in language 1. At game end it pads both players' answer
 * lists, passes the serialized challenge game to the two-player answers list, and then runs the
 * base end-of-game handling.
 */
package com.teltano.stimart.coco.legacy.games.intrus;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.teltano.games.legacy.common.models.Game;
import com.teltano.games.legacy.games.intrus.activities.IntrusActivityTwoPlayers;
import com.teltano.stimart.coco.R;
import com.teltano.stimart.coco.legacy.games.ListChallengeAnswersTwoPlayerActivity;
import com.teltano.stimart.utils.MirrorTextView;

public class IntrusActivityTwoPlayersCoco extends IntrusActivityTwoPlayers {

    /**
     * Bundle key under which the finished challenge game is handed to the answers list; the other
     * intrus activities use the same string.
     */
    public static final String SER_KEY = "ChallengeGameObject.ser";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setContentViewWithLayout(){
        super.setContentViewWithLayout();
        findViewById(R.id.player1).setBackgroundColor(getResources().getColor(R.color.intrus_background));
        findViewById(R.id.player2).setBackgroundColor(getResources().getColor(R.color.intrus_background_light));
    }

    @Override
    protected void initialize() {
        // The alternate prompt is set before the base initialization runs, and only in the
        // two-player, language 1 case.
        if ((Game.nbPlayer == 2) && (Game.language == 1))
            // use the alternate intruder question for the second player
            ((MirrorTextView) this.findViewById(R.id.whichisintruder2)).setText(R.string.whichisintruder_other);
        super.initialize();
    }

    /**
     * Padding gives the answers screen one entry per challenge for each player: with 10 challenges
     * and 7 answers, 3 empty strings are added. The answers activity is started before
     * super.gameIsOver(), so the game object is serialized with the padding already applied.
     */
    @Override
    public void gameIsOver() {
        // fill with empty answers if not enough answers
        for (int i = 0; i < nbPlayers; i++)
            while (currentChallengeGame.getAnswers(i).size() < currentChallengeGame.getChallenges().length)
                currentChallengeGame.addAnswer(i, "");

        Log.d("IntrusActivity2PCoco", "gameIsOver: start ListChallengeAnswersTwoPlayerActivity");
        Intent intent = new Intent(this, ListChallengeAnswersTwoPlayerActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(SER_KEY, currentChallengeGame);
        intent.putExtras(bundle);
        startActivity(intent);

        super.gameIsOver();
    }
}
