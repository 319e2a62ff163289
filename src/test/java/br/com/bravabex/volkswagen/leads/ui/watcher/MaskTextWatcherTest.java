/*
 * Checks the input masks as a user would meet them: the CPF/CNPJ, phone and CEP watchers format
 * digits into separated text as they arrive. It also checks that deleting back to a separator
 * removes the separator as well.
 */
package br.com.bravabex.volkswagen.leads.ui.watcher;

import android.support.v7.view.ContextThemeWrapper;
import android.support.v7.widget.AppCompatEditText;

import br.com.bravabex.volkswagen.leads.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MaskTextWatcherTest {

    private final AppCompatEditText edit =
            new AppCompatEditText(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));

    /**
     * Appends one character at a time so that the watcher runs after each keystroke, as when
     * typing.
     */
    private void type(String digits) {
        for (char digit : digits.toCharArray()) {
            edit.append(String.valueOf(digit));
        }
    }

    private void deleteLast() {
        edit.getText().delete(edit.length() - 1, edit.length());
    }

    @Test
    public void cpfBecomesCnpjAtTheFifteenthCharacter() {
        edit.addTextChangedListener(new CpfCnpjTextWatcher(edit));
        type("52998224725");
        // Eleven digits give the 14-character CPF form.
        assertEquals("529.982.247-25", edit.getText().toString());

        edit.setText("");
        // The twelfth digit would make a 15th character, and from there the text is masked as a
        // CNPJ instead.
        type("11222333000181");
        assertEquals("11.222.333/0001-81", edit.getText().toString());
    }

    @Test
    public void phoneAndCep() {
        edit.addTextChangedListener(new PhoneTextWatcher(edit));
        type("9876543210");
        // Ten digits typed, but the mask keeps only nine, so the final 0 is dropped.
        assertEquals("98765-4321", edit.getText().toString());

        AppCompatEditText cep = new AppCompatEditText(edit.getContext());
        cep.addTextChangedListener(new CepTextWatcher(cep));
        // Set all at once rather than typed, so a single change is formatted too.
        cep.setText("01310100");
        assertEquals("01310-100", cep.getText().toString());
    }

    @Test
    public void deletingBackOverASeparatorDropsIt() {
        edit.addTextChangedListener(new CepTextWatcher(edit));
        type("013101");
        assertEquals("01310-1", edit.getText().toString());

        // Deleting the "1" would leave "01310-", and the watcher also drops the dangling
        // separator.
        deleteLast();
        assertEquals("01310", edit.getText().toString());
        deleteLast();
        assertEquals("0131", edit.getText().toString());
    }
}
