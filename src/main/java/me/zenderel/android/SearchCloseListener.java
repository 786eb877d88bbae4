/*
 * Closes the city search screen when its close view is clicked, returning to the previous screen.
 */
package me.zenderel.android;

import android.view.View;

class SearchCloseListener implements View.OnClickListener {
    final SearchActivity activity;

    SearchCloseListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
