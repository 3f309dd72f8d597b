/*
 * Holds the application context in one static instance and answers from it. Language and freemium
 * strings and the visit limit come from resources, the version from the package manager, the
 * device id from ANDROID_ID, and two values from the default shared preferences.
 * getAppManager(Context) must run first, because the no-argument getAppManager, and
 * ConnectionConstants through it, rely on the stored instance.
 */
package com.brimevel.platform;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.provider.Settings;

import com.brimevel.account.Account;
import com.teltano.stimart.R;

/**
 * The app's settings and identity, set up with the application context.
 */
public class AppManager {

    public enum BlockingOrigin {
        VISIT_LIMIT_EXCEEDED
    }

    private static AppManager appManager;
    private final Context context;

    private AppManager(Context context) {
        this.context = context;
    }

    public static AppManager getAppManager(Context context) {
        Context app = context.getApplicationContext();
        // Only the application context is stored, so no activity is held by the static, and a
        // different application context replaces the instance.
        if (appManager == null || appManager.context != app) {
            appManager = new AppManager(app);
        }
        return appManager;
    }

    /**
     * Gives null until getAppManager(Context) has run once.
     */
    public static AppManager getAppManager() {
        return appManager;
    }

    public Context getContext() {
        return context;
    }

    private SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public String getLang() {
        return context.getString(R.string.app_lang);
    }

    public String getMainLang() {
        return getLang();
    }

    public String getLangExtra() {
        return context.getString(R.string.app_lang_extra);
    }

    public String getVersionName() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package gives an empty version instead of an exception.
            return "";
        }
    }

    /** The freemium edition the app is, or null (string resource freemium_name). */
    public String getFreemiumName() {
        String name = context.getString(R.string.freemium_name);
        // An empty resource means there is no freemium edition, so isRestrictedFreemium is then
        // false.
        return name.isEmpty() ? null : name;
    }

    public boolean isRestrictedFreemium() {
        return getFreemiumName() != null;
    }

    /** Why the account may not play: a visit account past its visits (integer max_visits). */
    public BlockingOrigin getBlockingOrigin(Account account) {
        // The test is strictly greater: with max_visits at 5, a visit account is blocked once
        // nbVisits reaches 6. A null result means the account is not blocked.
        if (account.isModeVisit() && account.getNbVisits() > context.getResources().getInteger(R.integer.max_visits)) {
            return BlockingOrigin.VISIT_LIMIT_EXCEEDED;
        }
        return null;
    }

    public void setMigrationDone() {
        prefs().edit().putBoolean("migrationDone", true).apply();
    }

    public void setSerialNumberGenerated(String serialNumberGenerated) {
        prefs().edit().putString("serialNumberGenerated", serialNumberGenerated).apply();
    }

    /**
     * The serial the server generated for this device, or "" before it sent one.
     */
    public String getSerialNumberGenerated() {
        // ConnectionConstants reads this same key straight from the preferences.
        return prefs().getString("serialNumberGenerated", "");
    }

    public String getDeviceId() {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
