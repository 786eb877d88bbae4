/*
 * Default callback for the three-argument ImageCache.fetchAsync. It logs only a failed or refused
 * download, with its response code. Success, progress and errors are ignored; ImageDownloadTask
 * already logs errors itself.
 */
package me.zenderel.android.utils;

/**
 * call back to ImageCache.fetchAsync
 */
final class LoggingImageCallback implements ImageCache.ImageCallback {
    LoggingImageCallback() {}
    @Override
    public void onSuccess(String url, String category, Object tag) {}

    @Override
    public void onProgress(String url, String category, Object tag, float percent) {}

    @Override
    public void onFailed(String url, String category, Object tag, int responseCode) {
        FileLogger.logError("ImageDownlader/download", "Response code=" + responseCode);
    }

    @Override
    public void onError(String url, String category, Object tag, Exception e, int responseCode) {}
}
