/*
 * Tests GameHelper.changeStandardActivitySequence: given the activity the standard sequence would
 * open next, it returns the one to open for Game.currentGame and Game.nbPlayer. Game constants
 * keep their fields between calls, so each test sets and restores them in order. Covered cases
 * include two-player screens, level and mode conditions, saved and online games, and break-time
 * fallbacks.
 */
package com.teltano.stimart.coco.legacy.models;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.teltano.games.legacy.common.activities.QuizzleOrPuzzleResourcesActivity;
import com.teltano.games.legacy.common.activities.SavedOrNewActivity;
import com.teltano.games.legacy.common.activities.SplashActivity;
import com.teltano.games.legacy.common.dao.ExtractorGames;
import com.teltano.games.legacy.common.models.Game;
import com.teltano.games.legacy.games.ChooseColorFormModeActivity;
import com.teltano.games.legacy.games.breaktime.activities.BreakTimeActivity;
import com.teltano.games.legacy.games.breaktime.activities.CocoSaysActivity;
import com.teltano.games.legacy.games.breaktime.activities.CreateChoregraphyActivity;
import com.teltano.games.legacy.games.breaktime.activities.MultipleExercisesActivity;
import com.teltano.games.legacy.games.colorform.activities.ColorFormActivity;
import com.teltano.games.legacy.games.colorform.activities.ColorFormActivityTwoPlayers;
import com.teltano.games.legacy.games.crazychessboard.ChessboardActivity;
import com.teltano.games.legacy.games.crazychessboard.ChessboardActivityTwoPlayers;
import com.teltano.games.legacy.games.memory.MemoryActivity;
import com.teltano.games.legacy.games.shapebox.activities.ShapeBoxActivity;
import com.teltano.games.legacy.games.shapebox.activities.ShapeBoxActivityTwoPlayers;
import com.teltano.games.legacy.games.walker.activities.WalkerGameActivity;
import com.teltano.games.legacy.games.whackamole.WhackAMoleActivity;
import com.teltano.games.legacy.games.whackamole.WhackAMoleTwoPlayersActivity;
import com.teltano.stimart.coco.legacy.games.calculus.CalculusCocoActivity;
import com.teltano.stimart.coco.legacy.games.calculus.CalculusKeyboardActivity;
import com.teltano.stimart.common.models.Person;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules of GameHelper that the launch paths do not take. */
@RunWith(RobolectricTestRunner.class)
public class GameHelperTest {

    private final GameHelper helper = new GameHelper(RuntimeEnvironment.getApplication());

    /**
     * Sets the two statics the helper reads, then asks it for the replacement of the requested
     * activity.
     */
    private Class next(Game game, int players, Class requested) throws ClassNotFoundException {
        Game.currentGame = game;
        Game.nbPlayer = players;
        return helper.changeStandardActivitySequence(requested);
    }

    @Test
    public void twoPlayersGetTheirOwnScreen() throws Exception {
        assertEquals(ChessboardActivityTwoPlayers.class, next(Game.CHESSBOARD, 2, ChessboardActivity.class));
        assertEquals(ChessboardActivity.class, next(Game.CHESSBOARD, 1, ChessboardActivity.class));
        assertEquals(WhackAMoleTwoPlayersActivity.class, next(Game.WHACKAMOLE, 2, WhackAMoleActivity.class));
        assertEquals(ColorFormActivityTwoPlayers.class, next(Game.COLORFORM, 2, ColorFormActivity.class));
        assertEquals(ShapeBoxActivityTwoPlayers.class, next(Game.SHAPEBOX, 2, ShapeBoxActivity.class));
        // At level 3 with two players, SHAPEBOX goes from the mode choice straight to its
        // two-player screen. At level 2 with one player, the mode choice is kept.
        Game.SHAPEBOX.level = 3;
        assertEquals(ShapeBoxActivityTwoPlayers.class, next(Game.SHAPEBOX, 2, ChooseColorFormModeActivity.class));
        Game.SHAPEBOX.level = 2;
        assertEquals(ChooseColorFormModeActivity.class, next(Game.SHAPEBOX, 1, ChooseColorFormModeActivity.class));
        // The flag is cleared first and reads true after a one-player MEMORY call, so the call
        // sets it as a side effect.
        Game.MEMORY.authorizeTurnBasedDualMode = false;
        assertEquals(MemoryActivity.class, next(Game.MEMORY, 1, MemoryActivity.class));
        assertTrue(Game.MEMORY.authorizeTurnBasedDualMode);
        // In "keyboard" mode, even with two players, CALCULUS goes to the keyboard screen instead
        // of the Coco one.
        Game.CALCULUS.mode = "keyboard";
        assertEquals(CalculusKeyboardActivity.class, next(Game.CALCULUS, 2, CalculusCocoActivity.class));
    }

    @Test
    public void savedGamesAndOnlineGames() throws Exception {
        Person.currentPerson = new Person(1, "Ann");
        ExtractorGames ex = new ExtractorGames(RuntimeEnvironment.getApplication());
        ex.open();
        // Stores an entry for Ann on PUZZLE so that SavedOrNewActivity is kept for her.
        ex.setGamePersonInfo(-1, Person.currentPerson, Game.PUZZLE.gameNumber, 1, "", "");
        ex.close();
        // The navigation classes tell the helper what follows SavedOrNewActivity. With
        // onlineGameId 12 it jumps to the resources screen, and the id is put back to 0
        // afterwards.
        Game.PUZZLE.setNavigationClasses(new Object[]{SplashActivity.class, SavedOrNewActivity.class, QuizzleOrPuzzleResourcesActivity.class});
        assertEquals(SavedOrNewActivity.class, next(Game.PUZZLE, 1, SavedOrNewActivity.class));
        Game.PUZZLE.onlineGameId = 12;
        assertEquals(QuizzleOrPuzzleResourcesActivity.class, next(Game.PUZZLE, 1, SavedOrNewActivity.class));
        Game.PUZZLE.onlineGameId = 0;
        // A WALKER game that is not new skips the splash and goes straight to WalkerGameActivity.
        Game.WALKER.isNewGame = false;
        assertEquals(WalkerGameActivity.class, next(Game.WALKER, 1, SplashActivity.class));
        Game.WALKER.isNewGame = true;
        assertEquals(SplashActivity.class, next(Game.WALKER, 1, SplashActivity.class));
    }

    @Test
    public void breaksWithoutAScreenOfTheirOwnAreExercises() throws Exception {
        // BREAK_TIME.level is set to 2, yet after asking for the unknown break mnemo it reads 0,
        // and that break gets MultipleExercisesActivity.
        Game.BREAK_TIME.level = 2;
        assertEquals(MultipleExercisesActivity.class, next(Game.getGameByMnemo("BREAK_TIME_UNKNOWN"), 1, BreakTimeActivity.class));
        assertEquals(0, Game.BREAK_TIME.level);
        // For BREAK_TIME, a request for the choreography screen gives CocoSaysActivity instead.
        assertEquals(CocoSaysActivity.class, next(Game.BREAK_TIME, 1, CreateChoregraphyActivity.class));
    }
}
