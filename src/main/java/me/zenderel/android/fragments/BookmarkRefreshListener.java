/*
 * Starts a new RefreshTask on each pull of the list; the task reaches the fragment through this
 * listener's fragment field.
 */
package me.zenderel.android.fragments;

import me.zenderel.android.views.PullToRefreshListView;

final class BookmarkRefreshListener implements PullToRefreshListView.OnRefreshListener {
    final BookmarkFragment fragment;

    BookmarkRefreshListener(BookmarkFragment f) {
        fragment = f;
    }

    @Override
    public void onRefresh() {
        new RefreshTask(this).execute((Void)null, (Void)null, (Void)null);
    }
}
