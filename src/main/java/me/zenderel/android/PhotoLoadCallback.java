/*
 * Receives the result of an avatar download started by the photographer profile handler. On
 * success it posts a profile refresh, so the handler runs again and reads the avatar from the
 * cache file. Failure, error and progress reports are ignored.
 */
package me.zenderel.android;

import me.zenderel.android.utils.ImageCache;

class PhotoLoadCallback implements ImageCache.ImageCallback {
    final PhotographerHandler handler;

    PhotoLoadCallback(PhotographerHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onSuccess(String url, String localPath, Object tag) {
        this.handler.activity.handler.sendEmptyMessage(PhotographerActivity.MSG_REFRESH_PROFILE);
    }

    @Override
    public void onFailed(String url, String localPath, Object tag, int code) {
    }

    @Override
    public void onError(String url, String localPath, Object tag, Exception exception, int code) {
    }

    @Override
    public void onProgress(String url, String localPath, Object tag, float ratio) {
    }
}
