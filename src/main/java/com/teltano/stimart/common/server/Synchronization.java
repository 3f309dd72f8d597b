/*
 * Common base for synchronizations that keeps the context, preferences, server url and end code
 * given at construction. A run is allowed only while Http reports the device online. At the end it
 * queries the end-of-synchronization url built from that url and code. Being abstract, it leaves
 * the other SynchroInterface methods to subclasses.
 */
package com.teltano.stimart.common.server;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.brimevel.platform.SynchroInterface;
import com.brimevel.platform.server.ConnectionConstants;
import com.brimevel.platform.server.Http;

/**
 * Base of a synchronization of the given type ("resources"...): it runs when online, and its end
 * is told to the server with codeForEndOfSynchro.
 */
public abstract class Synchronization implements SynchroInterface {

    protected static final String TAG = "Synchronization";

    protected final Context context;
    protected final SharedPreferences sharedPrefs;
    protected final String url;
    protected final String codeForEndOfSynchro;

    public Synchronization(Context context, SharedPreferences sharedPrefs, String url, String codeForEndOfSynchro) {
        this.context = context;
        this.sharedPrefs = sharedPrefs;
        this.url = url;
        this.codeForEndOfSynchro = codeForEndOfSynchro;
    }

    @Override
    public boolean authorizeSynchro() {
        return Http.isOnline(context);
    }

    @Override
    public String endOfSynchro() {
        try {
            // Returns the server's reply. Any failure is logged and turned into null, so callers
            // must read null as a failed end report.
            return Http.queryServer(ConnectionConstants.urlEndOfSynchro(url, codeForEndOfSynchro));
        } catch (Exception e) {
            Log.e(TAG, "endOfSynchro: " + e);
            return null;
        }
    }
}
