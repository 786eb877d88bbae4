package me.zenderel.android.views.decoder;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

/**
 * Interface that defines a method that can load a
 * bitmap from the specified source and return it.
 */
public interface BitmapLoader {
    Bitmap loadBitmap(Context context, Uri source) throws Exception;
}
