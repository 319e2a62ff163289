/*
 * Masks a field with one of two patterns, chosen on each change from the current length of the
 * field's text.
 */
package br.com.bravabex.volkswagen.leads.ui.watcher;

import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatEditText;

public class CpfCnpjTextWatcher extends MaskTextWatcher {

    public CpfCnpjTextWatcher(@NonNull AppCompatEditText editText) {
        super(editText);
    }

    @Override
    protected String getMask() {

        // The length counts separators: the short mask fills exactly 14 characters, so typing a
        // 15th, e.g. a digit after 123.456.789-01, switches to the longer mask.
        if (reference.get().getText().length() > 14) {
            return "##.###.###/####-##";
        } else {
            return "###.###.###-##";
        }
    }
}
