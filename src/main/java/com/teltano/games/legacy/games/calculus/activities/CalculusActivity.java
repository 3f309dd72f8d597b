/*
 * Builds calculus challenges, each with the result and, when propositions are asked for, three
 * distinct nearby distractors. The challenges are shuffled into four options. The keyboard
 * activity reuses the static builder without propositions.
 */
package com.teltano.games.legacy.games.calculus.activities;

import com.teltano.games.legacy.common.models.Game;
import com.teltano.games.legacy.games.Challenge;
import com.teltano.games.legacy.games.ChallengeGame;
import com.teltano.games.legacy.games.ChallengeGameActivity;
import com.teltano.games.legacy.games.ChallengeQuestion;
import com.teltano.stimart.utils.MathRandom;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Calculus with propositions: the operation's result is among four options.
 */
public class CalculusActivity extends ChallengeGameActivity {

    @Override
    protected Challenge[] createChallenges() {
        // Uses the propositions layout: four options per challenge.
        return createChallenges(Game.currentGame, true);
    }

    /**
     * Sub-mode "operation": additions (level 1), subtractions (2) or multiplications (3); any other
     * sub-mode: the multiplication table of allPurposeParameter (any table when 0). Without
     * propositions the only option is the result.
     */
    public static Challenge[] createChallenges(Game game, boolean propositions) {
        // Always builds standardChallengeLength challenges, 5 by default.
        Challenge[] challenges = new Challenge[ChallengeGame.standardChallengeLength];
        for (int i = 0; i < challenges.length; i++) {
            int a, b, result;
            String operator;
            // Levels 1 and 2 of "operation" give additions and subtractions; level 3 and the
            // tables sub-mode fall to the multiplication branch.
            if (game.subMode.equals("operation") && game.level < 3) {
                a = MathRandom.chooseRandom(game.level == 1 ? 1 : 10, game.level == 1 ? 9 : 50);
                // b is drawn with a as its upper bound at level 2, so the difference is not
                // negative.
                b = MathRandom.chooseRandom(1, game.level == 1 ? 9 : a);
                operator = game.level == 1 ? "+" : "-";
                result = game.level == 1 ? a + b : a - b;
            } else {
                // "operation" at level 3, or tables with allPurposeParameter 0, picks a factor
                // from 2 to 9; otherwise the chosen table is used. Example: table 7 with b = 4
                // gives "7 × 4 = ?" and 28.
                a = game.subMode.equals("operation") || game.allPurposeParameter == 0 ? MathRandom.chooseRandom(2, 9) : game.allPurposeParameter;
                b = MathRandom.chooseRandom(1, 10);
                operator = "×";
                result = a * b;
            }
            List<String> options = new ArrayList<>();
            options.add(String.valueOf(result));
            while (propositions && options.size() < 4) {
                // A distractor is the result shifted by a random offset between -5 and 5, clamped
                // at 0. Candidates already present, including the result itself, are rejected.
                // Example: result 7 with offset -3 adds "4".
                String option = String.valueOf(Math.max(0, result + MathRandom.chooseRandom(-5, 5)));
                if (!options.contains(option)) {
                    options.add(option);
                }
            }
            // Shuffles the options so the right one is not always first.
            Collections.shuffle(options);
            challenges[i] = new ChallengeQuestion(a + " " + operator + " " + b + " = ?", options.toArray(new String[0]),
                    String.valueOf(result), null);
        }
        return challenges;
    }
}
