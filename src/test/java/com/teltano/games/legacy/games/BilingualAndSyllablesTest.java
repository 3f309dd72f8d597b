/*
 * Drives three games from the main menu with the clicks a player would make: music in the extra
 * language, the puzzle's two-language titles, and the syllables word game. A media info provider
 * records every audio source a player opens, so the music test can check which file was played
 * last. Games are launched by mnemonic with a list of choice-button ids, and each test then checks
 * views, toasts or the score dialog.
 */
package com.teltano.games.legacy.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.TextView;

import com.teltano.games.legacy.games.music.activities.MusicActivity;
import com.teltano.games.legacy.games.music.models.AudioChallenge;
import com.teltano.games.legacy.games.puzzleplus.PuzzleActivity;
import com.teltano.games.legacy.games.syllabus.activities.ColumnSyllabusActivity;
import com.teltano.stimart.coco.R;
import com.teltano.stimart.coco.presentation.main.MainActivity;
import com.teltano.stimart.common.models.AppResourcesManager;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

import testutil.GameTest;
import testutil.Sequence;

/** The games launched from the menu that play in two languages, and the syllables game. */
public class BilingualAndSyllablesTest extends GameTest {

    private MainActivity menu;
    /**
     * Every audio source opened by a media player, in order; the last entry is the most recent
     * sound.
     */
    private final List<DataSource> played = new ArrayList<>();

    @Before
    public void startTheMenu() {
        // Each source is recorded and given a 1000 ms duration with no preparation delay, so
        // playback can start in the test.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            return new ShadowMediaPlayer.MediaInfo(1000, 0);
        });
        // The menu is started again before each test and used as the launch point.
        menu = startMenu().get();
    }

    private <T extends Activity> T launch(String mnemo, int... clicks) {
        return Sequence.create(Sequence.launch(menu, new ArrayList<>(), mnemo, clicks));
    }

    @Test
    public void musicInTheExtraLanguagePlaysItsAudios() {
        // The three clicks choose the second option, then the first, then the easy level.
        MusicActivity game = launch("MUSIC", R.id.second_choice, R.id.first_choice, R.id.easy);
        AudioChallenge challenge = (AudioChallenge) game.currentChallengeGame.getNextChallenge(0);
        // The right option's position is found among the extra-language labels, and that index is
        // then used both for the option view and for its audio file.
        int right = java.util.Arrays.asList(challenge.getOptionsLangExtra()).indexOf(challenge.getAnswerString());
        ((ViewGroup) game.findViewById(R.id.options)).getChildAt(right).performClick();
        // Tapping an option plays its audio, so the last recorded source must be the audios folder
        // plus that option's file name.
        assertEquals(DataSource.toDataSource(AppResourcesManager.getAppResourcesManager().getPathAudios() + challenge.getOptions()[right]),
                played.get(played.size() - 1));
        // The option values are audio file names, and the right one here is the English file.
        assertTrue(challenge.getOptions()[right].endsWith("_en.mp3"));
        game.findViewById(R.id.validate).performClick();
        assertEquals(1, game.currentChallengeGame.getNbRightAnswers(0));
    }

    /**
     * Sets the static game language, opens the puzzle choice screen, clicks the first view whose
     * text matches chosen, and checks the title, alternate title and flag of the puzzle that
     * opens.
     */
    private void puzzleIn(int language, String chosen, String title, String alternateTitle, int flag) {
        com.teltano.games.legacy.common.models.Game.language = language;
        Activity choice = launch("PUZZLE", R.id.first_choice, R.id.easy);
        ArrayList<View> buttons = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches, ignoring case, any view whose text contains chosen; the
        // first match is clicked.
        choice.getWindow().getDecorView().findViewsWithText(buttons, chosen, View.FIND_VIEWS_WITH_TEXT);
        buttons.get(0).performClick();
        PuzzleActivity puzzle = Sequence.create(shadowOf(choice).getNextStartedActivity());
        assertEquals(title, ((TextView) puzzle.findViewById(R.id.puzzle_title)).getText().toString());
        assertEquals(alternateTitle, ((TextView) puzzle.findViewById(R.id.puzzle_alternate_title)).getText().toString());
        assertEquals(flag, shadowOf(((android.widget.ImageView) puzzle.findViewById(R.id.puzzle_flag)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void aPuzzleImageShowsTheOtherLanguagesTexts() {
        // With language 0 the French title comes first, the English one is the alternate, and the
        // English flag is shown; language 1 gives the reverse.
        puzzleIn(0, "La mer", "La mer", "The sea", R.drawable.flag_en);
        puzzleIn(1, "The lion", "The lion", "Le lion", R.drawable.flag_fr);
    }

    /**
     * For each syllable, clicks the first enabled grid button with exactly that text, then
     * validates; a syllable with no such button is skipped silently.
     */
    private static void build(Activity game, String... syllables) {
        GridLayout grid = game.findViewById(R.id.syllables);
        for (String syllable : syllables) {
            for (int i = 0; i < grid.getChildCount(); i++) {
                Button button = (Button) grid.getChildAt(i);
                if (button.isEnabled() && button.getText().toString().equals(syllable)) {
                    button.performClick();
                    // Stopping here keeps one syllable from clicking every matching button.
                    break;
                }
            }
        }
        game.findViewById(R.id.validate).performClick();
    }

    @Test
    public void aSyllablesRoundIsWonWordByWord() {
        ColumnSyllabusActivity game = launch("SYLLABUS", R.id.first_choice, R.id.easy);
        // The easy level lays out the syllable grid in three columns.
        assertEquals(3, ((GridLayout) game.findViewById(R.id.syllables)).getColumnCount());
        build(game, "lu", "pin");
        // "lupin" can be built but is not a word to find, so a toast says so.
        assertEquals("Ce mot n'est pas à trouver.", ShadowToast.getTextOfLatestToast());
        build(game, "cha", "peau");
        build(game, "lu", "ne");
        build(game, "la", "pin");
        build(game, "ba", "na", "ne");
        // Four found words do not end the round.
        assertFalse(game.isFinishing());
        // Found words are listed in the order they were found, one per line.
        assertEquals("chapeau\nlune\nlapin\nbanane\n", ((TextView) game.findViewById(R.id.found_words)).getText().toString());
        build(game, "lu", "ne");
        // Building lune again after the four words is followed by the score dialog, which is read
        // here.
        scoreDialogText();
    }
}
