package com.teltano.stimart.common.models;

/**
 * A person's saved game for one game and level: its description and chrono.
 */
public class GamePersonInfo {

    private final int id;
    private final String description;
    private final String chrono;

    public GamePersonInfo(int id, String description, String chrono) {
        this.id = id;
        this.description = description;
        this.chrono = chrono;
    }

    public int getId() {
        return id;
    }

    public String getDescription() {
        return description;
    }

    public String getChrono() {
        return chrono;
    }
}
