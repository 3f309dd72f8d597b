/*
 * Base screen for the games, timing each game from onCreate. At the end, showDialogsAndSendResult
 * reads the best performance, stores this game's result and sends it. It then saves the game and
 * shows the score dialog from the saving task's callback. The dialog comes from a
 * GameBehaviorInterface whose class name is read from a string resource.
 */
package com.teltano.games.legacy.games;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.teltano.games.R;
import com.teltano.games.legacy.common.dao.ExtractorGames;
import com.teltano.games.legacy.common.dao.SaveCurrentGameTask;
import com.teltano.games.legacy.common.models.Game;
import com.teltano.games.legacy.common.models.Result;
import com.teltano.games.legacy.common.server.GenericServerRequestAsyncTask;
import com.teltano.games.legacy.common.utils.DialogManager;
import com.teltano.games.utils.SyncUtils;
import com.teltano.stimart.common.models.Person;
import com.brimevel.tools.Tools;

/**
 * Base of the games' screens. At the end of a game the result is stored and sent, the game saved,
 * then the score dialog of the app's GameBehavior (named by the string game_behavior) shown.
 */
public class GameActivity extends Activity {

    /**
     * Returned by getPerformance when a game does not override it.
     */
    public static final int NO_PERFORMANCE_SET = -1;

    /** The texts of the score dialog. */
    public static class ScoreInformation {
        public final String title;
        public final String animationTitle;
        public final String animationSubtitle;
        public final String bestPerformance;
        public final String currentPerformance;
        public final boolean timeBased;
        public final boolean newBestPerformance;

        public ScoreInformation(String title, String animationTitle, String animationSubtitle, String bestPerformance,
                                String currentPerformance, boolean timeBased, boolean newBestPerformance) {
            this.title = title;
            this.animationTitle = animationTitle;
            this.animationSubtitle = animationSubtitle;
            this.bestPerformance = bestPerformance;
            this.currentPerformance = currentPerformance;
            this.timeBased = timeBased;
            this.newBestPerformance = newBestPerformance;
        }
    }

    private long startTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startTime = System.currentTimeMillis();
    }

    /** Whether the current person saved the current game at some level. */
    public static boolean existsSavedGameForAnyLevel(Context context) {
        ExtractorGames ex = new ExtractorGames(context);
        ex.open();
        boolean exists = false;
        // Checks levels 1 to 3 in order and stops at the first saved game found.
        for (int level = 1; level <= 3 && !exists; level++) {
            exists = ex.getGamePersonInfo(Person.currentPerson, Game.currentGame.gameNumber, level) != null;
        }
        ex.close();
        return exists;
    }

    /** The player's points; time-based games count the time played instead. */
    protected int getPerformance(int player) {
        // Subclasses override this to return the score of the given player.
        return NO_PERFORMANCE_SET;
    }

    public void gameIsOver() {
        // Only player 0's performance is reported.
        showDialogsAndSendResult(0);
    }

    public void showDialogsAndSendResult(int player) {
        Game game = Game.currentGame;
        long now = System.currentTimeMillis();
        // Milliseconds since onCreate, so the duration includes any time spent before play
        // started.
        long duration = now - startTime;
        // Time-based games use the duration in milliseconds, cast to int, as their performance;
        // other games ask getPerformance.
        int performance = game.timeBasedPerformance ? (int) duration : getPerformance(player);
        ExtractorGames ex = new ExtractorGames(this);
        ex.open();
        // The best performance is fetched before this game's result is inserted below.
        int bestPerformance = ex.getBestPerformance(Person.currentPerson.getId(), game.mnemonic, game.level, game.ascendantPerformance);
        // The result is stored with the status "notSent" before sendResult is called.
        Result result = new Result(0, Person.currentPerson.getId(), game.mnemonic, game.mode, game.level, performance, duration, now, "notSent");
        ex.insertResult(result);
        ex.close();
        SyncUtils.sendResult(this, result, GenericServerRequestAsyncTask.TASK_UPDATE_RESULT);
        // The score dialog is shown only from the callback, after SaveCurrentGameTask has
        // finished.
        new SaveCurrentGameTask(this, "", Tools.convertMilliseconds(duration),
                () -> showScoreDialog(performance, bestPerformance)).executeTask();
    }

    private void showScoreDialog(int performance, int bestPerformance) {
        GameBehaviorInterface gameBehavior;
        try {
            // The class named by R.string.game_behavior must implement GameBehaviorInterface and
            // have a no-argument constructor. Otherwise the reflective failure is rethrown as
            // IllegalStateException.
            gameBehavior = (GameBehaviorInterface) Class.forName(getString(R.string.game_behavior)).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        ScoreInformation scoreInformation = gameBehavior.buildScoreInformation(this, performance, bestPerformance);
        // The animation type is "best" when the score information reports a new best, otherwise
        // "normal".
        gameBehavior.gameOverAnimation(this, new DialogManager(this, scoreInformation),
                scoreInformation.newBestPerformance ? "best" : "normal");
    }
}
