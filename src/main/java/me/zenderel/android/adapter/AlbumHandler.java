/*
 * Applies results on the adapter's handler thread. MSG_ALBUMS_LOADED replaces shownAlbums with the
 * contents of albums, refreshes the list and then clears loading; both item messages only refresh
 * the list.
 */
package me.zenderel.android.adapter;

import android.os.Handler;
import android.os.Message;

class AlbumHandler extends Handler {
	final AlbumAdapter adapter;

	AlbumHandler(AlbumAdapter adapter) {
		this.adapter = adapter;
	}

	public void handleMessage(Message msg) {
		switch (msg.what) {
		case AlbumAdapter.MSG_ALBUMS_LOADED:
			adapter.shownAlbums.clear();
			for (int i = 0; i < adapter.albums.size(); i++) {
				adapter.shownAlbums.add(adapter.albums.get(i));
			}
			adapter.notifyDataSetChanged();
			adapter.loading = false;
			break;
		case AlbumAdapter.MSG_ITEM_LOADED:
			adapter.notifyDataSetChanged();
			break;
		case AlbumAdapter.MSG_ITEM_UPDATED:
			adapter.notifyDataSetChanged();
			break;
		}
	}
}
