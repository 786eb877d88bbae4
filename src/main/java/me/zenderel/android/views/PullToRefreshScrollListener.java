package me.zenderel.android.views;

import android.widget.AbsListView;

/**
 * Allows the pull to refresh only while the list shows its top and no refresh runs, and asks the
 * load-more listener for the next page once the last row shows.
 */
class PullToRefreshScrollListener implements AbsListView.OnScrollListener {
	final PullToRefreshListView list;

	PullToRefreshScrollListener(PullToRefreshListView list) {
		this.list = list;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		list.pullEnabled = !list.refreshing && firstVisibleItem == 0;

		// Header rows alone are no page yet. finishLoadMore clears loadingMore for the next one.
		if (list.loadMoreListener != null && !list.loadingMore
				&& totalItemCount > list.getHeaderViewsCount() + list.getFooterViewsCount()
				&& firstVisibleItem + visibleItemCount >= totalItemCount) {
			list.loadingMore = true;
			list.loadMoreListener.onLoadMore();
		}
	}
}
