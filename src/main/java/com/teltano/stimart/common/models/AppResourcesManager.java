/*
 * Holds the process-wide resource folder paths under the app's files directory. init must run
 * before getAppResourcesManager, which returns null until then. Every getter except getPathMaps
 * creates its folder on demand. Each returns an absolute path ending in "/", so callers append
 * file names directly.
 */
package com.teltano.stimart.common.models;

import android.content.Context;

import java.io.File;

/**
 * The folders of the downloaded resources, under the app's files dir. Each path ends with "/".
 */
public class AppResourcesManager {

    /**
     * Set by init; a later init replaces it.
     */
    private static AppResourcesManager appResourcesManager;
    private final String pathResources;

    private AppResourcesManager(Context context) {
        pathResources = new File(context.getFilesDir(), "resources").getAbsolutePath() + "/";
    }

    public static void init(Context context) {
        appResourcesManager = new AppResourcesManager(context);
    }

    public static AppResourcesManager getAppResourcesManager() {
        return appResourcesManager;
    }

    private String folder(String name) {
        File folder = new File(pathResources, name);
        // The mkdirs result is ignored: it is false both when the folder already exists and when
        // creation fails, and the path is returned in either case.
        folder.mkdirs();
        return folder.getAbsolutePath() + "/";
    }

    public String getPathResources() {
        return folder("");
    }

    public String getPathImages() {
        return folder("images");
    }

    public String getPathCards() {
        return folder("cards");
    }

    public String getPathAudios() {
        return folder("audios");
    }

    public String getPathAudiosInstructions() {
        return folder("audios/instructions");
    }

    public String getPathAudiosCoachReactions() {
        return folder("audios/coach_reactions");
    }

    /** Not created here: it exists only when a synchronization brought maps. */
    public String getPathMaps() {
        return pathResources + "maps/";
    }
}
