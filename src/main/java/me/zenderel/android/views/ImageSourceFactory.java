package me.zenderel.android.views;

import android.net.Uri;

import com.davemorrissey.labs.subscaleview.ImageSource;

/**
 * Builds the image sources shown by the zoomable photo view
 * (com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView) through its setImage.
 */
public class ImageSourceFactory {
    public static ImageSource fromUri(Uri uri) {
        return ImageSource.uri(uri);
    }
}
