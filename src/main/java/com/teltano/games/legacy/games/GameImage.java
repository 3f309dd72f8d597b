package com.teltano.games.legacy.games;

/**
 * An image of a game (a puzzle's), with its texts and those of the other language.
 */
public class GameImage {
    public String image;
    public String title;
    public String description;
    public String alternateTitle;
    public String alternateDescription;
    public String alternateFlagName;
}
