/*
 * Serializable value object for one question, where getQuestion and getQuestionString return the
 * same field. isValid splits answer on commas and checks for an exact, case-sensitive string match
 * with one of the parts.
 */
package com.teltano.games.legacy.games;

import java.io.Serializable;
import java.util.Arrays;

/**
 * One question of a game: its options and its right answers (comma-separated).
 */
public class Challenge implements Serializable {

    protected String question;
    protected String[] options;
    protected String answer;
    protected String imageFileName;

    public Challenge(String question, String[] options, String answer, String imageFileName) {
        this.question = question;
        this.options = options;
        this.answer = answer;
        this.imageFileName = imageFileName;
    }

    public String getQuestion() {
        return question;
    }

    public String getQuestionString() {
        return question;
    }

    public String[] getOptionsString() {
        return options;
    }

    public String getAnswerString() {
        return answer;
    }

    public String getImageFileName() {
        return imageFileName;
    }

    public boolean isValid(String playerAnswer) {
        // Example: answer "b,d" accepts "d", but rejects "b,d" and " d", since the whole answer
        // and padded text match no part.
        return Arrays.asList(answer.split(",")).contains(playerAnswer);
    }
}
