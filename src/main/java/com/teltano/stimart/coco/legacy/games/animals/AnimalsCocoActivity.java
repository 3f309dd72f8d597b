/*
 * Defers the end of an animals game until the player has seen the answer review. gameIsOver sends
 * the current ChallengeGame to ListChallengeAnswersActivity and waits for it to close. Only when
 * onActivityResult fires does the parent's end-of-game logic run.
 */
package com.teltano.stimart.coco.legacy.games.animals;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.teltano.games.legacy.games.animals.activities.AnimalsActivity;
import com.teltano.stimart.coco.legacy.games.ListChallengeAnswersActivity;

public class AnimalsCocoActivity extends AnimalsActivity {

    /**
     * Must equal the key ListChallengeAnswersActivity reads, since it looks the game up under
     * AnimalsCocoActivity.SER_KEY.
     */
    public static final String SER_KEY = "ChallengeGameObject.ser";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void gameIsOver() {
        Log.d("AnimalsCocoActivity", "gameIsOver: start ListChallengeAnswersActivity");
        Intent intent = new Intent(this, ListChallengeAnswersActivity.class);
        Bundle b = new Bundle();
        b.putSerializable(SER_KEY, currentChallengeGame);
        intent.putExtras(b);
        // Started for a result so that closing the list triggers onActivityResult; request code 1
        // is not checked there.
        startActivityForResult(intent, 1);
    }

    // Answers list closed: end the game normally
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request or result code reaches this, so closing the review by any means ends the
        // game via the parent.
        super.gameIsOver();
    }
}
