/*
 * Tests OnboardingCheckDevice against the test server of ServerTest, where the device is known by
 * its Android ID. They check what the check writes to the default shared preferences: user id,
 * generated serial and the migrationDone flag. The cases are a registered device, an unknown
 * device, a stopped server and no network.
 */
package com.teltano.games.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.preference.PreferenceManager;
import android.provider.Settings;

import com.brimevel.account.Account;

import org.junit.Test;

import testutil.ServerTest;

public class OnboardingCheckDeviceTest extends ServerTest {

    /**
     * The Android ID must be set before construction because the check starts in the constructor
     * and runs asynchronously. The helper returns only once migrationDone has been written true.
     */
    private SharedPreferences checkDevice() {
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        new OnboardingCheckDevice(app);
        await(() -> prefs.getBoolean("migrationDone", false));
        return prefs;
    }

    @Test
    public void aKnownDeviceGetsItsAccountAndSerial() throws Exception {
        createAccount("ann", "ann@x.fr");
        // userId is set to -1 beforehand, so reading 1 afterwards shows that the value came from
        // the server's registration of the device.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("userId", -1).commit();
        server.registerDevice("device-1", 1);
        SharedPreferences prefs = checkDevice();
        assertEquals(1, Account.loadAccount(prefs).getUserId());
        assertEquals("SN1", prefs.getString("serialNumberGenerated", null));
    }

    @Test
    public void anUnknownDeviceGoesTheFailurePath() {
        // No device is registered here, so the user id stays -1 and no serial is stored, even
        // though migrationDone is still set.
        SharedPreferences prefs = checkDevice();
        assertEquals(-1, Account.loadAccount(prefs).getUserId());
        assertFalse(prefs.contains("serialNumberGenerated"));
    }

    @Test
    public void aFailureAfterTheScreenIsGoneIsOnlyLogged() throws Exception {
        // The request fails because the server is stopped. The context is a fresh ContextWrapper
        // that nothing else holds, so the gc and the sleep let it go before the main looper runs
        // the failure callback. The test passes if nothing throws.
        server.stop();
        new OnboardingCheckDevice(new ContextWrapper(app));
        System.gc();
        Thread.sleep(200);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void offlineNothingIsSent() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network means offline: although the device is registered, neither
        // migrationDone nor a serial is written.
        shadowOf(cm).setActiveNetworkInfo(null);
        server.registerDevice("device-1", -1);
        new OnboardingCheckDevice(app);
        Thread.sleep(200);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app).contains("migrationDone"));
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app).contains("serialNumberGenerated"));
    }
}
