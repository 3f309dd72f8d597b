package com.teltano.games.features.filters.utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * A filter of a section: its title and the games (mnemonics) it allows. It is the same filter
 * by its title and section, so a ticked filter stays ticked when the sections are rebuilt.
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

    @Override
    public boolean equals(Object o) {
        return o instanceof Filter && Objects.equals(title, ((Filter) o).title) && Objects.equals(section, ((Filter) o).section);
    }

    @Override
    public int hashCode() {
        return Objects.hash(title, section);
    }
}
