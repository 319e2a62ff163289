/*
 * ArrayAdapter for spinners that uses the app's spinner layouts for both the closed row and the
 * dropdown rows. Both view methods pass through setupView, which colours position 0 gray and every
 * other position black, so the first item reads as a prompt. Both methods cast the inflated view
 * to AppCompatTextView, so the two layouts must have that as their root.
 */
package br.com.bravabex.volkswagen.leads.ui.base;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import br.com.bravabex.volkswagen.leads.R;

import java.util.List;

public class BaseSpinnerAdapter<T> extends ArrayAdapter<T> {

    /**
     * Protected, so only subclasses create it; the list passed in becomes the items ArrayAdapter
     * shows and appends to.
     */
    protected BaseSpinnerAdapter(@NonNull Context context, @NonNull List<T> items) {
        super(context, R.layout.view_spinner, items);
        setDropDownViewResource(R.layout.view_spinner_drop_down);
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        // Throws ClassCastException if the root of view_spinner is not an AppCompatTextView.
        final AppCompatTextView view =
                (AppCompatTextView) super.getView(position, convertView, parent);

        setupView(view, position);

        return view;
    }

    @Override
    public View getDropDownView(int position,
                                @Nullable View convertView,
                                @NonNull ViewGroup parent) {
        // Same cast rule for view_spinner_drop_down.
        final AppCompatTextView view =
                (AppCompatTextView) super.getDropDownView(position, convertView, parent);

        setupView(view, position);

        return view;
    }

    /**
     * The colour is set on every call because convertView may be recycled from another position.
     * Without the else branch, a reused row could keep the gray prompt colour.
     */
    private void setupView(@NonNull AppCompatTextView view, int position) {
        if (position == 0) {
            view.setTextColor(ContextCompat.getColor(view.getContext(), R.color.gray));
        } else {
            view.setTextColor(Color.BLACK);
        }
    }
}
