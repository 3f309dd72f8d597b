package testutil;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.brimevel.account.Account;
import com.brimevel.platform.AppManager;
import com.brimevel.platform.server.ConnectionConstants;
import com.brimevel.platform.server.CreateAccountTask;
import com.teltano.stimart.App;
import com.teltano.stimart.coco.presentation.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.function.BooleanSupplier;

import stubserver.GameServer;

/**
 * Starts the server stand-in on a free port and points the app's server_url setting at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {
    protected GameServer server;
    protected Application app;

    @Before
    public void startServer() throws Exception {
        server = new GameServer(0);
        app = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("server_url", "http://127.0.0.1:" + server.getPort() + "/").commit();
        AppManager.getAppManager(app);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Creates an account as the sign-up screen does, and stores it as the current one. */
    protected Recorder createAccount(String pseudo, String email) throws Exception {
        android.content.SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        prefs.edit().putString("pseudo", pseudo).putString("email", email).putString("password", "pw").commit();
        Recorder r = new Recorder();
        new CreateAccountTask(r, Account.loadAccount(prefs), prefs).executeTask();
        r.await();
        if (r.json != null) ConnectionConstants.setAccountData(r.json, prefs);
        return r;
    }

    /** The menu as the app's launcher starts it, once its start synchronization is done. */
    protected ActivityController<MainActivity> startMenu() {
        boolean[] synced = {false};
        App.getGlobalObserver().addObserver(message -> synced[0] = true);
        ActivityController<MainActivity> menu = Robolectric.buildActivity(MainActivity.class).setup();
        await(() -> synced[0]);
        return menu;
    }

    /** Runs the main looper until done, as the app's tasks post their end to it. */
    public static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            shadowOf(Looper.getMainLooper()).idle();
            if (System.currentTimeMillis() > end) fail("timed out");
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
