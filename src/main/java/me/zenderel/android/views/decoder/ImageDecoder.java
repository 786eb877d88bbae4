package me.zenderel.android.views.decoder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;

/**
 * Interface that defines an image decoder - a processor
 * that reads the size of an image and decodes regions of it.
 */
public interface ImageDecoder {
    Point getSize(Context context, Uri source) throws Exception;
    Bitmap decodeRegion(Rect sRect, int sampleSize);
    boolean isReady();
    void release();
}
