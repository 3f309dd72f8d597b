package com.teltano.games.legacy.common.utils;

public class Tools {

    public static String loadFileContent(String path) {
        return com.teltano.stimart.utils.Tools.loadFileContent(path);
    }
}
