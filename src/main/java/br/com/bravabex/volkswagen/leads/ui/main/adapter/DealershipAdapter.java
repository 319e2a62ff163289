/*
 * Spinner adapter listing the distinct states, cities or districts of a dealership list, with a
 * hint string always at position 0 drawn in gray. The selection constant chooses which field
 * becomes the items and which parent field filters them: state for cities, city for districts. The
 * constructor builds the unfiltered list and keeps a copy of the dealers; filter rebuilds the
 * items from that copy, keeping only entries whose parent field equals the given text.
 */
package br.com.bravabex.volkswagen.leads.ui.main.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.IntDef;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import br.com.bravabex.volkswagen.leads.R;
import br.com.bravabex.volkswagen.leads.database.model.Dealership;

import java.util.ArrayList;
import java.util.List;

public class DealershipAdapter extends ArrayAdapter<String> {

    public static final int SELECTION_STATE = 1;

    public static final int SELECTION_CITY = 2;

    public static final int SELECTION_NEIGHBORHOOD = 3;

    @IntDef({SELECTION_STATE, SELECTION_CITY, SELECTION_NEIGHBORHOOD})
    public @interface Selection {
    }

    @StringRes
    private final int hintResId;

    @Selection
    private int selection;

    /**
     * A private copy, so later changes to the caller's list do not alter what filter rebuilds
     * from.
     */
    private final List<Dealership> dealerships;

    public DealershipAdapter(@NonNull Context context,
                             @StringRes int hintId,
                             @NonNull List<Dealership> dealers,
                             @Selection int selection) {
        super(context, R.layout.view_spinner);

        // filterText is null here, so every non-null, distinct value is listed.
        addAll(createItems(context, hintId, dealers, selection, null));
        setDropDownViewResource(R.layout.view_spinner_drop_down);

        dealerships = new ArrayList<>(dealers);
        hintResId = hintId;
        this.selection = selection;
    }

    private List<String> createItems(@NonNull Context context,
                                     @StringRes int hintId,
                                     @NonNull List<Dealership> dealers,
                                     @Selection int selection,
                                     @Nullable String filterText) {
        List<String> items = new ArrayList<>(1);
        items.add(context.getString(hintId));

        for (Dealership dealer : dealers) {
            String item = null;
            String filter = null;

            switch (selection) {
                case SELECTION_STATE:
                    item = dealer.realmGet$state();
                    break;
                case SELECTION_CITY:
                    item = dealer.realmGet$city();
                    filter = dealer.realmGet$state();
                    break;
                case SELECTION_NEIGHBORHOOD:
                    item = dealer.realmGet$district();
                    filter = dealer.realmGet$city();
                    break;
            }

            // Null values and repeats are dropped, with the first occurrence keeping its order.
            // Example: city selection over (SP, Campinas), (SP, Santos), (RJ, Niterói), (SP,
            // Campinas) filtered with "SP" gives [hint, Campinas, Santos]. For SELECTION_STATE
            // filter stays null, so any non-null filterText leaves only the hint. Matching is
            // exact and case-sensitive.
            boolean validation = item != null
                    && !items.contains(item)
                    && (filterText == null || filterText.equals(filter));

            if (validation) {
                items.add(item);
            }
        }

        return items;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        // The cast requires the root of view_spinner to be an AppCompatTextView.
        AppCompatTextView view = (AppCompatTextView) super.getView(position, convertView, parent);

        setupView(view, position);

        return view;
    }

    private void setupView(@NonNull AppCompatTextView view, int position) {
        // Position 0 is always the hint, so it is shown gray and every real item black.
        if (position == 0) {
            view.setTextColor(ContextCompat.getColor(view.getContext(), R.color.gray));
        } else {
            view.setTextColor(Color.BLACK);
        }
    }

    @Override
    public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        // Drop-down rows use view_spinner_drop_down, whose root must also be an AppCompatTextView.
        AppCompatTextView view = (AppCompatTextView) super.getDropDownView(position, convertView, parent);

        setupView(view, position);

        return view;
    }

    /**
     * Replaces all items with the hint plus the entries whose parent field equals filterText,
     * using the hint and selection given at construction.
     */
    public void filter(@NonNull Context context, @NonNull String filterText) {
        clear();
        addAll(createItems(context, hintResId, dealerships, selection, filterText));
        notifyDataSetChanged();
    }
}
