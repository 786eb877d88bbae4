/*
 * Passes ImageCache's download callbacks on to UserInfoFragment's messageHandler, so the fragment
 * reacts to a finished profile photo download on the handler's thread rather than on the
 * download's thread.
 */
package me.zenderel.android.fragments;

import me.zenderel.android.utils.ImageCache;

/**
 * Only success is reported, by sending 3 to messageHandler. Progress, failure and error callbacks
 * do nothing.
 */
final class ProfilePhotoDownloadListener implements ImageCache.ImageCallback {
    final UserInfoFragment fragment;

    ProfilePhotoDownloadListener(UserInfoFragment f) {
        fragment = f;
    }

    @Override
    public void onProgress(String url, String filepath, Object data, float progress) {}

    @Override
    public void onSuccess(String url, String filepath, Object data) {
        // Only what=3 is sent; no url, path or data goes with it.
        fragment.messageHandler.sendEmptyMessage(3);
    }

    @Override
    public void onFailed(String url, String filepath, Object data, int errorType) {}

    @Override
    public void onError(String url, String filepath, Object data, Exception e, int errorType) {}
}
