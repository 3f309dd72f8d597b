/*
 * A separate FiltersViewModel type with no added behaviour; its constructor only passes the
 * Application up.
 */
package com.teltano.stimart.coco.features.filters;

import android.app.Application;

import com.teltano.games.features.filters.view_model.FiltersViewModel;

public class FiltersMovesViewModel extends FiltersViewModel {

    public FiltersMovesViewModel( Application application ) {
        super( application );
    }
}
