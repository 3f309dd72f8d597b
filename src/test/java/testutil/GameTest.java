/*
 * Base class for game screen tests. Before each test it runs a DATA synchronization against the
 * test server so the questions are imported, adds Ann as the current player, and resets the game
 * statics. The helpers start an activity for a Game, tap or pick options by their text, open the
 * activity a game started, and read the score dialog.
 */
package testutil;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.teltano.games.legacy.common.dao.ExtractorGames;
import com.teltano.games.legacy.common.models.Game;
import com.teltano.games.utils.SyncType;
import com.teltano.games.utils.SyncUtils;
import com.teltano.stimart.coco.legacy.models.BilingualManager;
import com.teltano.stimart.common.models.Person;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * A player, Ann, with the questions imported by a synchronization, as the app has them before a
 * game starts.
 */
public abstract class GameTest extends ServerTest {

    @Before
    public void importQuestions() {
        // Every media source reports a 1000 ms duration and no preparation delay, so game audio
        // can finish under Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        SyncRecorder recorder = new SyncRecorder();
        SyncUtils.synchro(1, SyncType.DATA, app, recorder);
        // Waits only for a finish code; unlike SyncUtilsTest, it does not stop on a counted error.
        await(() -> recorder.finishCode != null);
        ExtractorGames ex = new ExtractorGames(app);
        ex.open();
        Person.currentPerson = new Person(0, "Ann");
        ex.insertPerson(Person.currentPerson, null);
        ex.close();
        // The id read after the insert is the one stored as currentPersonId.
        android.preference.PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("currentPersonId", Person.currentPerson.getId()).commit();
        // Game fields are static and outlive a test, so the language, the player count and dual
        // speed are reset every time.
        Game.setBilingualManager(new BilingualManager());
        Game.language = 0;
        Game.nbPlayer = 1;
        Game.dualSpeed = false;
    }

    protected static <T extends Activity> T start(Class<T> activity, Game game) {
        // Set before the activity is built, so its setup sees this game.
        Game.currentGame = game;
        return Robolectric.buildActivity(activity).setup().get();
    }

    /** Taps the option with that text among the views of the container. */
    protected static void tap(Activity activity, int containerId, String text) {
        // Every child is cast to TextView, and the first child whose text matches is clicked. If
        // none matches, an AssertionError is thrown.
        ViewGroup options = activity.findViewById(containerId);
        for (int i = 0; i < options.getChildCount(); i++) {
            View option = options.getChildAt(i);
            if (((TextView) option).getText().toString().equals(text)) {
                option.performClick();
                return;
            }
        }
        throw new AssertionError("no option " + text);
    }

    /** An option of the container other than that one. */
    protected static String otherOption(Activity activity, int containerId, String text) {
        // Returns the first child whose text differs. A container with no such child throws an
        // AssertionError.
        ViewGroup options = activity.findViewById(containerId);
        for (int i = 0; i < options.getChildCount(); i++) {
            String option = ((TextView) options.getChildAt(i)).getText().toString();
            if (!option.equals(text)) return option;
        }
        throw new AssertionError();
    }

    /** The answers list the game started, created. */
    protected static <T extends Activity> T openStarted(Activity game, Class<T> list) {
        // Builds the activity from the intent the game started, so its extras carry over.
        // getNextStartedActivity also takes that intent off the shadow's queue.
        Intent intent = shadowOf(game).getNextStartedActivity();
        return Robolectric.buildActivity(list, intent).setup().get();
    }

    /** Waits for the score dialog and gives its title and coach's words. */
    protected static String scoreDialogText(int... viewIds) {
        // Each id's text is followed by '|'; for title and coach ids, this gives "Bravo Ann !|Keep
        // going, Ann!|".
        await(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        StringBuilder text = new StringBuilder();
        for (int id : viewIds) {
            text.append(((TextView) dialog.findViewById(id)).getText()).append('|');
        }
        return text.toString();
    }
}
