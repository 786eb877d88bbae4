package me.zenderel.android.utils;

import android.graphics.Bitmap;

/**
 * Loads one bitmap of a BitmapCache off the UI thread and hands it to the main thread.
 */
final class BitmapLoadTask<K> implements Runnable {
    final BitmapCache<K> cache;
    final K key;

    BitmapLoadTask(BitmapCache<K> cache, K key) {
        this.cache = cache;
        this.key = key;
    }

    @Override
    public void run() {
        final Bitmap bitmap = cache.loader.load(key);
        cache.mainHandler.post(new BitmapLoadedRunnable<K>(cache, key, bitmap));
    }
}
