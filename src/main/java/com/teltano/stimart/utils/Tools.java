package com.teltano.stimart.utils;

import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import com.teltano.stimart.common.models.AppResourcesManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class Tools {

    private static final String TAG = "Tools";

    /** Makes the view beat, growing a little and back, the given number of times. */
    public static void startPulseAnimation(View view, int repeatCount) {
        ScaleAnimation pulse = new ScaleAnimation(1f, 1.1f, 1f, 1.1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        pulse.setDuration(400);
        pulse.setRepeatMode(Animation.REVERSE);
        pulse.setRepeatCount(repeatCount * 2);
        view.startAnimation(pulse);
    }

    /**
     * Names of the files in the folder, logged; empty when it does not exist.
     */
    public static List<String> getFilesInFolder(String path) {
        List<String> names = new ArrayList<>();
        File[] files = new File(path).listFiles();
        if (files != null) {
            for (File file : files) {
                names.add(file.getName());
            }
        }
        Log.d(TAG, "getFilesInFolder " + path + " : " + names);
        return names;
    }

    public static boolean fileExists(String path) {
        return new File(path).exists();
    }

    /**
     * Whether the file is in the resource folder of that type: 0 images, 1 cards, 2 audios,
     * 3 the resources folder itself.
     */
    public static boolean fileExists(int folderType, String fileName) {
        AppResourcesManager manager = AppResourcesManager.getAppResourcesManager();
        String[] folders = {manager.getPathImages(), manager.getPathCards(), manager.getPathAudios(), manager.getPathResources()};
        boolean exists = fileExists(folders[folderType] + fileName);
        Log.d(TAG, "fileExists " + fileName + " : " + exists);
        return exists;
    }

    public static boolean deleteFile(String path) {
        return new File(path).delete();
    }

    /**
     * Deletes what the folder holds, and the folder itself when deleteFolder is set; true when
     * all of it went.
     */
    public static boolean deleteOrEmptyFolder(File folder, boolean deleteFolder) {
        boolean deleted = true;
        File[] files = folder.listFiles();
        if (files != null) {
            for (File file : files) {
                deleted &= file.isDirectory() ? deleteOrEmptyFolder(file, true) : file.delete();
            }
        }
        if (deleteFolder && folder.exists()) {
            deleted &= folder.delete();
        }
        return deleted;
    }

    /**
     * The file's text (UTF-8), or null when it cannot be read.
     */
    public static String loadFileContent(String path) {
        try (InputStream in = new FileInputStream(path)) {
            return new String(com.brimevel.tools.Tools.readAll(in), "UTF-8");
        } catch (IOException e) {
            Log.e(TAG, "loadFileContent " + path + " : " + e);
            return null;
        }
    }
}
