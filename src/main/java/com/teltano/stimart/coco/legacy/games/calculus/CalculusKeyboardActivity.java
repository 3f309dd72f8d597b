/*
 * Keyboard calculus game for one player. gameNextStep either shows the next challenge or, when the
 * game is over, stores the score, opens ListChallengeAnswersActivity and waits. Closing the list
 * triggers showDialogsAndSendResult for player 0.
 */
package com.teltano.stimart.coco.legacy.games.calculus;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.teltano.games.legacy.games.ChallengeQuestion;
import com.teltano.stimart.coco.legacy.games.ListChallengeAnswersActivity;

public class CalculusKeyboardActivity extends com.teltano.games.legacy.games.calculus.activities.CalculusKeyboardActivity {

    public static final String SER_KEY = "ChallengeGameObject.ser";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void gameNextStep() {
        if (currentGame.isGameOver(0)) {
            // Counters go into the game before it is serialized, so the review's count, read with
            // getNbRightAnswers(0), reflects this session.
            currentGame.setNbRightAnswers(0, nbRightAnswers);
            currentGame.setNbWrongAnswers(0, nbWrongAnswers);

            Log.d("CalculusKeyboardActivit", "gameNextStep: start ListChallengeAnswersActivity");
            Intent intent = new Intent(this, ListChallengeAnswersActivity.class);
            Bundle b = new Bundle();
            // Same string the review reads, so the game is found there.
            b.putSerializable(CalculusKeyboardActivity.SER_KEY, currentGame);
            intent.putExtras(b);
            startActivityForResult(intent, 1);
        } else {
            // The next challenge for player 0 is cast to ChallengeQuestion and shown by
            // setCurrentChallenge.
            challenge = (ChallengeQuestion) currentGame.getNextChallenge(0);
            setCurrentChallenge();
        }
    }

    // Answers list closed: show the end dialogs and send the result
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs for any result, so the end dialogs and result always follow closing the review.
        showDialogsAndSendResult(0);
    }
}
