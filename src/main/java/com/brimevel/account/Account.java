/*
 * Reads the account's fields from the default shared preferences in a single call to loadAccount;
 * afterwards the object is only read through its getters, and nothing in it writes back. A key
 * missing from the preferences gives a default: userId -1, the strings null, modeVisit false,
 * endDate 0 and nbVisits 0.
 */
package com.brimevel.account;

import android.content.SharedPreferences;

/**
 * The account stored in the preferences by ConnectionConstants.setAccountData.
 */
public class Account {

    private int userId;
    private String code;
    private String pseudo;
    private String email;
    private String password;
    private boolean modeVisit;
    private long endDate;
    private int nbVisits;

    public static Account loadAccount(SharedPreferences prefs) {
        Account account = new Account();
        // The -1 default means no user is stored, and ConnectionConstants sends it in URLs
        // unchanged.
        account.userId = prefs.getInt("userId", -1);
        account.code = prefs.getString("code", null);
        account.pseudo = prefs.getString("pseudo", null);
        account.email = prefs.getString("email", null);
        account.password = prefs.getString("password", null);
        account.modeVisit = prefs.getBoolean("modeVisit", false);
        account.endDate = prefs.getLong("endDate", 0);
        account.nbVisits = prefs.getInt("nbVisits", 0);
        return account;
    }

    public int getUserId() {
        return userId;
    }

    public String getCode() {
        return code;
    }

    public String getPseudo() {
        return pseudo;
    }

    public String getEmail() {
        return email;
    }

    public String getPassword() {
        return password;
    }

    /** The menu's starts counted for a visit account. */
    public int getNbVisits() {
        return nbVisits;
    }

    public boolean isModeVisit() {
        return modeVisit;
    }

    /**
     * True while the subscription's end date is not passed.
     */
    public boolean isDateValid() {
        // endDate is compared to System.currentTimeMillis, so it is in epoch milliseconds, and the
        // default 0 makes the date invalid.
        return endDate > System.currentTimeMillis();
    }
}
