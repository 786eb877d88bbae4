/*
 * Closes the search results screen when its close view is clicked, returning to the screen that
 * opened it.
 */
package me.zenderel.android;

import android.view.View;

class SearchResultCloseListener implements View.OnClickListener {
    final SearchResultActivity activity;

    SearchResultCloseListener(SearchResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
