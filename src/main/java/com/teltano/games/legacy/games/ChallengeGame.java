/*
 * Holds one round of challenges for up to two players, indexed 0 and 1, with each player's answers
 * in order and their right and wrong counts. A player's current challenge is the one at the index
 * equal to how many answers they have given, so every addAnswer call moves that player on by one.
 * Callers check isGameOver before asking for the next challenge.
 */
package com.teltano.games.legacy.games;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A round of challenges and each player's answers ("" for none) and counts.
 */
public class ChallengeGame implements Serializable {

    /**
     * The number of challenges in a standard round, used by the activities that build rounds. It
     * is static and not final, so changing it affects every round built afterwards.
     */
    public static int standardChallengeLength = 5;

    private final Challenge[] challenges;
    private final List<List<String>> answers = new ArrayList<>();
    /**
     * Each counter array has one slot per player, so player must be 0 or 1.
     */
    private final int[] nbRightAnswers = new int[2];
    private final int[] nbWrongAnswers = new int[2];

    public ChallengeGame(Challenge[] challenges) {
        this.challenges = challenges;
        // One answer list per player; both exist even in a one-player game.
        answers.add(new ArrayList<>());
        answers.add(new ArrayList<>());
    }

    public Challenge[] getChallenges() {
        return challenges;
    }

    /** The challenge the player has to answer now. */
    public Challenge getNextChallenge(int player) {
        // Precondition: isGameOver(player) is false; once the answers reach challenges.length, the
        // index runs past the array.
        return challenges[answers.get(player).size()];
    }

    public boolean isGameOver(int player) {
        return answers.get(player).size() >= challenges.length;
    }

    /** Records the player's answer to their current challenge. */
    public void addAnswer(int player, String answer) {
        // An empty answer marks a skipped challenge: it counts as neither right nor wrong but is
        // still stored below.
        if (!answer.isEmpty()) {
            if (getNextChallenge(player).isValid(answer)) {
                nbRightAnswers[player]++;
            } else {
                nbWrongAnswers[player]++;
            }
        }
        // Appending always moves the player to the next challenge, whether the answer was empty,
        // right or wrong.
        answers.get(player).add(answer);
    }

    public List<String> getAnswers(int player) {
        return answers.get(player);
    }

    public int getNbRightAnswers(int player) {
        return nbRightAnswers[player];
    }

    public void setNbRightAnswers(int player, int nb) {
        nbRightAnswers[player] = nb;
    }

    public void setNbWrongAnswers(int player, int nb) {
        nbWrongAnswers[player] = nb;
    }
}
