/*
 * Builds and plays the "which sound is it?" game. createChallenges reads the music questions in
 * the app's language and keeps those whose "mode" matches the one chosen before. It draws the
 * round, copies each question, and hands the copies to the bilingual manager. showChallenge then
 * draws one button per option: a tap plays that audio and records it in picked, and validate
 * submits it. The picked field is the only state shared between the option buttons and the
 * validate button.
 */
package com.teltano.games.legacy.games.music.activities;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brimevel.platform.AppManager;
import com.brimevel.utils.MediaPlayerManager;
import com.teltano.games.R;
import com.teltano.games.legacy.common.dao.ExtractorResources;
import com.teltano.games.legacy.common.models.Game;
import com.teltano.games.legacy.games.Challenge;
import com.teltano.games.legacy.games.ChallengeGameActivity;
import com.teltano.games.legacy.games.ChallengeQuestion;
import com.teltano.games.legacy.games.music.models.AudioChallenge;
import com.teltano.stimart.common.models.AppResourcesManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Which sound is it? Each option is an audio, in the selected language: a tap plays it and picks
 * it, validating answers with the picked one.
 */
public class MusicActivity extends ChallengeGameActivity {

    /**
     * Holds the option last tapped in the current challenge. It is null until a tap, and is reset
     * on submission, so pressing validate again without a new tap does nothing.
     */
    private String picked;

    @Override
    protected Challenge[] createChallenges() {
        List<AudioChallenge> questions = new ArrayList<>();
        ExtractorResources ex = new ExtractorResources(this);
        ex.open();
        try {
            for (JSONObject question : ex.getChallenges(Game.MUSIC.mnemonic, AppManager.getAppManager().getLang())) {
                // Questions from the other mode are skipped. If none match, the round is drawn
                // from an empty list.
                if (question.getString("mode").equals(Game.currentGame.mode)) {
                    questions.add(new AudioChallenge(question.getString("question"), ChallengeQuestion.strings(question.getJSONArray("options")),
                            ChallengeQuestion.strings(question.getJSONArray("optionsLangExtra")), question.getString("answer")));
                }
            }
        } catch (JSONException e) {
            // A question missing one of the read keys stops the whole load, rather than leaving a
            // partial round.
            throw new IllegalStateException(e);
        } finally {
            // Closing in finally releases the extractor on the JSON failure path too.
            ex.close();
        }
        List<AudioChallenge> round = new ArrayList<>();
        for (AudioChallenge question : round(questions)) {
            // a copy each, as a repeated question must not be swapped twice
            round.add(new AudioChallenge(question.getQuestionString(), question.getOptions().clone(),
                    question.getOptionsLangExtra().clone(), question.getAnswerString()));
        }
        AudioChallenge[] challenges = round.toArray(new AudioChallenge[0]);
        // The bilingual manager gets the same array that is returned, so any change it makes to
        // these copies is what the game plays.
        Game.getBilingualManager().setBilingualAudioChallenges(challenges, this);
        return challenges;
    }

    @Override
    protected void showChallenge(int player) {
        Challenge challenge = currentChallengeGame.getNextChallenge(player);
        ((TextView) findViewById(R.id.question)).setText(challenge.getQuestionString());
        LinearLayout options = findViewById(R.id.options);
        // Clears the previous challenge's buttons so that options don't pile up from one question
        // to the next.
        options.removeAllViews();
        String[] audios = challenge.getOptionsString();
        for (int i = 0; i < audios.length; i++) {
            Button button = new Button(this);
            // Buttons are labelled by position (the first option is formatted with 1), so the
            // audio file name is never shown.
            button.setText(getString(R.string.music_sound, i + 1));
            String audio = audios[i];
            button.setOnClickListener(v -> {
                picked = audio;
                // The playable path is the audios folder followed by the option string.
                MediaPlayerManager.getInstance().initializeMediaPlayer(AppResourcesManager.getAppResourcesManager().getPathAudios() + audio);
                MediaPlayerManager.getInstance().playCurrentAudio();
            });
            // A width of 0 with weight 1 makes the buttons share the row equally; with three
            // options, each takes a third.
            options.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        View validate = findViewById(R.id.validate);
        validate.setVisibility(View.VISIBLE);
        // The listener is replaced on every challenge, so it always answers for the player this
        // challenge was shown to.
        validate.setOnClickListener(v -> {
            if (picked != null) {
                String answer = picked;
                // The pick is cleared before answer is called, so the next challenge starts with
                // nothing picked.
                picked = null;
                answer(player, answer);
            }
        });
    }
}
