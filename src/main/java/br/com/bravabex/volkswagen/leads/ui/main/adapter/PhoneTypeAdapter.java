/*
 * Spinner adapter whose items are the strings of the PhoneType array resource, read through the
 * given context's resources and passed to BaseSpinnerAdapter.
 */
package br.com.bravabex.volkswagen.leads.ui.main.adapter;

import android.content.Context;
import android.support.annotation.NonNull;

import br.com.bravabex.volkswagen.leads.R;
import br.com.bravabex.volkswagen.leads.ui.base.BaseSpinnerAdapter;

import java.util.Arrays;

public class PhoneTypeAdapter extends BaseSpinnerAdapter<String> {

    public PhoneTypeAdapter(@NonNull Context context) {
        super(context, Arrays.asList(context.getResources().getStringArray(R.array.PhoneType)));
    }
}
