/*
 * Uploads one person's picture file to the server as a raw POST body and returns the reply text.
 * sendPictureToServer reads the whole file into memory first, so a missing or unreadable file
 * fails before any connection opens. It then writes the bytes, reads the reply as UTF-8 and
 * disconnects on every path. Android refuses network calls on the main thread, so this has to run
 * on a background thread.
 */
package com.teltano.games.legacy.common.models;

import android.util.Log;

import com.brimevel.platform.server.ConnectionConstants;
import com.brimevel.tools.Tools;

import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * A person's picture file, uploaded to the server.
 */
public class ProfilePicture {

    private final int personId;
    private final String path;

    public ProfilePicture(int personId, String path) {
        this.personId = personId;
        this.path = path;
    }

    public int getPersonId() {
        return personId;
    }

    /**
     * POSTs the picture file; gives the server's reply text ("OK" when it was taken), or null on
     * failure.
     */
    public String sendPictureToServer() {
        HttpURLConnection connection = null;
        try {
            byte[] picture;
            try (InputStream in = new FileInputStream(path)) {
                picture = Tools.readAll(in);
            }
            // The person id goes into the URL; the body holds only the image bytes.
            connection = (HttpURLConnection) new URL(ConnectionConstants.url("sendPicture", "personId", personId)).openConnection();
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/octet-stream");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(picture);
            }
            try (InputStream in = connection.getInputStream()) {
                return new String(Tools.readAll(in), "UTF-8");
            }
        } catch (Exception e) {
            Log.e("ProfilePicture", "sendPictureToServer: " + e);
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
