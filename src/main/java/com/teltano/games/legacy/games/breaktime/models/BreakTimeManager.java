/*
 * Stores, per person, the break categories to hide in the default shared preferences. The list is
 * kept as a single comma-separated string.
 */
package com.teltano.games.legacy.games.breaktime.models;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.teltano.stimart.common.models.Person;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The break categories each person hid, kept as a comma-separated list.
 */
public class BreakTimeManager {

    private final SharedPreferences prefs;

    public BreakTimeManager(Context context) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    private static String key(Person person) {
        // A null person maps to id -1, so all callers without a person share one key.
        return "breakTimeGamesToHide_" + (person == null ? -1 : person.getId());
    }

    public List<String> getGamesToHide(Person person) {
        String games = prefs.getString(key(person), "");
        // An empty or missing value gives an empty list, because splitting "" would give one empty
        // entry. The list returned can be changed.
        return games.isEmpty() ? new ArrayList<>() : new ArrayList<>(Arrays.asList(games.split(",")));
    }

    /**
     * The string is stored as given, so callers join the categories with commas themselves.
     */
    public void saveGamesToHide(Person person, String gamesToHide) {
        prefs.edit().putString(key(person), gamesToHide).apply();
    }
}
