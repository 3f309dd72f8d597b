/*
 * Plays one syllable round. The stored rounds are shuffled, the first one's words feed a
 * SyllabusModel, and one button per syllable goes into a grid with as many columns as the longest
 * word has syllables. Taps disable a button and append its syllable to the current attempt.
 * Validate asks the model whether that attempt is a word: an accepted word is listed, a refused
 * one re-enables its buttons. When the model reports every word found, the game ends.
 */
package com.teltano.games.legacy.games.syllabus.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.TextView;

import com.brimevel.tools.Tools;
import com.teltano.games.R;
import com.teltano.games.legacy.common.dao.ExtractorResources;
import com.teltano.games.legacy.common.models.Game;
import com.teltano.games.legacy.games.GameActivity;
import com.teltano.games.legacy.games.ChallengeQuestion;
import com.teltano.games.legacy.games.syllabus.models.SyllabusModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Build the round's words from their syllables, shown in as many columns as the longest word has
 * syllables; the round ends when every word is found (a word listed twice, twice).
 */
public class ColumnSyllabusActivity extends GameActivity {

    private SyllabusModel model;
    /**
     * Holds the syllables tapped since the last validation, in tap order.
     */
    private final List<String> word = new ArrayList<>();
    /**
     * Holds the buttons disabled since the last validation, so that a refused attempt can give
     * them back.
     */
    private final List<View> tapped = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_syllabus);
        ExtractorResources ex = new ExtractorResources(this);
        ex.open();
        try {
            List<JSONObject> rounds = ex.getChallenges(Game.SYLLABUS.mnemonic, Game.getBilingualManager().getBilingualResourceFilePrefix(this));
            // Shuffling picks a random round. With no stored rounds, get(0) throws.
            Collections.shuffle(rounds);
            model = new SyllabusModel(new ArrayList<>(Arrays.asList(ChallengeQuestion.strings(rounds.get(0).getJSONArray("words")))));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        } finally {
            ex.close();
        }
        GridLayout syllables = findViewById(R.id.syllables);
        // One column per syllable of the longest word; with words of 2 and 3 syllables, the grid
        // has 3 columns.
        syllables.setColumnCount(model.getNbMaxSyllables());
        for (String syllable : model.getAllRandomSyllables()) {
            Button button = new Button(this);
            button.setText(syllable);
            button.setOnClickListener(v -> {
                // A disabled button keeps a syllable from being used twice in one attempt.
                v.setEnabled(false);
                tapped.add(v);
                word.add(syllable);
                showWord();
            });
            syllables.addView(button);
        }
        findViewById(R.id.validate).setOnClickListener(v -> checkWord());
    }

    private void showWord() {
        ((TextView) findViewById(R.id.question)).setText(String.join("", word));
    }

    private void checkWord() {
        // The model receives the syllables joined by "|" while the player sees them joined
        // directly: pa, pi, er becomes "pa|pi|er" for the model but "papier" on screen.
        if (model.checkAnswer(String.join("|", word))) {
            ((TextView) findViewById(R.id.found_words)).append(String.join("", word) + "\n");
        } else {
            Tools.showToastBackgroundWhite(this, getString(R.string.syllabus_refused));
            // Buttons are re-enabled only on refusal, so the syllables of an accepted word stay
            // used.
            for (View button : tapped) {
                button.setEnabled(true);
            }
        }
        // Both lists and the display are reset after each validation, whether accepted or not.
        word.clear();
        tapped.clear();
        showWord();
        // The check runs after every validation, so the game ends on the attempt that finds the
        // last word.
        if (model.isAllWordsFound()) {
            gameIsOver();
        }
    }

    @Override
    protected int getPerformance(int player) {
        // Performance is whatever the model reports as its count of words to find.
        return model.getNbwordsToFind();
    }
}
