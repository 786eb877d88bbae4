/*
 * Asks the search results screen for its next page each time the pull-to-refresh list requests
 * more rows.
 */
package me.zenderel.android;

import me.zenderel.android.views.PullToRefreshListView;

class SearchResultLoadMoreListener implements PullToRefreshListView.OnLoadMoreListener {
    final SearchResultActivity activity;

    SearchResultLoadMoreListener(SearchResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        this.activity.loadNextPage();
    }
}
