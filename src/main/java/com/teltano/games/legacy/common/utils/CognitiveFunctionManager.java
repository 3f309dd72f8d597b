/*
 * Keeps one static list of cognitive-function JSON objects loaded from an app asset.
 * initCognitiveFunctionWithJson empties the list, then fills it from the named file.
 * getCognitiveFunction returns the list itself rather than a copy, so a later load changes what
 * earlier callers hold.
 */
package com.teltano.games.legacy.common.utils;

import com.brimevel.account.Account;
import com.brimevel.platform.AppManager;
import com.brimevel.tools.Tools;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The cognitive functions ({"name", "games"}) that the app's games train, from its settings.
 */
public class CognitiveFunctionManager {

    private static final List<JSONObject> cognitiveFunctions = new ArrayList<>();

    /** Loads stimart-settings/Jsons/COCO_1/<fileName>.json; every account gets the same ones. */
    public static void initCognitiveFunctionWithJson(String fileName, Account account) {
        // Cleared before reading. An open or parse failure leaves the list empty or partly filled
        // and is rethrown as IllegalStateException carrying the file name.
        cognitiveFunctions.clear();
        try (InputStream in = AppManager.getAppManager().getContext().getAssets().open("stimart-settings/Jsons/COCO_1/" + fileName + ".json")) {
            // The file must hold a top-level JSON array whose elements are all objects.
            JSONArray functions = new JSONArray(new String(Tools.readAll(in), "UTF-8"));
            for (int i = 0; i < functions.length(); i++) {
                cognitiveFunctions.add(functions.getJSONObject(i));
            }
        } catch (IOException | JSONException e) {
            throw new IllegalStateException(fileName, e);
        }
    }

    public static List<JSONObject> getCognitiveFunction() {
        return cognitiveFunctions;
    }
}
