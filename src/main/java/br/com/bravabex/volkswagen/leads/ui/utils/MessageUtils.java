package br.com.bravabex.volkswagen.leads.ui.utils;

import android.graphics.Color;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.design.widget.Snackbar;
import android.view.View;

/**
 * Utilities methods to show different types of messages to the user.
 *
 */
public class MessageUtils {

    private MessageUtils() {
    }

    /**
     * Shows a non-leaving snackbar message with a OK button
     */
    public static Snackbar showMessage(@NonNull View view, @StringRes int message) {

        // LENGTH_INDEFINITE keeps the snackbar up until OK is tapped or the caller dismisses the
        // returned instance.
        return showSnackbar(view, message, Snackbar.LENGTH_INDEFINITE, Color.GREEN);
    }

    /**
     * Shows a error typed message
     */
    public static void showErrorMessage(@NonNull View view, @StringRes int errorMessage) {

        showSnackbar(view, errorMessage, Snackbar.LENGTH_SHORT, Color.RED);
    }

    /**
     * The colour is applied only to the OK action label through setActionTextColor. The message
     * text keeps the default colour.
     */
    private static Snackbar showSnackbar(@NonNull View view, @StringRes int message, final int length, @ColorInt int textColor) {

        final Snackbar snackbar = Snackbar.make(view, message, length)
                .setActionTextColor(textColor)
                .setAction(android.R.string.ok, v -> {
                    // nothing to do
                });

        snackbar.show();

        return snackbar;
    }
}
