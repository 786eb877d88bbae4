package me.zenderel.android.utils;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.HashSet;

/**
 * Bitmaps by key. requestLoad has the BitmapLoader decode a missing bitmap on a new thread; the
 * result is stored and reported to the CacheListener on the main thread.
 */
public class BitmapCache<K> {

    public interface BitmapLoader {
        /** Runs off the UI thread; null when there is nothing to show. */
        Bitmap load(Object key);
    }

    public interface CacheListener {
        void onBitmapLoaded(Object key);
        void onBitmapRecycled(Object key);
    }

    final BitmapLoader loader;
    final CacheListener listener;
    final HashMap<K, Bitmap> bitmaps = new HashMap<K, Bitmap>();
    final HashSet<K> loading = new HashSet<K>();
    final Handler mainHandler = new Handler(Looper.getMainLooper());

    public BitmapCache(BitmapLoader loader, CacheListener listener) {
        this.loader = loader;
        this.listener = listener;
    }

    /** null until loaded */
    public Bitmap getBitmap(K key) {
        return bitmaps.get(key);
    }

    /**
     * Starts loading unless the bitmap is cached or already being loaded.
     */
    public void requestLoad(K key) {
        if (bitmaps.get(key) != null || loading.contains(key)) {
            return;
        }
        loading.add(key);
        new Thread(new BitmapLoadTask<K>(this, key)).start();
    }

    /** Called on the main thread with the loaded bitmap. */
    void onLoaded(K key, Bitmap bitmap) {
        loading.remove(key);
        if (bitmap != null) {
            bitmaps.put(key, bitmap);
            listener.onBitmapLoaded(key);
        }
    }

    /**
     * Drops and recycles the bitmap of the key.
     */
    public void recycleBitmap(K key) {
        Bitmap bitmap = bitmaps.remove(key);
        if (bitmap != null) {
            bitmap.recycle();
            listener.onBitmapRecycled(key);
        }
    }

    /**
     * Forgets every bitmap; they are left to the garbage collector because views may still show
     * them.
     */
    public void clear() {
        bitmaps.clear();
    }
}
