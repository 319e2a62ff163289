/*
 * Displays one chosen dealership: a bold, enlarged name line followed by "address, district" and
 * "city - state" lines, plus a remove icon. bind fills the text, shows the icon and stores the
 * listener; clear empties the text and hides the icon. Tapping the icon opens a confirmation
 * dialog, and only a positive answer clears the view and notifies the listener. textDealership and
 * viewRemove are filled in after inflation by SelectedDealershipView_, so bind and clear need that
 * binding to have run.
 */
package br.com.bravabex.volkswagen.leads.ui.main;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.view.ContextThemeWrapper;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import br.com.bravabex.volkswagen.leads.R;
import br.com.bravabex.volkswagen.leads.database.model.Dealership;

import com.binaryfork.spanny.Spanny;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_selected_dealership)
public class SelectedDealershipView extends LinearLayout {

    @ViewById
    AppCompatTextView textDealership;

    @ViewById
    AppCompatImageView viewRemove;

    private RemoveDealershipListener listener;

    /**
     * Lays the children out in a horizontal row, centred both ways.
     */
    SelectedDealershipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    void bind(@NonNull Dealership dealer, RemoveDealershipListener listener) {
        // Both spans cover only this first string; RelativeSizeSpan 1.222 makes it about 22%
        // larger, e.g. 18sp body text shows the name at roughly 22sp.
        Spanny spanny = new Spanny(
                getContext().getString(R.string.dealership_name, dealer.realmGet$name()),
                new StyleSpan(Typeface.BOLD),
                new RelativeSizeSpan(1.222f));

        // The appended parts carry no spans, giving "name\naddress, district\ncity - state" with
        // only the first line styled.
        spanny.append("\n")
                .append(dealer.realmGet$address())
                .append(", ")
                .append(dealer.realmGet$district())
                .append("\n")
                .append(dealer.realmGet$city())
                .append(" - ")
                .append(dealer.realmGet$state());

        textDealership.setText(spanny);
        viewRemove.setVisibility(VISIBLE);

        // Each bind replaces the previous listener; a null listener is tolerated by the check in
        // the dialog callback.
        this.listener = listener;
    }

    void clear() {
        textDealership.setText("");
        viewRemove.setVisibility(GONE);
    }

    @Click(R.id.view_remove)
    void onRemoveButtonClick() {
        // ContextThemeWrapper applies AppTheme_Dialog to the dialog; the cancel button has no
        // listener, so it only dismisses.
        new AlertDialog.Builder(new ContextThemeWrapper(getContext(), R.style.AppTheme_Dialog))
                .setTitle(R.string.dealership_remove_title)
                .setMessage(R.string.dealership_remove_message)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // The view is cleared before the listener is told, so the listener sees
                        // the emptied state.
                        clear();
                        if (listener != null) {
                            listener.onDealershipRemoved();
                        }
                    }
                }).show();
    }

    interface RemoveDealershipListener {
        void onDealershipRemoved();
    }
}
