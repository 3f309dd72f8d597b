/*
 * In a dual-speed calculus game, waits until both players are done before showing answers. Each
 * step checks both players. If either still plays, the parent's step logic continues. Once both
 * finish, it opens the two-player review and ends the game at once.
 */
package com.teltano.stimart.coco.legacy.games.calculus;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.teltano.stimart.coco.legacy.games.ListChallengeAnswersTwoPlayerActivity;

public class CalculusDualSpeedActivity extends com.teltano.games.legacy.games.calculus.activities.CalculusDualSpeedActivity {

    public static final String SER_KEY = "ChallengeGameObject.ser";

    @Override
    public void gameNextStep() {
        // Both players must be over; if one finishes first, the parent keeps advancing the other.
        if (currentChallengeGame.isGameOver(0) && currentChallengeGame.isGameOver(1)) {
            Log.d("CalculusDualSpeedActivi", "gameNextStep: start ListChallengeAnswersTwoPlayerActivity");
            Intent intent = new Intent(this, ListChallengeAnswersTwoPlayerActivity.class);
            Bundle b = new Bundle();
            b.putSerializable(SER_KEY, currentChallengeGame);
            intent.putExtras(b);
            // Started without a result, so nothing waits for the review to close before the next
            // line runs.
            startActivity(intent);

            // The parent's end-of-game logic runs immediately, while the review screen is opening.
            super.gameIsOver();
        } else
            super.gameNextStep();            /* call parent class method (we come through here only when game continues) */
    }
}
