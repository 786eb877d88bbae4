/*
 * Turns cache events into messages for the adapter's handler, carrying the position under the key
 * "tag". A finished load posts MSG_ITEM_UPDATED and a recycle posts MSG_ITEM_LOADED; AlbumHandler
 * answers both by refreshing the list on its own thread rather than on the caller's.
 */
package me.zenderel.android.adapter;

import android.os.Bundle;
import android.os.Message;

class AlbumLoadListener implements
		me.zenderel.android.utils.BitmapCache.CacheListener {
	
	final AlbumAdapter adapter;
	
	AlbumLoadListener(AlbumAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onBitmapLoaded(Object tag) {
		Message msg = new Message();
		msg.what = AlbumAdapter.MSG_ITEM_UPDATED;
		Bundle data = new Bundle();
		data.putInt("tag", (Integer) tag);
		msg.setData(data);
		adapter.handler.sendMessage(msg);
	}

	@Override
	public void onBitmapRecycled(Object tag) {
		Message msg = new Message();
		msg.what = AlbumAdapter.MSG_ITEM_LOADED;
		Bundle data = new Bundle();
		data.putInt("tag", (Integer) tag);
		msg.setData(data);
		adapter.handler.sendMessage(msg);
	}
}
