/*
 * Plays whole one-player games (animals, calculus with options or by keyboard, and the odd-one-out
 * game), then checks the answers list, the score dialog and the stored best performance. play
 * answers each challenge through the options grid and opens the answers list the game started.
 * finishList closes that list and hands its result back to the game. Each test does these in that
 * order before reading the score dialog.
 */
package com.teltano.games.legacy.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Typeface;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.brimevel.utils.MediaPlayerManager;
import com.teltano.games.legacy.common.dao.ExtractorGames;
import com.teltano.games.legacy.common.models.Game;
import com.teltano.stimart.coco.R;
import com.teltano.stimart.coco.legacy.games.ListChallengeAnswersActivity;
import com.teltano.stimart.coco.legacy.games.animals.AnimalsCocoActivity;
import com.teltano.stimart.coco.legacy.games.calculus.CalculusCocoActivity;
import com.teltano.stimart.coco.legacy.games.calculus.CalculusKeyboardActivity;
import com.teltano.stimart.coco.legacy.games.intrus.IntrusCocoActivity;
import com.teltano.stimart.common.models.Person;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

import testutil.GameTest;

public class OnePlayerGamesTest extends GameTest {

    /** Answers each challenge, right but for the one at index wrong, and opens the answers list. */
    private ListChallengeAnswersActivity play(ChallengeGameActivity game, int wrong) {
        // With wrong at -1 no index matches, so every challenge is answered right.
        for (int i = 0; i < ChallengeGame.standardChallengeLength; i++) {
            // Player 0's current challenge is read before the tap, and the loop relies on each tap
            // moving the game to the next challenge.
            String answer = game.currentChallengeGame.getNextChallenge(0).getAnswerString();
            tap(game, R.id.options, i == wrong ? otherOption(game, R.id.options, answer) : answer);
        }
        return openStarted(game, ListChallengeAnswersActivity.class);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Finish closes the answers list, and the game then ends. */
    private static void finishList(Activity game, ListChallengeAnswersActivity list) {
        list.findViewById(R.id.finishBtn).performClick();
        assertTrue(list.isFinishing());
        // Robolectric does not deliver a finished activity's result on its own, so it is given to
        // the game here as RESULT_CANCELED with no data.
        shadowOf(game).receiveResult(list.getIntent(), Activity.RESULT_CANCELED, null);
    }

    @Test
    public void animalsShowTheAnswersThenTheScore() {
        AnimalsCocoActivity game = start(AnimalsCocoActivity.class, Game.ANIMALS);
        assertNotNull(((ImageView) game.findViewById(R.id.image)).getDrawable());
        ListChallengeAnswersActivity list = play(game, 3);
        // Five challenges with one wrong answer at index 3 give four right.
        assertEquals("4 bonnes réponses", text(list, R.id.number_answers));
        ExpandableListView answers = list.findViewById(R.id.lvExp);
        ExpandableListAdapter adapter = answers.getExpandableListAdapter();
        // One group per challenge; group 3 holds the wrong one.
        assertEquals(5, adapter.getGroupCount());
        assertTrue(adapter.getGroup(0).toString().startsWith("Bonne réponse"));
        assertTrue(adapter.getGroup(3).toString().startsWith("Mauvaise réponse"));
        String right = game.currentChallengeGame.getChallenges()[0].getAnswerString();
        for (int i = 0; i < adapter.getChildrenCount(0); i++) {
            TextView option = (TextView) adapter.getChildView(0, i, false, null, answers);
            Typeface typeface = option.getTypeface();
            // Within group 0, an option is bold exactly when its text is the right answer.
            assertEquals(option.getText().toString().equals(right), typeface != null && typeface.getStyle() == Typeface.BOLD);
        }
        finishList(game, list);
        // The title and the animation title are read joined by "|". The replace lets the animation
        // title begin with either Great or Well done.
        assertEquals("Bravo Ann !|Well done Ann! New record at Animaux!|", scoreDialogText(R.id.score_title, R.id.score_animation_title)
                .replace("Great", "Well done"));
        ExtractorGames ex = new ExtractorGames(app);
        ex.open();
        // The best performance stored for the current person at level 1 is the four right answers.
        assertEquals(4, ex.getBestPerformance(Person.currentPerson.getId(), "ANIMALS", 1, true));
        ex.close();
        // A sound is still playing after the score dialog is shown.
        assertTrue(MediaPlayerManager.getInstance().isPlaying());
    }

    @Test
    public void calculusWithPropositions() {
        Game.CALCULUS.subMode = "operation";
        CalculusCocoActivity game = start(CalculusCocoActivity.class, Game.CALCULUS);
        // The options mode shows four option views.
        assertEquals(4, ((android.view.ViewGroup) game.findViewById(R.id.options)).getChildCount());
        ListChallengeAnswersActivity list = play(game, -1);
        assertEquals("5 bonnes réponses", text(list, R.id.number_answers));
        finishList(game, list);
        assertEquals("Bravo Ann !|", scoreDialogText(R.id.score_title));
        // Clearing the recorded dialogs makes the next read return the second game's dialog, not
        // the first one's.
        org.robolectric.shadows.ShadowDialog.reset();
        game = start(CalculusCocoActivity.class, Game.CALCULUS);
        finishList(game, play(game, -1));
        // The second game's 5 points equal the record stored by the first game, so the dialog
        // reports the record as matched.
        assertEquals("As good as your record, Ann!|Ce jeu : 5 points|Ton record : 5 points|",
                scoreDialogText(R.id.score_animation_title, R.id.score_current_perf, R.id.score_best_perf));
    }

    /**
     * Evaluates a question of the form "a op b" split on spaces; any operator other than + or - is
     * treated as multiplication. For example, "7 - 9" gives -2.
     */
    private static int result(String operation) {
        String[] terms = operation.split(" ");
        int a = Integer.parseInt(terms[0]), b = Integer.parseInt(terms[2]);
        return terms[1].equals("+") ? a + b : terms[1].equals("-") ? a - b : a * b;
    }

    @Test
    public void calculusByKeyboard() {
        Game.CALCULUS.subMode = "operation";
        Game.CALCULUS.level = 3;
        CalculusKeyboardActivity game = start(CalculusKeyboardActivity.class, Game.CALCULUS);
        for (int i = 0; i < ChallengeGame.standardChallengeLength; i++) {
            int answer = result(text(game, R.id.question));
            ((TextView) game.findViewById(R.id.answer_input)).setText(i < 2 ? "" + answer : i == 2 ? "" : "" + (answer + 1));
            game.findViewById(R.id.validate).performClick();
        }
        ListChallengeAnswersActivity list = openStarted(game, ListChallengeAnswersActivity.class);
        assertEquals("2 bonnes réponses", text(list, R.id.number_answers));
        ExpandableListAdapter adapter = ((ExpandableListView) list.findViewById(R.id.lvExp)).getExpandableListAdapter();
        // The empty input counts as no answer; an off-by-one input counts as wrong.
        assertTrue(adapter.getGroup(2).toString().startsWith("Pas de réponse"));
        assertTrue(adapter.getGroup(4).toString().startsWith("Mauvaise réponse"));
        finishList(game, list);
        scoreDialogText();
        ExtractorGames ex = new ExtractorGames(app);
        ex.open();
        // The best stored at level 3 is the two right answers.
        assertEquals(2, ex.getBestPerformance(Person.currentPerson.getId(), "CALCULUS", 3, true));
        ex.close();
    }

    @Test
    public void intrusPlaysInTheChosenLanguage() {
        List<String> english = Arrays.asList("car", "hammer", "chair", "tomato", "rabbit");
        // With language 1, every challenge's answer is one of the English words.
        Game.language = 1;
        IntrusCocoActivity game = start(IntrusCocoActivity.class, Game.INTRUS);
        // The question text stays French even when the challenges are English.
        assertEquals("Quel est l'intrus ?", text(game, R.id.whichisintruder));
        for (Challenge challenge : game.currentChallengeGame.getChallenges()) {
            assertTrue(english.contains(challenge.getAnswerString()));
        }
        Game.language = 0;
        game = start(IntrusCocoActivity.class, Game.INTRUS);
        assertTrue(Arrays.asList("voiture", "marteau", "chaise", "tomate", "lapin")
                .contains(game.currentChallengeGame.getChallenges()[0].getAnswerString()));
        // A wrong answer on the first challenge leaves four right.
        ListChallengeAnswersActivity list = play(game, 0);
        assertEquals("4 bonnes réponses", text(list, R.id.number_answers));
        finishList(game, list);
        assertEquals("Bravo Ann !|", scoreDialogText(R.id.score_title));
    }
}
