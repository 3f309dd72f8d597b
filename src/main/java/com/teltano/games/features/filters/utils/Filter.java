package com.teltano.games.features.filters.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * A filter of a section: its title and the games (mnemonics) it allows.
 */
public class Filter {

    private String title;
    private String section;
    private List<String> games = new ArrayList<>();

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSection() {
        return section;
    }

    public void setSection(String section) {
        this.section = section;
    }

    public List<String> getGames() {
        return games;
    }

    public void setGames(List<String> games) {
        this.games = games;
    }
}
