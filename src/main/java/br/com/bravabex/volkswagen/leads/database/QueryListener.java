/*
 * Callback that receives the finished list of one query.
 */
package br.com.bravabex.volkswagen.leads.database;

import android.support.annotation.NonNull;

import java.util.ArrayList;

public interface QueryListener<T> {
    public void onQueryFinished(@NonNull ArrayList<T> list);
}
