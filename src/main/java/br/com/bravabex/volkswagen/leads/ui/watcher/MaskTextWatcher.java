/*
 * Reformats an EditText on every change by stripping its text to digits and refilling a mask,
 * where each '#' takes the next digit and other characters are copied in. Subclasses only supply
 * the mask. onTextChanged writes the result back with setText, which fires onTextChanged again,
 * and isUpdating makes that second call only store the cleaned text as oldText for comparison with
 * the next edit.
 */
package br.com.bravabex.volkswagen.leads.ui.watcher;

import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import java.lang.ref.WeakReference;

/**
 * Uses a text mask to format the insertion. Possible anchors are:
 *
 * '#' : Filled with text
 *
 * ('.', '/', '-') : Filled with formatting character.
 *
 */
public abstract class MaskTextWatcher implements TextWatcher {

    /**
     * Held weakly so the watcher does not keep the view alive; onTextChanged stops once it is
     * cleared.
     */
    protected final WeakReference<EditText> reference;

    private StringBuilder maskText;

    private String oldText = "";

    private boolean isUpdating;

    protected MaskTextWatcher(@NonNull EditText editText) {
        this.reference = new WeakReference<>(editText);
    }

    protected abstract String getMask();

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        if (reference.get() == null) {
            return;
        }

        if (maskText == null) {
            maskText = new StringBuilder();
        } else {
            maskText.delete(0, maskText.length());
        }

        String str = clean(reference.get().getText().toString());

        if (isUpdating) {
            oldText = str;
            isUpdating = false;
            return;
        }

        int index = 0;

        for (final char m : getMask().toCharArray()) {

            // Separators are kept while digits are added, but on deletion one is dropped when
            // every digit is used up: with mask #####-###, going from 123456 to 12345 reaches the
            // dash at index 5, so the result is 12345.
            if ((m != '#' && str.length() > oldText.length()) || (m != '#' && str.length() < oldText.length() && str.length() != index)) {
                maskText.append(m);
            } else {
                try {
                    maskText.append(str.charAt(index));
                    index++;
                } catch (Exception e) {
                    // Running out of digits ends the mask, so a partial entry gets no trailing
                    // separators.
                    break;
                }
            }
        }
        isUpdating = true;

        reference.get().setText(maskText.toString());
        // Puts the cursor after the last character of the rebuilt text.
        reference.get().setSelection(reference.get().length());
    }

    /**
     * Remove all special characters and letter in order to return only numbers.
     */
    public static String clean(@NonNull String text) {
        return text.replaceAll("[^0-9]*", "");
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Nothing
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Nothing
    }
}
