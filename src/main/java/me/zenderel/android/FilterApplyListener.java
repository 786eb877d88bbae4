/*
 * Applies the search filter panel: it copies the checked album types and the chosen search type
 * into the search screen, hides the panel and reloads from the first page.
 */
package me.zenderel.android;

import android.view.View;

class FilterApplyListener implements View.OnClickListener {
    final SearchResultActivity activity;

    FilterApplyListener(SearchResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.selectedAlbumTypes = this.activity.filterView.getCheckedTypes();
        // Maps the checked radio button to searchType 1 to 3 by its index in searchTypeIds, e.g.
        // the second id gives 2; if none matches, searchType keeps its old value.
        for (int i = 0; i < 3; i++) {
            if (this.activity.searchTypeGroup.getCheckedRadioButtonId() == this.activity.searchTypeIds[i]) {
                this.activity.searchType = i + 1;
                break;
            }
        }
        this.activity.filterMore.setVisibility(View.GONE);
        this.activity.loadFirstPage();
    }
}
