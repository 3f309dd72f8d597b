/*
 * Rewrites the activity the standard game flow is about to start into a variant chosen from the
 * global Game state: player count, dual speed, mode, sub mode, level and saved-versus-new. A
 * single if/else chain is evaluated, and at most one branch acts. Later branches are therefore
 * reached only when earlier class or game checks fail. Some branches also write Game.currentGame
 * fields (mode, level, allPurposeParameter, authorizeTurnBasedDualMode), which later calls and
 * screens read, so branch order matters.
 */
package com.teltano.stimart.coco.legacy.models;

import android.content.Context;
import android.util.Log;

import com.teltano.games.legacy.common.activities.QuizzleOrPuzzleResourcesActivity;
import com.teltano.games.legacy.common.activities.SavedOrNewActivity;
import com.teltano.games.legacy.common.models.Game;
import com.teltano.games.legacy.games.ChooseColorFormModeActivity;
import com.teltano.games.legacy.games.GameActivity;
import com.teltano.games.legacy.games.breaktime.activities.BreakTimeActivity;
import com.teltano.games.legacy.games.breaktime.activities.CocoSaysActivity;
import com.teltano.games.legacy.games.breaktime.activities.CreateChoregraphyActivity;
import com.teltano.games.legacy.games.breaktime.activities.GifExercisesActivity;
import com.teltano.games.legacy.games.breaktime.activities.MultipleExercisesActivity;
import com.teltano.games.legacy.games.breaktime.activities.QuietTimeActivity;
import com.teltano.games.legacy.games.breaktime.activities.VideoExercisesActivity;
import com.teltano.games.legacy.games.calculus.activities.ChooseModeActivity;
import com.teltano.games.legacy.games.calculus.activities.ChooseSubModeActivity;
import com.teltano.games.legacy.games.calculus.activities.ChoosingMultiplicationTables;
import com.teltano.games.legacy.games.colorform.activities.ColorFormActivity;
import com.teltano.games.legacy.games.colorform.activities.ColorFormActivityTwoPlayers;
import com.teltano.games.legacy.games.crazychessboard.ChessboardActivity;
import com.teltano.games.legacy.games.crazychessboard.ChessboardActivityTwoPlayers;
import com.teltano.games.legacy.games.memory.MemoryActivity;
import com.teltano.games.legacy.games.memory.MemoryActivityTwoPlayers;
import com.teltano.games.legacy.games.puzzleplus.PuzzleActivity;
import com.teltano.games.legacy.games.shapebox.activities.ShapeBoxActivity;
import com.teltano.games.legacy.games.shapebox.activities.ShapeBoxActivityTwoPlayers;
import com.teltano.games.legacy.games.sudoku.activities.SudofunActivity;
import com.teltano.games.legacy.games.sudoku.activities.SudokuActivity;
import com.teltano.games.legacy.games.walker.activities.WalkerGameActivity;
import com.teltano.games.legacy.games.whackamole.WhackAMoleActivity;
import com.teltano.games.legacy.games.whackamole.WhackAMoleTwoPlayersActivity;
import com.teltano.games.legacy.games.wordle.activities.WordleFreeModeActivity;
import com.teltano.games.legacy.games.wordle.activities.WordleLineModeActivity;
import com.teltano.stimart.coco.legacy.games.calculus.CalculusCocoActivity;
import com.teltano.stimart.coco.legacy.games.calculus.CalculusDualSpeedActivity;
import com.teltano.stimart.coco.legacy.games.calculus.CalculusKeyboardActivity;
import com.teltano.stimart.coco.legacy.games.calculus.CalculusTwoPlayersActivity;
import com.teltano.stimart.coco.legacy.games.intrus.IntrusActivityTwoPlayersCoco;
import com.teltano.stimart.coco.legacy.games.intrus.IntrusCocoActivity;
import com.teltano.stimart.coco.legacy.games.intrus.IntrusDualSpeedActivity;
import com.teltano.stimart.coco.presentation.level_instruction.LevelWithInstructionsActivity;
import com.teltano.stimart.common.models.GameHelperInterface;

/**
 * legacy code.
 */

public class GameHelper implements GameHelperInterface{
    /**
     * Used only to look up saved games.
     */
    protected Context context;

    public GameHelper(Context context) {
        this.context = context;
    }

