/*
 * Holds one static TextToSpeech engine, made by setup. Calling speak or stop before setup does
 * nothing.
 */
package com.brimevel.utils;

import android.content.Context;
import android.speech.tts.TextToSpeech;

import java.util.Locale;

/**
 * The app's speech, in the language it was set up with.
 */
public class TextToSpeechManager {

    private static TextToSpeech textToSpeech;

    public static void setup(Context context, Locale locale) {
        // The engine starts asynchronously, and the language is set only in the callback, once
        // initialisation reports success.
        textToSpeech = new TextToSpeech(context.getApplicationContext(), status -> {
            if (status == TextToSpeech.SUCCESS) {
                textToSpeech.setLanguage(locale);
            }
        });
    }

    public static void speak(String text) {
        if (textToSpeech != null) {
            // QUEUE_FLUSH drops whatever is being spoken, so each call replaces the previous text.
            textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null, "instructions");
        }
    }

    public static void stop() {
        if (textToSpeech != null) {
            textToSpeech.stop();
        }
    }
}
