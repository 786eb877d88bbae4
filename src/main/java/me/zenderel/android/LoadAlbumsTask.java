/*
 * Refreshes the album list. The reload runs on a background thread, and then the UI thread resets
 * the pull-to-refresh list, loads the adapter's rows and toggles the empty view.
 */
package me.zenderel.android;

import android.os.AsyncTask;
import android.view.View;

class LoadAlbumsTask extends AsyncTask<Void, Integer, Void> {
    final AlbumRefreshListener parent;

    LoadAlbumsTask(AlbumRefreshListener parent) {
        this.parent = parent;
    }

    @Override
    protected Void doInBackground(Void... params) {
        parent.activity.albumAdapter.reload();
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        parent.activity.albumListView.reset();
        // This loads rows 0 through count-1. An empty adapter gives loadRange(0, -1).
        parent.activity.albumAdapter.loadRange(0, parent.activity.albumAdapter.getCount() - 1);
        // The empty view shows only when the reload returned no albums.
        if (parent.activity.albumAdapter.getCount() == 0) {
            parent.activity.emptyView.setVisibility(View.VISIBLE);
        } else {
            parent.activity.emptyView.setVisibility(View.GONE);
        }
    }
}
