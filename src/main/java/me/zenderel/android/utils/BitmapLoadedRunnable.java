package me.zenderel.android.utils;

import android.graphics.Bitmap;

/**
 * Stores a loaded bitmap in its BitmapCache on the main thread.
 */
final class BitmapLoadedRunnable<K> implements Runnable {
    final BitmapCache<K> cache;
    final K key;
    final Bitmap bitmap;

    BitmapLoadedRunnable(BitmapCache<K> cache, K key, Bitmap bitmap) {
        this.cache = cache;
        this.key = key;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        cache.onLoaded(key, bitmap);
    }
}
