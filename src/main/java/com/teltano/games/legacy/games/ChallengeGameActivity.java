package com.teltano.games.legacy.games;

import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teltano.games.R;
import com.teltano.games.legacy.common.dao.ExtractorResources;
import com.teltano.games.legacy.common.models.Game;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A game of challenges answered by tapping an option. With two players, each answers on their
 * own half: in turn of the game both get the same challenge, which ends when one answers right or
 * both have answered; at dual speed each goes at their own pace.
 */
public abstract class ChallengeGameActivity extends GameActivity {

    protected ChallengeGame currentChallengeGame;
    protected int nbPlayers = 1;
    protected boolean dualSpeed = false;
    /** The challenge both players are on, in turn of the game. */
    private int round = 0;
    private int lastPlayer = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewWithLayout();
        initialize();
    }

    public void setContentViewWithLayout() {
        setContentView(nbPlayers == 2 ? R.layout.activity_game_two_players : R.layout.activity_game);
        findViewById(R.id.root).setBackgroundColor(getResources().getColor(Game.currentGame.colorGameBackgroundLightId));
    }

    protected abstract Challenge[] createChallenges();

    protected void initialize() {
        currentChallengeGame = new ChallengeGame(createChallenges());
        if (currentChallengeGame.getChallenges().length == 0) {
            finish();
            return;
        }
        for (int player = 0; player < nbPlayers; player++) {
            showChallenge(player);
        }
    }

    /**
     * A round's worth of the questions, in a random order (repeated when there are too few; none
     * without questions).
     */
    protected static <T> List<T> round(List<T> questions) {
        Collections.shuffle(questions);
        List<T> round = new ArrayList<>();
        for (int i = 0; !questions.isEmpty() && i < ChallengeGame.standardChallengeLength; i++) {
            round.add(questions.get(i % questions.size()));
        }
        return round;
    }

    /** A round of the imported questions of that game and language. */
    protected Challenge[] loadChallenges(String game, String lang) {
        ExtractorResources ex = new ExtractorResources(this);
        ex.open();
        try {
            List<Challenge> challenges = new ArrayList<>();
            for (JSONObject question : round(ex.getChallenges(game, lang))) {
                challenges.add(new ChallengeQuestion(question));
            }
            return challenges.toArray(new Challenge[0]);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        } finally {
            ex.close();
        }
    }

    /** Shows the player's current challenge: its question and a button per option. */
    protected void showChallenge(int player) {
        Challenge challenge = currentChallengeGame.getNextChallenge(player);
        ((TextView) findViewById(player == 0 ? R.id.question : R.id.question2)).setText(challenge.getQuestionString());
        LinearLayout options = findViewById(player == 0 ? R.id.options : R.id.options2);
        options.removeAllViews();
        for (String option : challenge.getOptionsString()) {
            Button button = new Button(this);
            button.setText(option);
            button.setRotation(player == 1 ? 180 : 0);
            button.setOnClickListener(v -> answer(player, option));
            options.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
    }

    protected void answer(int player, String option) {
        boolean answered = dualSpeed ? currentChallengeGame.isGameOver(player)
                : currentChallengeGame.getAnswers(player).size() > round;
        if (!answered) {
            currentChallengeGame.addAnswer(player, option);
            lastPlayer = player;
            gameNextStep();
        }
    }

    public void gameNextStep() {
        if (dualSpeed) {
            if (currentChallengeGame.isGameOver(lastPlayer)) {
                ((LinearLayout) findViewById(lastPlayer == 0 ? R.id.options : R.id.options2)).removeAllViews();
            } else {
                showChallenge(lastPlayer);
            }
            return;
        }
        boolean won = currentChallengeGame.getChallenges()[round].isValid(currentChallengeGame.getAnswers(lastPlayer).get(round));
        for (int player = 0; player < nbPlayers && !won; player++) {
            if (currentChallengeGame.getAnswers(player).size() <= round) {
                return;
            }
        }
        round++;
        if (round == currentChallengeGame.getChallenges().length) {
            gameIsOver();
            return;
        }
        for (int player = 0; player < nbPlayers; player++) {
            // a player beaten to the right answer did not answer this challenge
            while (currentChallengeGame.getAnswers(player).size() < round) {
                currentChallengeGame.addAnswer(player, "");
            }
            showChallenge(player);
        }
    }

    @Override
    protected int getPerformance(int player) {
        return currentChallengeGame.getNbRightAnswers(player);
    }
}
