/*
 * Download callback for album cover images. Of its four events only success acts, and the other
 * three leave the row on its default image.
 */
package me.zenderel.android.adapter;

import me.zenderel.android.utils.ImageCache;

class AlbumCoverDownloadListener implements ImageCache.ImageCallback {
	MixListAdapter adapter;
	AlbumCoverDownloadListener(MixListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onProgress(String url, String file, Object param, float progress) {
		// Ignore
	}

	@Override
	public void onSuccess(String url, String file, Object param) {
		// Message 1 makes RefreshHandler rebind the list, which then finds the cached cover file.
		adapter.handler.sendEmptyMessage(1);
	}

	@Override
	public void onFailed(String url, String file, Object param, int statusCode) {
		// Ignore
	}

	@Override
	public void onError(String url, String file, Object param, Exception exception, int cause) {
		// Ignore
	}
}
