/*
 * Single-player intrus screen whose end of game first shows the answers list and defers the base
 * end-of-game handling until that screen returns.
 */
package com.teltano.stimart.coco.legacy.games.intrus;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.teltano.games.legacy.games.intrus.activities.IntrusActivity;
import com.teltano.stimart.coco.legacy.games.ListChallengeAnswersActivity;

public class IntrusCocoActivity extends IntrusActivity {
    private static final String TAG = "IntrusCocoActivity";

    public static final String SER_KEY = "ChallengeGameObject.ser";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * super.gameIsOver() is not called here, so the base end handling waits for onActivityResult.
     */
    @Override
    public void gameIsOver() {

        Log.d(TAG, "gameIsOver: start ListChallengeAnswersActivity");
        Intent intent = new Intent(this, ListChallengeAnswersActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(SER_KEY, currentChallengeGame);
        intent.putExtras(bundle);
        startActivityForResult(intent, 1);
    }

    /**
     * The request and result codes are not checked, so any return from a started activity runs the
     * base end-of-game handling.
     */
    @Override
    protected void onActivityResult(int request, int result, Intent data) {
        super.onActivityResult(request, result, data);
        super.gameIsOver();
    }
}
