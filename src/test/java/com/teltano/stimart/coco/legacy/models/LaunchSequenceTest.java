/*
 * Drives the Coco launch flow under Robolectric from the started menu. Sequence.launch follows a
 * game's screens by clicking the given view ids, records the screens shown in a shared list and
 * returns the intent of the activity reached. The language-choice and level-with-instructions
 * screens are also built and clicked directly, using the statics Game.currentGame, Game.language
 * and the games' levels.
 */
package com.teltano.stimart.coco.legacy.models;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.TextView;

import com.teltano.games.legacy.common.dao.ExtractorGames;
import com.teltano.games.legacy.common.models.Game;
import com.teltano.games.legacy.games.snake.SnakeActivity;
import com.teltano.stimart.coco.R;
import com.teltano.stimart.coco.legacy.games.intrus.IntrusCocoActivity;
import com.teltano.stimart.coco.presentation.choice_lang.ChoiceLanguageActivity;
import com.teltano.stimart.coco.presentation.level_instruction.LevelWithInstructionsActivity;
import com.teltano.stimart.common.models.Person;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.ArrayList;
import java.util.List;

import testutil.Sequence;
import testutil.ServerTest;

public class LaunchSequenceTest extends ServerTest {

    private Activity launcher;
    /**
     * Filled by each launch with the short names of the screens shown; the assertFalse checks read
     * it after a launch.
     */
    private final List<String> screens = new ArrayList<>();

    /** The menu, whose start gives every game its sequence. */
    @Before
    public void startTheMenu() {
        launcher = startMenu().get();
        // Saved-game lookups and the screens' texts need a current person, so Ann is set before
        // any launch.
        Person.currentPerson = new Person(1, "Ann");
    }

    /**
     * getShortClassName may keep a package part, so everything up to the last dot is cut, for
     * example ".legacy.games.intrus.IntrusCocoActivity" becomes "IntrusCocoActivity".
     */
    private String launch(String mnemo, int... clicks) {
        String name = Sequence.launch(launcher, screens, mnemo, clicks).getComponent().getShortClassName();
        return name.substring(name.lastIndexOf('.') + 1);
    }

    @Test
    public void eachGameReachesItsScreen() {
        // Clicks are applied in order on each screen. For example, INTRUS with second, first,
        // first, easy reaches the two-player screen, while second, second, first, easy reaches
        // dual speed.
        int one = R.id.first_choice, two = R.id.second_choice;
        assertEquals("IntrusCocoActivity", launch("INTRUS", one, one, R.id.easy));
        assertEquals("IntrusActivityTwoPlayersCoco", launch("INTRUS", two, one, one, R.id.easy));
        assertEquals("IntrusDualSpeedActivity", launch("INTRUS", two, two, one, R.id.easy));
        assertEquals("CalculusTwoPlayersActivity", launch("CALCULUS", two, one, one, R.id.easy));
        // Two-player CALCULUS never shows ChooseModeActivity, and keyboard mode never shows
        // ChoosingMultiplicationTables.
        assertFalse(screens.contains("ChooseModeActivity"));
        assertEquals("CalculusKeyboardActivity", launch("CALCULUS", one, two, one, R.id.easy));
        assertFalse(screens.contains("ChoosingMultiplicationTables"));
        // With no saved game, PUZZLE skips SavedOrNewActivity and goes to the image choice.
        assertEquals("ChooseImageActivity", launch("PUZZLE", one, R.id.easy));
        assertFalse(screens.contains("SavedOrNewActivity"));
        assertEquals("SudofunActivity", launch("SUDOKU", one, R.id.easy));
        ExtractorGames ex = new ExtractorGames(launcher);
        ex.open();
        // Once entries are stored for PUZZLE and SUDOKU, a single second-choice click opens the
        // game screen itself.
        ex.setGamePersonInfo(-1, Person.currentPerson, Game.PUZZLE.gameNumber, 2, "", "");
        ex.setGamePersonInfo(-1, Person.currentPerson, Game.SUDOKU.gameNumber, 1, "", "");
        ex.close();
        assertEquals("PuzzleActivity", launch("PUZZLE", two));
        assertEquals("SudokuActivity", launch("SUDOKU", two));
        assertEquals("WordleLineModeActivity", launch("WORDLE", one, one, R.id.easy));
        assertEquals("WordleFreeModeActivity", launch("WORDLE", two, one, R.id.easy));
        assertEquals("ColorFormActivity", launch("COLORFORM", one, R.id.hard, R.id.start));
        // Choosing hard, then start, leaves COLORFORM's allPurposeParameter at 2.
        assertEquals(2, Game.COLORFORM.allPurposeParameter);
        assertEquals("MemoryActivityTwoPlayers", launch("MEMORY", two, one, R.id.easy));
        // Each break-time mnemo leads, after medium, to its own screen; STRETCHING goes to
        // MultipleExercisesActivity.
        assertEquals("VideoExercisesActivity", launch("BREAK_TIME_DANCING_MUSIC", R.id.medium));
        assertEquals("GifExercisesActivity", launch("BREAK_TIME_FOLLOW_MUSIC", R.id.medium));
        assertEquals("CreateChoregraphyActivity", launch("BREAK_TIME_COCO_SAID", R.id.medium));
        assertEquals("QuietTimeActivity", launch("BREAK_TIME_QUIET_TIME", R.id.medium));
        assertEquals("MultipleExercisesActivity", launch("BREAK_TIME_STRETCHING", R.id.medium));
    }

