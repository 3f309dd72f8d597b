/*
 * Builds a dialog from the view model when it is created: a scrollable column with each section's
 * title followed by one check box per filter. Ticking and unticking edit a local copy of the
 * selected filters. Only the validate button hands that copy to the view model, so cancelling or
 * dismissing changes nothing. The context and the view model come through the constructor.
 */
package com.teltano.games.features.filters.presentation;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.teltano.games.R;
import com.teltano.games.features.filters.utils.Filter;
import com.teltano.games.features.filters.utils.SectionItems;
import com.teltano.games.features.filters.view_model.FiltersViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The view model's sections with a box per filter; validating gives the ticked filters to the
 * view model.
 */
public class FiltersFragment extends DialogFragment {

    private final Context context;
    private final FiltersViewModel viewModel;

    public FiltersFragment(Context context, FiltersViewModel viewModel) {
        this.context = context;
        this.viewModel = viewModel;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LinearLayout sections = new LinearLayout(context);
        sections.setOrientation(LinearLayout.VERTICAL);
        // Working on a copy lets cancelling undo the ticks. getValue must not be null here, or the
        // copy constructor throws.
        List<Filter> ticked = new ArrayList<>(viewModel.getSelectedFilters().getValue());
        for (SectionItems section : viewModel.getSectionsItems()) {
            TextView title = new TextView(context);
            title.setText(section.getTitle());
            sections.addView(title);
            for (Filter filter : section.getFilterItemList()) {
                CheckBox box = new CheckBox(context);
                box.setText(filter.getTitle());
                // contains uses Filter.equals on title and section, so a filter rebuilt with the
                // same title and section shows as ticked.
                box.setChecked(ticked.contains(filter));
                // The initial setChecked runs before the listener is attached, so it doesn't add
                // an already ticked filter a second time.
                box.setOnCheckedChangeListener((view, checked) -> {
                    if (checked) {
                        ticked.add(filter);
                    } else {
                        // remove drops the first filter that is equal by title and section.
                        ticked.remove(filter);
                    }
                });
                sections.addView(box);
            }
        }
        ScrollView scroll = new ScrollView(context);
        scroll.addView(sections);
        // The negative button has no listener, so it only dismisses the dialog.
        return new AlertDialog.Builder(context).setTitle(R.string.filters).setView(scroll)
                .setPositiveButton(R.string.validate, (dialog, which) -> viewModel.setSelectedFilters(ticked))
                .setNegativeButton(android.R.string.cancel, null).create();
    }
}
