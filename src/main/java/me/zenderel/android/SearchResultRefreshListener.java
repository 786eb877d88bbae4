/*
 * Reloads the search results from the first page each time the pull-to-refresh list fires its
 * refresh callback.
 */
package me.zenderel.android;

import me.zenderel.android.views.PullToRefreshListView;

class SearchResultRefreshListener implements PullToRefreshListView.OnRefreshListener {
    final SearchResultActivity activity;

    SearchResultRefreshListener(SearchResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        this.activity.loadFirstPage();
    }
}
