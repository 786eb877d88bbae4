/*
 * Loads thumbnail bitmaps for the edit screen's bitmap cache. A local file is decoded at the
 * activity's thumbSize in both dimensions; when the file is absent, the remote image is fetched
 * into ImageCache first and then decoded. A null return means neither the file nor the fetched
 * cache file existed.
 */
package me.zenderel.android;

import android.graphics.Bitmap;
import android.net.Uri;

import java.io.File;

import me.zenderel.android.utils.BitmapCache;
import me.zenderel.android.utils.ImageCache;
import me.zenderel.android.utils.BitmapUtils;

class AlbumImageDecoder implements BitmapCache.BitmapLoader {
    final AlbumEditActivity activity;

    AlbumImageDecoder(AlbumEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public Bitmap load(Object key) {
        Bitmap cachedBitmap = null;
        File photoFile = new File((String) key);
        if (photoFile.exists()) {
            cachedBitmap = BitmapUtils.decodeSampledBitmap(activity, Uri.fromFile(photoFile), activity.thumbSize, activity.thumbSize);
        } else {
            // The remote photo key is the second-to-last path segment
            String[] p = photoFile.toString().split("/");
            // For a key ending in abc-sfw500/1, the segment abc-sfw500 serves as both the remote
            // path and the cache key, so keys need at least two segments.
            String latestFile = "http://photos.faraway-album.example/"+p[p.length-2];
            ImageCache.fetchSync(latestFile, p[p.length-2], key);
            File cacheFile = ImageCache.latestCacheFile(p[p.length-2]);
            if (cacheFile.exists()) {
                cachedBitmap = BitmapUtils.decodeSampledBitmap(activity, Uri.fromFile(cacheFile), activity.thumbSize, activity.thumbSize);
            }
        }
        return cachedBitmap;
    }
}
