package com.teltano.games.features.filters.utils;

/**
 * A section's title and the asset that lists its filters.
 */
public class FilterPath {

    public final String title;
    public final String assetPath;

    public FilterPath(String title, String assetPath) {
        this.title = title;
        this.assetPath = assetPath;
    }
}
