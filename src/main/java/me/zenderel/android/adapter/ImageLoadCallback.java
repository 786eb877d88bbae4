/*
 * Bitmap cache listener that posts message 1 to the adapter's handler when a bitmap finishes
 * loading, so rows rebind; recycling is ignored.
 */
package me.zenderel.android.adapter;

import me.zenderel.android.utils.BitmapCache;

class ImageLoadCallback implements BitmapCache.CacheListener {
	MixListAdapter adapter;
	ImageLoadCallback(MixListAdapter adapter) {
		this.adapter = adapter;
	}
	@Override
	public void onBitmapLoaded(Object k) {
		// Not using the bitmap of object
		adapter.handler.sendEmptyMessage(1);
	}
	@Override
	public void onBitmapRecycled(Object v) {
	}
}
