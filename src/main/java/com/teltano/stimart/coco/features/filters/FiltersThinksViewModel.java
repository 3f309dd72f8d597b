/*
 * A separate FiltersViewModel type with no added behaviour; its constructor just hands the
 * Application to the parent.
 */
package com.teltano.stimart.coco.features.filters;

import android.app.Application;

import com.teltano.games.features.filters.view_model.FiltersViewModel;

public class FiltersThinksViewModel extends FiltersViewModel {

    public FiltersThinksViewModel( Application application ) {
        super( application );
    }
}
