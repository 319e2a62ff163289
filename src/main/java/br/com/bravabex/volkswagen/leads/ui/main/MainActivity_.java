/*
 * Connects MainActivity to the AndroidAnnotations runtime. onCreate installs this activity's
 * notifier, reads the intent extras, runs MainActivity.onCreate, restores the previous notifier
 * and sets the layout; each setContentView then notifies onViewChanged, which binds layouyt and
 * toolbar and calls setup. Calls to createLeadVOs are moved to a background thread and calls to
 * sendLeads to the UI thread. IntentBuilder_ writes the same extra keys that injectExtras_ reads.
 */
package br.com.bravabex.volkswagen.leads.ui.main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import br.com.bravabex.volkswagen.leads.R;
import br.com.bravabex.volkswagen.leads.api.model.EventVO;
import br.com.bravabex.volkswagen.leads.api.model.LeadVO;
import br.com.bravabex.volkswagen.leads.database.model.Lead;

import java.util.ArrayList;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Subclass that injects the extras, binds views and the options menu, and runs the background and
 * UI-thread methods of MainActivity; intents built here target this class.
 */
@SuppressLint("Registered")
public final class MainActivity_ extends MainActivity
        implements HasViews, OnViewChangedListener {

    /**
     * Extra keys shared by IntentBuilder_ and injectExtras_; EventActivityTest reads the started
     * intent with them as well.
     */
    public static final String ACCESS_TOKEN_EXTRA = "accessToken";
    public static final String EVENT_EXTRA = "event";

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This activity's notifier is current only during init_ and super.onCreate, then the
        // previous one is put back.
        OnViewChangedNotifier previousNotifier =
                OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ runs before super.onCreate, so MainActivity.onCreate already sees accessToken and
        // event.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Called after the notifier is restored; the override below fires onViewChanged, which
        // binds the views and calls setup.
        setContentView(R.layout.activity_main);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: the caller's declared type must match the view, or a ClassCastException
        // surfaces at the assignment.
        return (T) findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        // Registers this activity on the notifier installed at that moment, which onCreate set to
        // onViewChangedNotifier_.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The extras are read before the content view is set, so setup sees them.
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every setContentView overload notifies, so setup runs again each time the content view
        // is replaced.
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

    public static MainActivity_.IntentBuilder_ intent(Context context) {
        return new MainActivity_.IntentBuilder_(context);
    }

    public static MainActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new MainActivity_.IntentBuilder_(fragment);
    }

    public static MainActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new MainActivity_.IntentBuilder_(supportFragment);
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        // With no extras, or a missing key, the field keeps whatever value it already held.
        if (extras_ != null) {
            if (extras_.containsKey(ACCESS_TOKEN_EXTRA)) {
                this.accessToken = extras_.getString(ACCESS_TOKEN_EXTRA);
            }
            if (extras_.containsKey(EVENT_EXTRA)) {
                // A value of another type under this key throws ClassCastException here.
                this.event = (EventVO) extras_.getSerializable(EVENT_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Re-reads the extras whenever the intent is replaced, so accessToken and event follow the
        // latest intent.
        injectExtras_();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.main, menu);
        // Keeps the sync item for MainActivity; it is reassigned each time the menu is inflated
        // again.
        menuSync = menu.findItem(R.id.action_sync);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // MainActivity's own handling comes first; action_sync reaches onSyncButtonClick only when
        // super returns false.
        boolean handled = super.onOptionsItemSelected(item);
        if (handled) {
            return true;
        }
        int itemId_ = item.getItemId();
        if (itemId_ == R.id.action_sync) {
            onSyncButtonClick();
            return true;
        }
        return false;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Ids match the field names, layouyt included; setup runs only after both views are bound.
        layouyt = hasViews.internalFindViewById(R.id.layouyt);
        toolbar = hasViews.internalFindViewById(R.id.toolbar);
        setup();
    }

    @Override
    void createLeadVOs(final String accessToken, final ArrayList<Lead> leads) {
        // Runs the real createLeadVOs on a BackgroundExecutor thread with no delay; the caller
        // returns at once.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    MainActivity_.super.createLeadVOs(accessToken, leads);
                } catch (final Throwable e) {
                    // Errors from the background work go to the default uncaught handler instead
                    // of being lost on the pool thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    void sendLeads(final String accessToken, final ArrayList<Lead> leads, final ArrayList<LeadVO> leadVOs) {
        // Posts the real sendLeads to the UI thread with no delay, so it may be called from any
        // thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MainActivity_.super.sendLeads(accessToken, leads, leadVOs);
            }
        }, 0L);
    }

    /**
     * Builds intents for MainActivity_; accessToken and event put the extras that injectExtras_
     * reads back.
     */
    public static class IntentBuilder_
            extends ActivityIntentBuilder<MainActivity_.IntentBuilder_> {

        private Fragment fragment_;

        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, MainActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), MainActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), MainActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Tried in order: support fragment, platform fragment, activity context, then plain
            // context; the last branch starts the activity without a result.
            if (fragmentSupport_ != null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else if (fragment_ != null) {
                // The platform Fragment overload with options needs API 16, so older devices drop
                // lastOptions.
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

        public MainActivity_.IntentBuilder_ accessToken(String accessToken) {
            return super.extra(ACCESS_TOKEN_EXTRA, accessToken);
        }

        public MainActivity_.IntentBuilder_ event(EventVO event) {
            // Stored as Serializable, matching the getSerializable call in injectExtras_.
            return super.extra(EVENT_EXTRA, event);
        }
    }
}
