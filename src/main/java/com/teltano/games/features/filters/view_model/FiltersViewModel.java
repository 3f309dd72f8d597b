/*
 * Keeps the filter sections and an observable list of selected filters in an AndroidViewModel, so
 * both outlive a configuration change of the screen. Observers of getSelectedFilters are told each
 * time setSelectedFilters replaces the list.
 */
package com.teltano.games.features.filters.view_model;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.teltano.games.features.filters.utils.Filter;
import com.teltano.games.features.filters.utils.SectionItems;

import java.util.ArrayList;
import java.util.List;

/**
 * A universe's filter sections and the filters ticked in them (none at first).
 */
public class FiltersViewModel extends AndroidViewModel {

    private List<SectionItems> sectionsItems = new ArrayList<>();
    /**
     * Starts with an empty list so observers get a non-null value at once; setValue must be called
     * on the main thread.
     */
    private final MutableLiveData<List<Filter>> selectedFilters = new MutableLiveData<>(new ArrayList<>());

    public FiltersViewModel(Application application) {
        super(application);
    }

    public void setSectionsItems(List<SectionItems> sectionsItems) {
        this.sectionsItems = sectionsItems;
    }

    public List<SectionItems> getSectionsItems() {
        return sectionsItems;
    }

    public LiveData<List<Filter>> getSelectedFilters() {
        return selectedFilters;
    }

    public void setSelectedFilters(List<Filter> filters) {
        selectedFilters.setValue(filters);
    }
}
