/*
 * Builds GET URLs for each server service by appending the service name to the base URL and adding
 * name/value pairs as a URL-encoded query. isDeviceValid reads a reply, and setAccountData stores
 * a reply's account fields in the default preferences. Several builders read the user id back from
 * those preferences through Account.loadAccount. AppManager.getAppManager(Context) must have run
 * before any call, since getBaseUrl takes its context from it.
 */
package com.brimevel.platform.server;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.brimevel.account.Account;
import com.brimevel.platform.AppManager;
import com.teltano.stimart.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the server's URLs. The server's base URL is the preference "server_url", by default the
 * string resource server_url.
 */
public class ConnectionConstants {

    public static String getBaseUrl() {
        Context context = AppManager.getAppManager().getContext();
        // A stored server_url preference overrides the resource. The service name is appended
        // directly with no slash added here, so the base plus "logIn" is the whole path.
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getString("server_url", context.getString(R.string.server_url));
    }

    /**
     * The service's URL with the given name / value pairs as its query.
     */
    public static String url(String service, Object... params) throws UnsupportedEncodingException {
        StringBuilder url = new StringBuilder(getBaseUrl()).append(service);
        // Params are read as name/value pairs. A trailing name with no value is dropped, because
        // the loop stops once i + 1 reaches the length.
        for (int i = 0; i + 1 < params.length; i += 2) {
            // A null value drops its whole pair, which keeps optional fields, such as a code that
            // isn't used, out of the query.
            if (params[i + 1] == null) {
                continue;
            }
            // The first pair opens the query with '?' and later pairs use '&'; a '?' already in
            // the base URL makes even the first pair use '&'. Only values are encoded, so names
            // must already be URL-safe. Example: url("consumeCode", "code", "a b", "userId", 7)
            // gives base + "consumeCode?code=a+b&userId=7".
            url.append(url.indexOf("?") < 0 ? '?' : '&').append(params[i]).append('=')
                    .append(URLEncoder.encode(String.valueOf(params[i + 1]), "UTF-8"));
        }
        return url.toString();
    }

    private static Account account() {
        // The account is reloaded from the preferences on each call, so a user id just stored by
        // setAccountData is seen; with none stored the id is -1.
        return Account.loadAccount(PreferenceManager.getDefaultSharedPreferences(AppManager.getAppManager().getContext()));
    }

    public static String urlLogIn(String pseudoOrEmail, String password) throws UnsupportedEncodingException {
        return url("logIn", "login", pseudoOrEmail, "password", password);
    }

    public static String urlLogInForAppUser(String pseudoOrEmail, String password, String token,
                                            String notificationToken) throws UnsupportedEncodingException {
        return url("logIn", "login", pseudoOrEmail, "password", password, "appToken", token,
                "notificationToken", notificationToken);
    }

    public static String urlCreateAccount(Account account, SharedPreferences prefs, String serviceName) throws UnsupportedEncodingException {
        // When no serial is stored, the null default drops the serialNumber pair, while
        // urlCheckAndSetDevice sends it with an empty value.
        return url(serviceName, "pseudo", account.getPseudo(), "email", account.getEmail(),
                "password", account.getPassword(), "serialNumber", prefs.getString("serialNumberGenerated", null));
    }

    public static String urlConsumeCode(String code, int userId) throws UnsupportedEncodingException {
        return url("consumeCode", "code", code, "userId", userId);
    }

    public static String urlConsumeCode(String code, String password, int userId) throws UnsupportedEncodingException {
        return url("consumeCode", "code", code, "password", password, "userId", userId);
    }

    public static String urlRenewCode(String code) throws UnsupportedEncodingException {
        return url("renewCode", "code", code, "userId", account().getUserId());
    }

    public static String urlSubscription(String email) throws UnsupportedEncodingException {
        return url("subscription", "email", email);
    }

    public static String urlActivateSubscription() throws UnsupportedEncodingException {
        return url("activateSubscription", "userId", account().getUserId());
    }

    public static String urlAttachToInstitution(String email, String name, String city, String message) throws UnsupportedEncodingException {
        return url("attachToInstitution", "email", email, "name", name, "city", city, "message", message);
    }

    public static String urlSendRegistrationToken(String notificationToken) throws UnsupportedEncodingException {
        return url("sendRegistrationToken", "userId", account().getUserId(), "token", notificationToken);
    }

    public static String urlCheckAndSetDevice(SharedPreferences prefs) throws UnsupportedEncodingException {
        AppManager appManager = AppManager.getAppManager();
        return url("checkAndSetDevice", "deviceId", appManager.getDeviceId(),
                "serialNumber", prefs.getString("serialNumberGenerated", ""),
                "userId", Account.loadAccount(prefs).getUserId());
    }

    public static String urlGetResourcesForApp(boolean isUsingCode, String code, SharedPreferences prefs) throws UnsupportedEncodingException {
        // The code is sent only when isUsingCode is true; otherwise null drops it from the query.
        return url("getResourcesForApp", "userId", Account.loadAccount(prefs).getUserId(), "code", isUsingCode ? code : null,
                "lang", AppManager.getAppManager().getLang());
    }

    public static String urlEndOfSynchro(String type, String codeForEndOfSynchro) throws UnsupportedEncodingException {
        return url("endOfSynchro", "type", type, "code", codeForEndOfSynchro, "userId", account().getUserId());
    }

    /**
     * A reply with no error, or only an unknown code, comes from a known device.
     */
    public static boolean isDeviceValid(JSONObject reply) {
        // optString gives "" when there is no error key, so a reply without an error counts as
        // valid.
        String error = reply.optString("error");
        return error.equals("") || error.equals("unknownCode");
    }

    /**
     * Stores the account fields the reply holds.
     */
    public static void setAccountData(JSONObject reply, SharedPreferences prefs) throws JSONException {
        SharedPreferences.Editor editor = prefs.edit();
        // The account fields may be nested under "account" or sit at the top level of the reply.
        JSONObject account = reply.has("account") ? reply.getJSONObject("account") : reply;
        for (Iterator<String> keys = account.keys(); keys.hasNext(); ) {
            String key = keys.next();
            // Only these six keys are stored, each with the preference type Account.loadAccount
            // reads. Any other key, password and nbVisits among them, leaves its preference
            // unchanged.
            switch (key) {
                case "userId":
                    // getInt, getBoolean and getLong throw JSONException on a value of the wrong
                    // type. Since apply comes after the loop, none of the edits are then written.
                    editor.putInt(key, account.getInt(key));
                    break;
                case "modeVisit":
                    editor.putBoolean(key, account.getBoolean(key));
                    break;
                case "endDate":
                    editor.putLong(key, account.getLong(key));
                    break;
                case "code":
                case "pseudo":
                case "email":
                    editor.putString(key, account.getString(key));
                    break;
            }
        }
        // apply writes to disk asynchronously, but the in-memory preferences change at once, so an
        // immediate Account.loadAccount reads the new values.
        editor.apply();
    }
}
