/*
 * Shows or hides the extra filter panel of the search results screen on each click. The panel
 * flips between VISIBLE and GONE, and an INVISIBLE panel becomes VISIBLE.
 */
package me.zenderel.android;

import android.view.View;

class FilterToggleListener implements View.OnClickListener {
    final SearchResultActivity activity;

    FilterToggleListener(SearchResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (this.activity.filterMore.getVisibility() == View.VISIBLE) {
            this.activity.filterMore.setVisibility(View.GONE);
        } else {
            this.activity.filterMore.setVisibility(View.VISIBLE);
        }
    }
}