    @Test
    public void theLanguageButtonsSetTheLanguageThenGoOn() {
        Game.currentGame = Game.INTRUS;
        // The screen's title comes from Game.currentGame. The second choice sets language 1 and
        // starts the level screen, and the first choice sets it back to 0.
        ChoiceLanguageActivity screen = Robolectric.buildActivity(ChoiceLanguageActivity.class).setup().get();
        assertEquals("L'intrus", ((TextView) screen.findViewById(R.id.title)).getText().toString());
        screen.findViewById(R.id.second_choice).performClick();
        assertEquals(1, Game.language);
        assertEquals(LevelWithInstructionsActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        screen.findViewById(R.id.first_choice).performClick();
        assertEquals(0, Game.language);
    }

    /**
     * Level 3 is set before the screen is built; for INTRUS the test then reads level 1.
     */
    private static LevelWithInstructionsActivity level(Game game) {
        Game.currentGame = game;
        game.level = 3;
        return Robolectric.buildActivity(LevelWithInstructionsActivity.class).setup().get();
    }

    @Test
    public void theLevelScreenShowsTheLevelsInstructions() {
        LevelWithInstructionsActivity screen = level(Game.INTRUS);
        assertEquals(1, Game.INTRUS.level);
        assertEquals("Quatre mots sont proposés.", ((TextView) screen.findViewById(R.id.instruction1)).getText().toString());
        // INTRUS has no third instruction, and its instructions panel takes the intrus_background
        // colour.
        assertEquals(View.GONE, screen.findViewById(R.id.instruction_layout3).getVisibility());
        assertEquals(screen.getResources().getColor(R.color.intrus_background),
                ((ColorDrawable) screen.findViewById(R.id.instructions).getBackground()).getColor());
        // The audio button speaks the instructions through TextToSpeech, read here from the last
        // instance the shadow created.
        screen.findViewById(R.id.instruction_audio).performClick();
        TextToSpeech speech = ShadowTextToSpeech.getLastTextToSpeechInstance();
        assertTrue(shadowOf(speech).getLastSpokenText().startsWith("Quatre mots sont proposés.\nTouche"));
        // For INTRUS, medium sets level 2 and starts the game at once. For SNAKE, hard only
        // reveals the start button, and nothing starts until start is clicked.
        screen.findViewById(R.id.medium).performClick();
        assertEquals(2, Game.INTRUS.level);
        assertEquals(IntrusCocoActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        screen = level(Game.SNAKE);
        screen.findViewById(R.id.hard).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.start).getVisibility());
        assertNull(shadowOf(screen).getNextStartedActivity());
        screen.findViewById(R.id.start).performClick();
        assertEquals(SnakeActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        // QUIET_TIME and TIMELINE offer one button: easy and hard are INVISIBLE rather than GONE,
        // and medium reads "Continuer".
        for (Game game : new Game[]{Game.getGameByMnemo("BREAK_TIME_QUIET_TIME"), Game.TIMELINE}) {
            screen = level(game);
            assertEquals(View.INVISIBLE, screen.findViewById(R.id.easy).getVisibility());
            assertEquals(View.INVISIBLE, screen.findViewById(R.id.hard).getVisibility());
            assertEquals("Continuer", ((TextView) screen.findViewById(R.id.medium)).getText().toString());
        }
    }
}
