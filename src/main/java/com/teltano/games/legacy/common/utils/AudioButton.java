/*
 * A toggle button that plays a game's instructions and switches between a play and a pause icon. A
 * click plays when idle and stops when playing. play uses the media player when fileName exists in
 * the instructions audio folder, and otherwise speaks every instruction text. configure sets the
 * icons and setSoundInstruction sets fileName, which play needs to build its File.
 */
package com.teltano.games.legacy.common.utils;

import android.content.Context;
import android.util.AttributeSet;

import com.brimevel.tools.ui.ImageTextButton;
import com.brimevel.utils.MediaPlayerManager;
import com.brimevel.utils.TextToSpeechManager;
import com.teltano.games.legacy.common.models.Instruction;
import com.teltano.stimart.common.models.AppResourcesManager;

import java.io.File;

/**
 * Plays and stops the instructions: their audio file from the instructions folder, or their text
 * spoken when the file is missing.
 */
public class AudioButton extends ImageTextButton {

    private int playDrawableId;
    private int pauseDrawableId;
    private boolean stopOnNewInstruction;
    private String fileName;
    private Instruction[] instructions = new Instruction[0];
    /**
     * True from play until stop, which also runs when the audio ends on its own.
     */
    private boolean playing = false;

    public AudioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(v -> {
            if (playing) {
                stop();
            } else {
                play();
            }
        });
    }

    public void configure(int playDrawableId, int pauseDrawableId, boolean stopOnNewInstruction) {
        this.playDrawableId = playDrawableId;
        this.pauseDrawableId = pauseDrawableId;
        this.stopOnNewInstruction = stopOnNewInstruction;
        setCompoundDrawablesWithIntrinsicBounds(playDrawableId, 0, 0, 0);
    }

    public void setSoundInstruction(String fileName, Instruction[] instructions) {
        // With stopOnNewInstruction false, audio already playing carries on while the new file and
        // texts are stored for the next play.
        if (stopOnNewInstruction) {
            stop();
        }
        this.fileName = fileName;
        this.instructions = instructions;
    }

    private void play() {
        File audio = new File(AppResourcesManager.getAppResourcesManager().getPathAudiosInstructions(), fileName);
        if (audio.exists()) {
            MediaPlayerManager.getInstance().initializeMediaPlayer(audio.getPath());
            // When the audio finishes, stop releases the player and restores the play icon.
            MediaPlayerManager.getInstance().onCompletedListener(mediaPlayer -> stop());
            MediaPlayerManager.getInstance().playCurrentAudio();
        } else {
            StringBuilder text = new StringBuilder();
            for (Instruction instruction : instructions) {
                text.append(instruction.text).append('\n');
            }
            // Each text goes on its own line; an empty array speaks an empty string.
            TextToSpeechManager.speak(text.toString());
        }
        playing = true;
        setCompoundDrawablesWithIntrinsicBounds(pauseDrawableId, 0, 0, 0);
    }

    private void stop() {
        // Either the player or speech may be running, so both are stopped. The icon is reset even
        // when nothing played.
        if (playing) {
            MediaPlayerManager.getInstance().releaseMediaPlayer();
            TextToSpeechManager.stop();
        }
        playing = false;
        setCompoundDrawablesWithIntrinsicBounds(playDrawableId, 0, 0, 0);
    }
}
