/*
 * Same deferral as the animals variant, for a calculus game. gameIsOver passes the ChallengeGame
 * to ListChallengeAnswersActivity under SER_KEY and waits for the review to close.
 * onActivityResult then runs the parent's gameIsOver to finish normally.
 */
package com.teltano.stimart.coco.legacy.games.calculus;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.teltano.games.legacy.games.calculus.activities.CalculusActivity;
import com.teltano.stimart.coco.legacy.games.ListChallengeAnswersActivity;

public class CalculusCocoActivity extends CalculusActivity {

    /**
     * Same string as AnimalsCocoActivity.SER_KEY, which is the key the answer list actually reads.
     */
    public static final String SER_KEY = "ChallengeGameObject.ser";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void gameIsOver() {
        Log.d("CalculusCocoActivity", "gameIsOver: start ListChallengeAnswersActivity");
        Intent intent = new Intent(this, ListChallengeAnswersActivity.class);
        Bundle b = new Bundle();
        b.putSerializable(SER_KEY, currentChallengeGame);
        intent.putExtras(b);
        // Request code 1 is ignored on return; only the callback's arrival matters.
        startActivityForResult(intent, 1);
    }

    // Answers list closed: end the game normally
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Called regardless of result code, so the game always ends once the review screen is
        // gone.
        super.gameIsOver();
    }
}
