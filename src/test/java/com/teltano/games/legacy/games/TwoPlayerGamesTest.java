/*
 * Plays two-player games in turn and at dual speed, for calculus and the odd-one-out game, plus a
 * break-time exercise session. answer taps the right or a wrong option in the given player's own
 * grid, using that player's current challenge. playInTurn and playDualSpeed script whole games,
 * check both players' answer lists by their counts and the first word of group headers, and wait
 * for the score dialog. The break test stores a prior result, finishes the exercises, and follows
 * the dialog's sound along the main looper's clock.
 */
package com.teltano.games.legacy.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.os.Looper;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.brimevel.utils.MediaPlayerManager;
import com.teltano.games.legacy.common.dao.ExtractorGames;
import com.teltano.games.legacy.common.models.Game;
import com.teltano.games.legacy.common.models.Result;
import com.teltano.games.legacy.games.breaktime.activities.MultipleExercisesActivity;
import com.teltano.stimart.coco.R;
import com.teltano.stimart.coco.legacy.games.ListChallengeAnswersTwoPlayerActivity;
import com.teltano.stimart.coco.legacy.games.calculus.CalculusDualSpeedActivity;
import com.teltano.stimart.coco.legacy.games.calculus.CalculusTwoPlayersActivity;
import com.teltano.stimart.coco.legacy.games.intrus.IntrusActivityTwoPlayersCoco;
import com.teltano.stimart.coco.legacy.games.intrus.IntrusDualSpeedActivity;
import com.teltano.stimart.common.models.Person;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import testutil.GameTest;

public class TwoPlayerGamesTest extends GameTest {

    /**
     * Indexed by player: player 0 taps in options, player 1 in options2.
     */
    private static final int[] OPTIONS = {R.id.options, R.id.options2};

    private static void answer(ChallengeGameActivity game, int player, boolean right) {
        // Each player has their own current challenge, which is read before tapping.
        String answer = game.currentChallengeGame.getNextChallenge(player).getAnswerString();
        tap(game, OPTIONS[player], right ? answer : otherOption(game, OPTIONS[player], answer));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String header(Activity list, int listId, int group) {
        ExpandableListAdapter adapter = ((ExpandableListView) list.findViewById(listId)).getExpandableListAdapter();
        // Only the first word of a group header is kept, such as Bonne, Mauvaise or Pas, so the
        // checks ignore the rest of the text.
        return adapter.getGroup(group).toString().split(" ")[0];
    }

    /** In turn of the game: player two wins four challenges, then player one the last. */
    private ListChallengeAnswersTwoPlayerActivity playInTurn(ChallengeGameActivity game) {
        // Player two answers the first four challenges, and player one answers the fifth.
        for (int i = 0; i < 4; i++) {
            answer(game, 1, true);
        }
        answer(game, 0, true);
        ListChallengeAnswersTwoPlayerActivity list = openStarted(game, ListChallengeAnswersTwoPlayerActivity.class);
        assertEquals("1 bonne réponse", text(list, R.id.number_answers));
        assertEquals("4 bonnes réponses", text(list, R.id.number_answers2));
        // Each challenge is answered by one player only, so player one's first group and player
        // two's last group read Pas, for no answer.
        assertEquals("Pas", header(list, R.id.lvExp, 0));
        assertEquals("Bonne", header(list, R.id.lvExp2, 0));
        assertEquals("Pas", header(list, R.id.lvExp2, 4));
        scoreDialogText();
        return list;
    }

    /** At dual speed: player one answers everything right, player two three of five. */
    private ListChallengeAnswersTwoPlayerActivity playDualSpeed(ChallengeGameActivity game) {
        // At dual speed, each player goes through their own sequence, so player one can finish all
        // five before player two starts.
        for (int i = 0; i < 5; i++) {
            answer(game, 0, true);
        }
        for (int i = 0; i < 5; i++) {
            // Player two is right at 0, 2 and 4 and wrong at 1 and 3, giving three right, with
            // group 1 wrong.
            answer(game, 1, i % 2 == 0);
        }
        ListChallengeAnswersTwoPlayerActivity list = openStarted(game, ListChallengeAnswersTwoPlayerActivity.class);
        assertEquals("5 bonnes réponses", text(list, R.id.number_answers));
        assertEquals("3 bonnes réponses", text(list, R.id.number_answers2));
        assertEquals("Mauvaise", header(list, R.id.lvExp2, 1));
        scoreDialogText();
        return list;
    }

    @Test
    public void calculusTwoPlayers() {
        Game.CALCULUS.subMode = "operation";
        playInTurn(start(CalculusTwoPlayersActivity.class, Game.CALCULUS));
    }

    @Test
    public void calculusDualSpeed() {
        Game.CALCULUS.subMode = "operation";
        playDualSpeed(start(CalculusDualSpeedActivity.class, Game.CALCULUS));
    }

    @Test
    public void intrusTwoPlayersAskPlayerTwoInTheFirstLanguage() {
        // Both intrus tests set two players before starting.
        Game.nbPlayer = 2;
        IntrusActivityTwoPlayersCoco game = start(IntrusActivityTwoPlayersCoco.class, Game.INTRUS);
        // In turn, player two's question is in French.
        assertEquals("Quel est l'intrus ?", text(game, R.id.whichisintruder2));
        playInTurn(game);
    }

    @Test
    public void intrusDualSpeedAsksPlayerTwoInTheSecondLanguage() {
        Game.nbPlayer = 2;
        Game.language = 1;
        IntrusDualSpeedActivity game = start(IntrusDualSpeedActivity.class, Game.INTRUS);
        // With language 1, player two's question is in English while player one's stays French.
        assertEquals("Which is the odd one out?", text(game, R.id.whichisintruder2));
        assertEquals("Quel est l'intrus ?", text(game, R.id.whichisintruder));
        playDualSpeed(game);
    }

    @Test
    public void aBreakEndsWithTheBreakAnimationAndRestartsTheCount() {
        ExtractorGames ex = new ExtractorGames(app);
        ex.open();
        // A sent INTRUS result for the current person is stored first, so playing time is recorded
        // before the break.
        ex.insertResult(new Result(0, Person.currentPerson.getId(), "INTRUS", "", 1, 3, 600000, 1, "sent"));
        ex.close();
        MultipleExercisesActivity game = start(MultipleExercisesActivity.class, Game.getGameByMnemo("BREAK_TIME_STRETCHING"));
        assertEquals("Étire tes bras vers le ciel", text(game, R.id.exercise_text));
        // Three clicks on next finish the exercises and bring up the score dialog.
        for (int i = 0; i < 3; i++) {
            game.findViewById(R.id.next_exercise).performClick();
        }
        scoreDialogText();
        ImageView coach = ShadowDialog.getLatestDialog().findViewById(R.id.coach_image);
        // The dialog's coach image is an animation drawable.
        assertTrue(coach.getDrawable() instanceof AnimationDrawable);
        ex.open();
        // Ending the break resets to 0 the playing duration counted since the break.
        assertEquals(0, ex.getPlayingDurationAfterBreakTime(Person.currentPerson.getId()));
        ex.close();
        assertTrue(MediaPlayerManager.getInstance().isPlaying());
        // the applause ends, and a reaction of the coach follows
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        // After 1.1 s on the main looper clock a sound is still playing.
        assertTrue(MediaPlayerManager.getInstance().isPlaying());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        // After another 1.1 s no sound is playing.
        assertTrue(!MediaPlayerManager.getInstance().isPlaying());
    }
}
