/*
 * Shared activity base that installs a toolbar as the support action bar with a title. It also
 * holds the snackbar currently shown, so subclasses can hide it later.
 */
package br.com.bravabex.volkswagen.leads.ui.base;

import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

public class BaseActivity extends AppCompatActivity {

    /**
     * Keeps track of the current snackbar so that the dismissSnackbar method can dismiss it.
     */
    protected Snackbar snackbar;

    protected void setupToolbar(@NonNull Toolbar toolbar, @StringRes int titleRes) {
        setSupportActionBar(toolbar);

        // The title is set only if an action bar exists after setSupportActionBar.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(titleRes);
        }
    }

    protected void dismissSnackbar() {
        // The dismiss runs 500 ms later on the looper of the calling thread. The field is then
        // cleared, so a second call finds null and does nothing.
        new Handler().postDelayed(() -> {
            if (snackbar != null) {
                snackbar.dismiss();
                snackbar = null;
            }
        }, 500L);
    }
}
