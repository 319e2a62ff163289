/*
 * Formats a field as five digits, a dash and four digits, with all masking done by
 * MaskTextWatcher.
 */
package br.com.bravabex.volkswagen.leads.ui.watcher;

import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatEditText;

public class PhoneTextWatcher extends MaskTextWatcher {

    public PhoneTextWatcher(@NonNull AppCompatEditText editText) {
        super(editText);
    }

    @Override
    protected String getMask() {
        return "#####-####";
    }

}
