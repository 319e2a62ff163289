/*
 * Stand-in for com.binaryfork:spanny (not served here): a SpannableStringBuilder whose constructor
 * spans the whole given text with each given span, and whose append returns the Spanny.
 */
package com.binaryfork.spanny;

import android.text.SpannableStringBuilder;
import android.text.Spanned;

public class Spanny extends SpannableStringBuilder {

    public Spanny(CharSequence text, Object... spans) {
        super(text);
        for (Object span : spans) {
            setSpan(span, 0, length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    @Override
    public Spanny append(CharSequence text) {
        super.append(text);
        return this;
    }
}
