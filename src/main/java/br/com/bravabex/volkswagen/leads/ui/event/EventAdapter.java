/*
 * Spinner adapter for events that starts with one placeholder EventVO built from a string resource
 * and appends fetched events after it. Closed rows use the base rendering. Dropdown rows after the
 * placeholder are rewritten as four lines: name, description, place and address.
 */
package br.com.bravabex.volkswagen.leads.ui.event;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.view.ViewGroup;

import br.com.bravabex.volkswagen.leads.R;
import br.com.bravabex.volkswagen.leads.api.model.EventVO;
import br.com.bravabex.volkswagen.leads.ui.base.BaseSpinnerAdapter;

import java.util.ArrayList;
import java.util.Collections;

class EventAdapter extends BaseSpinnerAdapter<EventVO> {

    /**
     * The placeholder is wrapped in an ArrayList because Collections.singletonList is fixed-size,
     * and the later addAll would throw on it.
     */
    EventAdapter(@NonNull Context context) {
        /*
         * Initializing the adapter with a placeholder item at position 0.
         */
        super(context,
                new ArrayList<>(Collections.singletonList(
                        new EventVO(context.getString(R.string.events_first_event)))));
    }

    @Override
    public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        final AppCompatTextView view =
                (AppCompatTextView) super.getDropDownView(position, convertView, parent);

        // The placeholder keeps the text from the base adapter; only real events get the four-line
        // layout.
        if (position > 0) {
            setupEventDropDownView(view, position);
        }

        return view;
    }

    private void setupEventDropDownView(@NonNull AppCompatTextView view, int position) {
        final EventVO event = getItem(position);

        if (event != null) {
            // A null field prints as the text null on its own line.
            view.setText(String.format(
                    "%s\n%s\n%s\n%s",
                    event.name,
                    event.description,
                    event.place,
                    event.address));
        }
    }

    /**
     * Appends after the existing items without clearing them, so calling this twice duplicates
     * every event.
     */
    void setEvents(@NonNull ArrayList<EventVO> items) {
        addAll(items);
        notifyDataSetChanged();
    }
}
