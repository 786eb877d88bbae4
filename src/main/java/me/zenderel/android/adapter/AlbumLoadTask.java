/*
 * Worker-thread body for startLoading: it marks loading, fills adapter.albums through AlbumApi,
 * then posts MSG_ALBUMS_LOADED so the list changes happen on the handler's thread.
 */
package me.zenderel.android.adapter;

import me.zenderel.android.data.AlbumApi;

class AlbumLoadTask implements Runnable {
	final AlbumAdapter adapter;

	AlbumLoadTask(AlbumAdapter adapter) {
		this.adapter = adapter;
	}

	public void run() {
		adapter.loading = true;
		AlbumApi.loadAlbums(adapter.userId, adapter.albums);

		adapter.handler.sendEmptyMessage(AlbumAdapter.MSG_ALBUMS_LOADED);
	}
}
