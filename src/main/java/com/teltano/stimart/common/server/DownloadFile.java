/*
 * Streams an HTTP resource to savePath/fileName in 8192-byte chunks, creating the folder first. It
 * tells the listener of progress after each chunk when the size is known. On any error it reports
 * the failure and then rethrows. Success is reported only after the streams and the connection are
 * closed.
 */
package com.teltano.stimart.common.server;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a file into a folder, reporting its progress, then its success or its failure to the
 * listener. A failure is also thrown to the caller.
 */
public class DownloadFile {

    private final DownloadFileInterface listener;
    private final String savePath;

    public DownloadFile(DownloadFileInterface listener, String savePath) {
        this.listener = listener;
        this.savePath = savePath;
    }

    public void downloadFileByUrl(String url, String fileName) throws Exception {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(60000);
            // Any status other than 200 counts as a failure. The exception reaches the catch
            // below, so the listener hears of it before the caller does.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
            }
            // This is -1 when the server sends no length, which turns progress off. For example, a
            // 20000-byte file reports 8192, 16384 and then 20000.
            int total = connection.getContentLength();
            new File(savePath).mkdirs();
            try (InputStream in = connection.getInputStream();
                 OutputStream out = new FileOutputStream(new File(savePath, fileName))) {
                byte[] buffer = new byte[8192];
                long read = 0;
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    read += n;
                    if (total > 0) {
                        listener.onDownloadProgress(read, total);
                    }
                }
            } finally {
                // Runs even when reading or writing throws, so the connection is released before
                // the failure is reported.
                connection.disconnect();
            }
        } catch (Exception e) {
            listener.onDownloadFailure(e);
            throw e;
        }
        // This sits outside the try, so an exception thrown by onDownloadSuccess reaches the
        // caller without onDownloadFailure being called.
        listener.onDownloadSuccess();
    }
}
