/*
 * Groups filters under a section title and keeps each filter's section in step with that title
 * when the list is set.
 */
package com.teltano.games.features.filters.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * A section of filters; its filters know their section.
 */
public class SectionItems {

    private String title;
    private List<Filter> filterItemList = new ArrayList<>();

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<Filter> getFilterItemList() {
        return filterItemList;
    }

    /** Set after the title. */
    public void setFilterItemList(List<Filter> filterItemList) {
        this.filterItemList = filterItemList;
        // Each filter gets the title held at this moment; a later setTitle does not reach filters
        // already in the list.
        for (Filter filter : filterItemList) {
            filter.setSection(title);
        }
    }
}
