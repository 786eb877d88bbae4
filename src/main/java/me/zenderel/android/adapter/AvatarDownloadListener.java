/*
 * Download callback for avatars on album rows. Success triggers a list refresh so the rebind loads
 * the newly cached avatar; progress, failure and error are ignored.
 */
package me.zenderel.android.adapter;

import me.zenderel.android.utils.ImageCache;

class AvatarDownloadListener implements ImageCache.ImageCallback {
	MixListAdapter adapter;
	AvatarDownloadListener(MixListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onProgress(String url, String file, Object param, float progress) {
		// Ignore
	}

	@Override
	public void onSuccess(String url, String file, Object param) {
		// Posted rather than called directly, so notifyDataSetChanged runs on the handler's
		// thread.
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
