/*
 * Filters the city list for the typed text on a worker thread. It then posts message 1 so the
 * search screen's handler updates the list on the main thread. Setting searching first makes the
 * text watcher skip edits while this filter runs.
 */
package me.zenderel.android;

import android.text.Editable;

class SearchRunnable implements Runnable {
    final Editable editable;
    final SearchTextWatcher watcher;

    SearchRunnable(SearchTextWatcher watcher, Editable editable) {
        this.watcher = watcher;
        this.editable = editable;
    }

    @Override
    public void run() {
        this.watcher.activity.searching = true;
        this.watcher.activity.cityHelper.searchCities(this.editable.toString(), this.watcher.activity.allCities);
        this.watcher.activity.handler.sendEmptyMessage(1);
    }
}
