/*
 * Formats a field as five digits, a dash and three digits by supplying this mask to
 * MaskTextWatcher.
 */
package br.com.bravabex.volkswagen.leads.ui.watcher;

import android.support.annotation.NonNull;
import android.widget.EditText;

public class CepTextWatcher extends MaskTextWatcher {

    public CepTextWatcher(@NonNull EditText editText) {
        super(editText);
    }

    @Override
    protected String getMask() {
        return "#####-###";
    }
}
