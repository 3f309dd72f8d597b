package testutil;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.teltano.games.legacy.common.activities.LevelActivity;
import com.teltano.games.legacy.common.activities.SplashActivity;
import com.teltano.games.legacy.common.activities.TwoChoicesActivity;
import com.teltano.games.legacy.common.models.Game;
import com.teltano.games.legacy.common.utils.Tools;

import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.List;

/** A game's launch from the menu, through the screens of its sequence. */
public class Sequence {

    @SuppressWarnings("unchecked")
    public static <T extends Activity> T create(Intent intent) {
        try {
            return Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Launches the game as the menu does, then clicks through its screens: the splash goes on by
     * itself, each other screen takes the next click. Gives the intent of the game's screen and
     * keeps the names of the screens passed.
     */
    public static Intent launch(Activity menu, List<String> screens, String mnemo, int... clicks) {
        Game.getGameByMnemo(mnemo).resetParameters();
        Tools.launchGame(menu, mnemo);
        Activity screen = menu;
        int click = 0;
        screens.clear();
        while (true) {
            Intent next = shadowOf(screen).getNextStartedActivity();
            if (next == null) {
                screen.findViewById(clicks[click++]).performClick();
                continue;
            }
            screen = create(next);
            if (!(screen instanceof SplashActivity || screen instanceof TwoChoicesActivity || screen instanceof LevelActivity)) {
                return next;
            }
            screens.add(screen.getClass().getSimpleName());
            if (screen instanceof SplashActivity) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SplashActivity.DURATION_MS));
            }
        }
    }
}
