/*
 * Bridges bitmap cache events to the edit screen: each loaded bitmap posts an AlbumNotifyRunnable
 * to the UI thread so the photo grid redraws, while recycle events are ignored.
 */
package me.zenderel.android;

import me.zenderel.android.utils.BitmapCache;

class AlbumDataChangeListener implements BitmapCache.CacheListener {
    final AlbumEditActivity activity;

    AlbumDataChangeListener(AlbumEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBitmapLoaded(Object key) {
        activity.runOnUiThread(new AlbumNotifyRunnable(this));
    }

    @Override
    public void onBitmapRecycled(Object key) {

    }
}
