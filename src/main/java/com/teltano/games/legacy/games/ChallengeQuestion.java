/*
 * Builds a Challenge from an imported JSON question. The JSON constructor reads the fields and
 * hands them to the plain constructor.
 */
package com.teltano.games.legacy.games;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A challenge read from an imported question: "question", "options", "answer" and "image".
 */
public class ChallengeQuestion extends Challenge {

    public ChallengeQuestion(String question, String[] options, String answer, String imageFileName) {
        super(question, options, answer, imageFileName);
    }

    public ChallengeQuestion(JSONObject json) throws JSONException {
        // "question" and "image" fall back to null when absent, but a missing "options" array or
        // "answer" throws JSONException.
        this(json.optString("question", null), strings(json.getJSONArray("options")), json.getString("answer"),
                json.optString("image", null));
    }

    public static String[] strings(JSONArray array) throws JSONException {
        // Copies each element as a string, keeping the array's order.
        String[] strings = new String[array.length()];
        for (int i = 0; i < strings.length; i++) {
            strings[i] = array.getString(i);
        }
        return strings;
    }
}
