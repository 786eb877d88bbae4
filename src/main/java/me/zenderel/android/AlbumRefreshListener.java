/*
 * Pull-to-refresh callback for the album list. It starts a new LoadAlbumsTask, which reloads the
 * adapter off the UI thread.
 */
package me.zenderel.android;

import me.zenderel.android.views.PullToRefreshListView;

class AlbumRefreshListener implements PullToRefreshListView.OnRefreshListener {
    final AlbumManageActivity activity;

    AlbumRefreshListener(AlbumManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        new LoadAlbumsTask(this).execute((Void) null, (Void) null, (Void) null);
    }
}
