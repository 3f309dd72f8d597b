/*
 * Does blocking HTTP GETs with 15-second connect and read timeouts, reading the whole body as
 * UTF-8 through Tools.readAll, and reports whether a network is connected. Every failure gives
 * null instead of an exception, so callers must check the result. queryServer must be called off
 * the main thread, since Android forbids network access there.
 */
package com.brimevel.platform.server;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.brimevel.tools.Tools;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class Http {

    private static final int TIMEOUT_MS = 15000;

    /**
     * GETs the url and gives the body, or null on any failure (a null url included).
     */
    public static String queryServer(String url) {
        if (url == null) {
            return null;
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            // Any status other than 200, including 201 and 204, gives null without reading a body.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            try (InputStream in = connection.getInputStream()) {
                return new String(Tools.readAll(in), "UTF-8");
            }
        } catch (Exception e) {
            Log.e("Http", "queryServer: " + e);
            return null;
        } finally {
            // The disconnect runs on every path, the early returns included.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    public static boolean isOnline(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service or no active network both count as offline.
        NetworkInfo networkInfo = cm == null ? null : cm.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }
}
