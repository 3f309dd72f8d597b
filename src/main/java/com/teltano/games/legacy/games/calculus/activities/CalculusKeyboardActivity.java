/*
 * Calculus screen where the player types the result into a text field. Challenges without
 * propositions come from CalculusActivity and are stored in a ChallengeGame for player 0. Each
 * validation records the typed text and moves on, until isGameOver ends the game.
 */
package com.teltano.games.legacy.games.calculus.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.teltano.games.R;
import com.teltano.games.legacy.common.models.Game;
import com.teltano.games.legacy.games.ChallengeGame;
import com.teltano.games.legacy.games.ChallengeQuestion;
import com.teltano.games.legacy.games.GameActivity;

/**
 * Calculus answered by typing the result.
 */
public class CalculusKeyboardActivity extends GameActivity {

    protected ChallengeGame currentGame;
    protected ChallengeQuestion challenge;
    /**
     * These counters are the activity's own; getPerformance reads nbRightAnswers from here.
     */
    protected int nbRightAnswers;
    protected int nbWrongAnswers;
    private EditText answerInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game);
        findViewById(R.id.root).setBackgroundColor(getResources().getColor(Game.currentGame.colorGameBackgroundLightId));
        answerInput = findViewById(R.id.answer_input);
        answerInput.setVisibility(View.VISIBLE);
        View validate = findViewById(R.id.validate);
        validate.setVisibility(View.VISIBLE);
        // Surrounding spaces are trimmed before the answer is checked.
        validate.setOnClickListener(v -> answer(answerInput.getText().toString().trim()));
        currentGame = new ChallengeGame(CalculusActivity.createChallenges(Game.currentGame, false));
        // The cast holds because createChallenges builds only ChallengeQuestion instances.
        challenge = (ChallengeQuestion) currentGame.getNextChallenge(0);
        setCurrentChallenge();
    }

    protected void setCurrentChallenge() {
        ((TextView) findViewById(R.id.question)).setText(challenge.getQuestionString());
        answerInput.setText("");
    }

    private void answer(String typed) {
        // Empty input counts as neither right nor wrong, but it is still recorded, so the player
        // moves on.
        if (!typed.isEmpty()) {
            if (challenge.isValid(typed)) {
                nbRightAnswers++;
            } else {
                nbWrongAnswers++;
            }
        }
        // addAnswer also updates the ChallengeGame's own right and wrong counts.
        currentGame.addAnswer(0, typed);
        gameNextStep();
    }

    public void gameNextStep() {
        // Checked after the answer is recorded, so the fifth answer ends the game instead of
        // asking for a sixth challenge.
        if (currentGame.isGameOver(0)) {
            gameIsOver();
        } else {
            challenge = (ChallengeQuestion) currentGame.getNextChallenge(0);
            setCurrentChallenge();
        }
    }

    @Override
    protected int getPerformance(int player) {
        return nbRightAnswers;
    }
}