    @Override
    public Class changeStandardActivitySequence (Class activityClassToStart) throws ClassNotFoundException {
        if (activityClassToStart.getName().equals(SavedOrNewActivity.class.getName())) {
            // The saved-or-new choice is skipped when the game came with a non-zero online id or
            // no saved game exists at any level. The activity that follows it in the game's
            // sequence is returned instead.
            if ((Game.currentGame.onlineGameId != 0) || (! GameActivity.existsSavedGameForAnyLevel(context)))
                // no saved game for a game from a file, or no saved game at all
                activityClassToStart = Game.currentGame.getNextActivity(activityClassToStart);
        }
        else if (activityClassToStart.getName().equals(IntrusCocoActivity.class.getName())) {
            // One player keeps IntrusCocoActivity. With two players, dual speed picks the
            // simultaneous variant and otherwise the turn-based one.
            if (Game.nbPlayer == 2) { // two players intrus
                if (Game.dualSpeed) {
                    activityClassToStart = IntrusDualSpeedActivity.class;
                } else {
                    activityClassToStart = IntrusActivityTwoPlayersCoco.class;
                }
            }
        }
        else if (Game.currentGame == Game.CALCULUS) {
            if (activityClassToStart.getName().equals(ChooseModeActivity.class.getName()))
            {
                if (Game.nbPlayer == 2) { // calculus propositions with two players
                    // With two players the mode screen is skipped, and forcing the mode to
                    // "propositions" means the later CalculusCocoActivity check never takes the
                    // keyboard path. That check then routes to the dual-speed or two-player
                    // variant.
                    Game.currentGame.mode = "propositions"; // do not go to mode screen
                    activityClassToStart = ChooseSubModeActivity.class;
                }
             }
            else if (activityClassToStart.getName().equals(ChoosingMultiplicationTables.class.getName()))
            {
                // In the "operation" sub mode the tables screen is replaced by the level
                // instructions.
                if (Game.currentGame.subMode.equals("operation")) { // skip tables
                    activityClassToStart = LevelWithInstructionsActivity.class;
                }
            }
            else if (activityClassToStart.getName().equals(CalculusCocoActivity.class.getName()))
            {
                // Keyboard mode is checked first, so it wins over the two-player variants.
                if (Game.currentGame.mode.equals("keyboard"))
                    activityClassToStart = CalculusKeyboardActivity.class;
                else if (Game.nbPlayer == 2) {// two players, subMode is "propositions", get to next activity
                    if (Game.dualSpeed)
                        activityClassToStart = CalculusDualSpeedActivity.class;
                    else {
                            activityClassToStart = CalculusTwoPlayersActivity.class;
                    }
                }
             }
        }
        else if (activityClassToStart.getName().equals(ChooseColorFormModeActivity.class.getName()))
        {
            // At level 3, allPurposeParameter becomes 2 and the chooser is skipped in favour of
            // the game's own activity, picked by player count. Other levels keep the chooser.
            if (Game.currentGame.level == 3) { // if happypuzzle level, choice is rotation, so no mode to choose between shapebox and colorform
                Game.currentGame.allPurposeParameter = 2;
                if (Game.currentGame == Game.COLORFORM) {
                    if (Game.nbPlayer == 2)
                        activityClassToStart = ColorFormActivityTwoPlayers.class;
                    else
                        activityClassToStart = ColorFormActivity.class;
                } else { // shapebox
                    if (Game.nbPlayer == 2)
                        activityClassToStart = ShapeBoxActivityTwoPlayers.class;
                    else
                        activityClassToStart = ShapeBoxActivity.class;
                }
            }
        }
        else if (activityClassToStart.getName().equals(ColorFormActivity.class.getName()))
        {
            // Reached when the one-player colour/form activity is requested directly; a two-player
            // setting swaps in the two-player variant.
            if (Game.nbPlayer == 2) { // two players
                activityClassToStart = ColorFormActivityTwoPlayers.class;
            }
        }
        else if (activityClassToStart.getName().equals(ShapeBoxActivity.class.getName()))
        {
            if (Game.nbPlayer == 2) { // two players
                activityClassToStart = ShapeBoxActivityTwoPlayers.class;
            }
        }

        else if (Game.currentGame.mnemonic.equals("PUZZLE"))
        {
            // A saved puzzle skips resource selection and goes straight to the puzzle itself.
            if (activityClassToStart.getName().equals(QuizzleOrPuzzleResourcesActivity.class.getName()))
            {
                if (Game.currentGame.isNewGame == false) // change activity for puzzle saved game
                    activityClassToStart = PuzzleActivity.class;
            }
        }
        else if (Game.currentGame.mnemonic.equals(Game.WALKER.mnemonic) && Game.currentGame.isNewGame == false)
        {
            // change activity for walker saved game
            activityClassToStart = WalkerGameActivity.class;
        }

        else if (Game.currentGame == Game.MEMORY) {
            // Set on every request while memory is the current game, not only when MemoryActivity
            // is requested.
            Game.currentGame.authorizeTurnBasedDualMode = true; // option to launch with two players taking turns

            if (activityClassToStart.getName().equals(MemoryActivity.class.getName())) {
                if (Game.nbPlayer == 2) { // two players
                    activityClassToStart = MemoryActivityTwoPlayers.class;
                }
            }
        }
        else if (Game.currentGame == Game.WHACKAMOLE) {
            if (activityClassToStart.getName().equals(WhackAMoleActivity.class.getName())) {
                if (Game.nbPlayer == 2) { // two players
                    activityClassToStart = WhackAMoleTwoPlayersActivity.class;
                }
            }
        }

        else if (activityClassToStart.getName().equals(BreakTimeActivity.class.getName())) {
            // Level is forced to 0, and the mode picks the exercise screen. Any mode not listed,
            // including null-free unknown values, falls back to MultipleExercisesActivity.
            Game.currentGame.level = 0; // no level for breaktime
            // choose activity based on mode
            if (Game.currentGame.mode.equals("DANCING_MUSIC"))
                activityClassToStart = VideoExercisesActivity.class;
            else if (Game.currentGame.mode.equals("FOLLOW_MUSIC"))
                activityClassToStart = GifExercisesActivity.class;
            else if (Game.currentGame.mode.equals("COCO_SAID"))
                activityClassToStart = CreateChoregraphyActivity.class;
            else if (Game.currentGame.mode.equals("QUIET_TIME"))
                activityClassToStart = QuietTimeActivity.class;
            else
                activityClassToStart = MultipleExercisesActivity.class;
        }
        else if (activityClassToStart.getName().equals(CreateChoregraphyActivity.class.getName()))
        {
            // Any request for this class becomes CocoSaysActivity. The "COCO_SAID" result of the
            // breaktime branch is not rewritten in that same call; only a later call passing
            // CreateChoregraphyActivity reaches here.
            activityClassToStart = CocoSaysActivity.class;
        }
        else if (Game.currentGame.mnemonic.equals(Game.CHESSBOARD.mnemonic)) {
            // Logs the player count on every request while chessboard is the current game.
            Log.i("twoPlayersChess", ""+Game.nbPlayer);
            if (activityClassToStart.getName().equals(ChessboardActivity.class.getName())) {
                if (Game.nbPlayer == 2) { // two players
                    activityClassToStart = ChessboardActivityTwoPlayers.class;
                }
            }
        } else if (Game.currentGame.mnemonic.equals(Game.SUDOKU.mnemonic))
        {
            // For a saved sudoku, whatever was requested is replaced: "forms" mode gives
            // SudofunActivity and any other mode SudokuActivity. For a new game, only a
            // SudokuActivity request is redirected, and only in "forms" mode.
            if (Game.currentGame.isNewGame == false) { // change activity for sudoku saved game
                if (Game.currentGame.mode.equals("forms")) {
                    activityClassToStart = SudofunActivity.class;
                }
                else {
                    activityClassToStart = SudokuActivity.class;
                }
            }
            else{
                if (activityClassToStart.getName().equals(SudokuActivity.class.getName())){
                    if (Game.currentGame.mode.equals("forms")) {
                        activityClassToStart = SudofunActivity.class;
                    }
                }
            }
        }
        else if (Game.currentGame.mnemonic.equals(Game.WORDLE.mnemonic))
        {
            // choose activity for wordle saved game
            Log.i("WordleMode", Game.currentGame.subMode == null ? "null" : Game.currentGame.subMode);
            // For a saved wordle, sub mode "line" gives the line mode and any other value the free
            // mode. For a new game, a line-mode request switches to free mode only when the sub
            // mode is "free".
            if (!Game.currentGame.isNewGame) {
                if (Game.currentGame.subMode.equals("line")) {
                    activityClassToStart = WordleLineModeActivity.class;
                }
                else{
                    activityClassToStart = WordleFreeModeActivity.class;
                }
            }
            else{
                if (activityClassToStart.getName().equals(WordleLineModeActivity.class.getName())){
                    if (Game.currentGame.subMode.equals("free")) {
                        activityClassToStart = WordleFreeModeActivity.class;
                    }
                }
            }

        }

        // Returns the requested class unchanged when no branch applied.
        return activityClassToStart;
    }

}
