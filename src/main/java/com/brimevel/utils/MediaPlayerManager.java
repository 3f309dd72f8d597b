/*
 * Keeps one lazily created instance holding at most one MediaPlayer. Each initializeMediaPlayer
 * releases the current player before making the next, so loading a new audio stops the previous
 * one. Calls go in this order: initialize, then optionally onCompletedListener, then
 * playCurrentAudio. Every method checks for a null player, so playing, listening or releasing
 * without a loaded audio does nothing.
 */
package com.brimevel.utils;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.Log;

/**
 * The app's one media player: an audio is loaded, played, then released.
 */
public class MediaPlayerManager {

    private static final String TAG = "MediaPlayerManager";
    private static MediaPlayerManager instance;
    private MediaPlayer mediaPlayer;

    public static MediaPlayerManager getInstance() {
        if (instance == null) {
            instance = new MediaPlayerManager();
        }
        return instance;
    }

    public void initializeMediaPlayer(Context context, int rawId) {
        releaseMediaPlayer();
        // MediaPlayer.create returns null when the resource can't be played, which leaves no
        // audio, as a failure does in the path variant.
        mediaPlayer = MediaPlayer.create(context, rawId);
    }

    /** A file that cannot be read leaves no audio to play. */
    public void initializeMediaPlayer(String path) {
        releaseMediaPlayer();
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(path);
            mediaPlayer.prepare();
        } catch (Exception e) {
            Log.e(TAG, "initializeMediaPlayer " + path + " : " + e);
            // Releasing after a failed setDataSource or prepare leaves mediaPlayer null, so later
            // calls skip it.
            releaseMediaPlayer();
        }
    }

    public void playCurrentAudio() {
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
    }

    public boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    /**
     * The listener is attached to the current player only, so it must be set after initializing; a
     * new player starts without it.
     */
    public void onCompletedListener(MediaPlayer.OnCompletionListener listener) {
        if (mediaPlayer != null) {
            mediaPlayer.setOnCompletionListener(listener);
        }
    }

    public void releaseMediaPlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            // Setting the field to null after release keeps the other methods from using a
            // released player.
            mediaPlayer = null;
        }
    }
}
