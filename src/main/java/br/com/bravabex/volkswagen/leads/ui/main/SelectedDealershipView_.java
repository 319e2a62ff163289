/*
 * Inflates the view_selected_dealership layout into this LinearLayout and binds textDealership and
 * viewRemove, wiring the remove icon to onRemoveButtonClick. The constructor registers this view
 * as listener on its own notifier. Inflation runs on the first onFinishInflate, which comes from
 * the layout inflater when the view appears in XML, or from build when created in code. That
 * notification then calls onViewChanged to bind the fields.
 */
package br.com.bravabex.volkswagen.leads.ui.main;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.View;

import br.com.bravabex.volkswagen.leads.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SelectedDealershipView_ extends SelectedDealershipView

        implements 
            HasViews, 
            OnViewChangedListener
{

    /**
     * Guards against inflating the layout twice if onFinishInflate is called more than once.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public SelectedDealershipView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static SelectedDealershipView build(Context context, AttributeSet attrs) {
        SelectedDealershipView_ instance = new SelectedDealershipView_(context, attrs);
        // A view created in code gets no onFinishInflate from an inflater, so build calls it to
        // inflate and bind before returning.
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Passing this as root attaches the layout's children directly to this view.
            inflate(getContext(), R.layout.view_selected_dealership, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swapping in onViewChangedNotifier_ just for the registration ties this view to its own
        // notifier and leaves the previous current notifier as it was.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Searches this view and its children, so it finds the bound views only after inflation.
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        textDealership = ((AppCompatTextView) hasViews.internalFindViewById(R.id.text_dealership));
        viewRemove = ((AppCompatImageView) hasViews.internalFindViewById(R.id.view_remove));
        if (viewRemove!= null) {
            viewRemove.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    SelectedDealershipView_.this.onRemoveButtonClick();
                }

            });
        }
    }

}
