/*
 * Download callback for avatars on photographer rows. Only success acts, and every other event
 * leaves the sample profile image in place.
 */
package me.zenderel.android.adapter;

import me.zenderel.android.utils.ImageCache;

class UserPhotoDownloadListener implements ImageCache.ImageCallback {
	MixListAdapter adapter;
	UserPhotoDownloadListener(MixListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onProgress(String url, String file, Object param, float progress) {
		// Ignore
	}

	@Override
	public void onSuccess(String url, String file, Object param) {
		// Message 1 is the handler's only code; it rebinds every visible row, not just this one.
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
