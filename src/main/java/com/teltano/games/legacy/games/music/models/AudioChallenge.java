/*
 * A challenge whose options are audios, with a second array holding each option's counterpart in
 * the extra language at the same index. An answer is accepted when the chosen option, or its
 * counterpart, equals the stored answer. The getters return the arrays themselves, so the setters
 * and any caller's writes change the challenge in place.
 */
package com.teltano.games.legacy.games.music.models;

import com.teltano.games.legacy.games.ChallengeQuestion;

import java.util.Arrays;

/**
 * A challenge whose options are audios, each with its counterpart in the extra language.
 */
public class AudioChallenge extends ChallengeQuestion {

    private final String[] optionsLangExtra;

    public AudioChallenge(String question, String[] options, String[] optionsLangExtra, String answer) {
        super(question, options, answer, null);
        this.optionsLangExtra = optionsLangExtra;
    }

    /** The right audio, in either language. */
    @Override
    public boolean isValid(String playerAnswer) {
        int i = Arrays.asList(options).indexOf(playerAnswer);
        // Example: options {a, b}, extras {x, y}, answer y; picking b gives i = 1, and extras[1]
        // equals y, so it is valid. A string that is not among the options gives -1 and false.
        return i >= 0 && (options[i].equals(answer) || optionsLangExtra[i].equals(answer));
    }

    /**
     * Returns the live array, not a copy; this is why MusicActivity clones it before reuse.
     */
    public String[] getOptions() {
        return options;
    }

    public String getOption(int i) {
        return options[i];
    }

    public void setOption(int i, String option) {
        options[i] = option;
    }

    public String[] getOptionsLangExtra() {
        return optionsLangExtra;
    }

    public String getOptionLangExtra(int i) {
        return optionsLangExtra[i];
    }

    public void setOptionLangExtra(int i, String option) {
        optionsLangExtra[i] = option;
    }
}
