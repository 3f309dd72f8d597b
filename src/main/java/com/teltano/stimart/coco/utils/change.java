/*
 * An immutable value holding a universe icon resource id and two button colors kept as strings,
 * returned by ModeHandler.invoke.
 */
package com.teltano.stimart.coco.utils;

public class change {
    private final int universeIconId;
    /**
     * The colors are stored as given, with no parsing or validation here.
     */
    private final String thinksButtonColor;
    private final String movesButtonColor;

    public change(int universeIconId, String thinksButtonColor, String movesButtonColor) {
        this.universeIconId = universeIconId;
        this.thinksButtonColor = thinksButtonColor;
        this.movesButtonColor = movesButtonColor;
    }

    public int getUniverseIconId() {
        return universeIconId;
    }

    public String getThinksButtonColor() {
        return thinksButtonColor;
    }

    public String getMovesButtonColor() {
        return movesButtonColor;
    }
}
