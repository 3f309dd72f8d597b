package com.teltano.stimart.common.server;

public interface DownloadFileInterface {
    void onDownloadSuccess() throws Exception;

    void onDownloadFailure(Exception exception);

    /** Bytes read so far and the file's total size. */
    void onDownloadProgress(long bytesRead, int totalBytes);
}
