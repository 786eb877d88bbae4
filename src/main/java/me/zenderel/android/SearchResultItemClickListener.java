/*
 * Handles taps on the search result list. A row whose id is -1 toggles the filter panel, and any
 * other row opens its album or its photographer.
 */
package me.zenderel.android;

import android.view.View;
import android.widget.AdapterView;

import me.zenderel.android.data.AlbumPageState;

class SearchResultItemClickListener implements AdapterView.OnItemClickListener {
    final SearchResultActivity activity;

    SearchResultItemClickListener(SearchResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
        if (id == -1) {
            if (this.activity.filterMore.getVisibility() == View.VISIBLE) {
                this.activity.filterMore.setVisibility(View.GONE);
            } else {
                this.activity.filterMore.setVisibility(View.VISIBLE);
            }
        } else {
            // The id, not the position, indexes results.
            AlbumPageState item = this.activity.results.get((int) id);
            // viewMode 1 marks an album result; any other value opens the photographer held in
            // item.user.
            if (item.viewMode == 1) {
                AlbumActivity.start(this.activity, item.album.albumUid);
            } else {
                PhotographerActivity.start(this.activity, item.user.userId);
            }
        }
    }
}
