/*
 * Two-player calculus game end: pads each player's answers to the challenge count, sends the game
 * to ListChallengeAnswersTwoPlayerActivity, then runs the parent's end logic without waiting for
 * the review.
 */
package com.teltano.stimart.coco.legacy.games.calculus;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.teltano.games.legacy.games.calculus.activities.CalculusActivityTwoPlayers;
import com.teltano.stimart.coco.legacy.games.ListChallengeAnswersTwoPlayerActivity;

public class CalculusTwoPlayersActivity extends CalculusActivityTwoPlayers {

    public static final String SER_KEY = "ChallengeGameObject.ser";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setContentViewWithLayout() {
        super.setContentViewWithLayout();
    }

    @Override
    public void gameIsOver() {

        // pad missing answers with empty ones so every challenge has an answer
        for (int p = 0; p < nbPlayers; p++) {
            // Example: 10 challenges and 7 answers for player 1 gives three "" entries, which the
            // review shows as not answered.
            while (currentChallengeGame.getAnswers(p).size() < currentChallengeGame.getChallenges().length) {
                currentChallengeGame.addAnswer(p, "");
            }
        }

        Log.d("Calculus2PActivity", "gameIsOver: start ListChallengeAnswersTwoPlayerActivity");
        Intent intent = new Intent(this, ListChallengeAnswersTwoPlayerActivity.class);
        Bundle b = new Bundle();
        b.putSerializable(CalculusTwoPlayersActivity.SER_KEY, currentChallengeGame);
        intent.putExtras(b);
        // Padding happens before this, so the serialized copy the review reads already has a full
        // answer list.
        startActivity(intent);

        // Not started for a result, so the parent's gameIsOver runs right after the review is
        // launched.
        super.gameIsOver();
    }
}
