/*
 * Concrete subclass of EventActivity that binds its views and click handling. onCreate makes this
 * activity's view-change notifier current around the superclass onCreate. Each setContentView
 * override then fires that notifier, which calls onViewChanged: it looks up the four views by id,
 * attaches the confirm click listener, and calls setup. The static intent methods return a builder
 * that launches this class from a context, a platform fragment or a support fragment.
 */
package br.com.bravabex.volkswagen.leads.ui.event;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import br.com.bravabex.volkswagen.leads.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

@SuppressLint("Registered")
public final class EventActivity_ extends EventActivity
        implements HasViews, OnViewChangedListener {

    /**
     * One notifier per activity; this activity registers itself on it during init_.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in so that registerOnViewChangedListener in init_ attaches to
        // this activity's notifier. The previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier =
                OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the content fires onViewChanged and therefore setup, so view binding and the
        // network calls begin at the end of onCreate.
        setContentView(R.layout.activity_event);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: the type at the assignment decides T, so an id whose view has another
        // type fails with ClassCastException there.
        return (T) findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * Each overload notifies after the layout is set. Any later setContentView call rebinds the
     * fields and runs setup again, including a new authentication.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams lp) {
        super.setContentView(view, lp);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static EventActivity_.IntentBuilder_ intent(Context context) {
        return new EventActivity_.IntentBuilder_(context);
    }

    public static EventActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new EventActivity_.IntentBuilder_(fragment);
    }

    public static EventActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new EventActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A lookup returns null when the layout lacks that id; only the button is null-checked
        // before use.
        layout = hasViews.internalFindViewById(R.id.layout);
        toolbar = hasViews.internalFindViewById(R.id.toolbar);
        spinnerEvent = hasViews.internalFindViewById(R.id.spinner_event);
        buttonConfirm = hasViews.internalFindViewById(R.id.button_confirm);
        if (buttonConfirm != null) {
            buttonConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onConfirmButtonClick();
                }
            });
        }
        // setup runs last, after all fields are assigned, because it uses toolbar, spinnerEvent
        // and layout.
        setup();
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<EventActivity_.IntentBuilder_> {

        /**
         * At most one of the two fragment fields is set, by the matching constructor, and
         * startForResult launches through it.
         */
        private Fragment fragment_;

        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, EventActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's activity becomes the context for building the intent.
            super(fragment.getActivity(), EventActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), EventActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Launch route is picked in this order: support fragment, platform fragment, an
            // Activity context, and finally plain startActivity, which drops requestCode and
            // cannot deliver a result.
            if (fragmentSupport_ != null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else if (fragment_ != null) {
                // The overload that takes options exists only from API 16, so older versions
                // launch without lastOptions.
                if (Build.VERSION.SDK_INT >= 16) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    fragment_.startActivityForResult(intent, requestCode);
                }
            } else if (context instanceof Activity) {
                ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
            } else {
                if (Build.VERSION.SDK_INT >= 16) {
                    context.startActivity(intent, lastOptions);
                } else {
                    context.startActivity(intent);
                }
            }
            return new PostActivityStarter(context);
        }
    }
}
