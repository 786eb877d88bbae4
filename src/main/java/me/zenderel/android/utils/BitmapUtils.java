/*
 * Decodes images for display. decodeCenterCroppedBitmap builds on decodeSampledBitmap, which reads
 * the image size first and then decodes at a reduced sample size. getFileFromUri turns a uri into
 * a File the cropper can take, and decodeBitmapFromUri decodes at full size through the app
 * context.
 */
package me.zenderel.android.utils;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.InputStream;

import me.zenderel.android.MyApplication;

/**
 * Decodes bitmaps from files and uris. Each method returns null when the image cannot be read.
 */
public class BitmapUtils {

    static public Bitmap decodeBitmapFromUri(Uri uri) {
        try {
            // Any exception from opening, decoding or closing ends in the null return below.
            InputStream in = MyApplication.getAppContext().getContentResolver().openInputStream(uri);
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            in.close();
            return bitmap;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Decodes with the largest power-of-two inSampleSize that keeps both sides at least reqWidth
     * by reqHeight.
     */
    static public Bitmap decodeSampledBitmap(Context context, Uri uri, int reqWidth, int reqHeight) {
        try {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            // The first pass only fills outWidth and outHeight without allocating pixels; it
            // consumes the stream, so a second stream is opened for the real decode.
            opts.inJustDecodeBounds = true;
            InputStream in = context.getContentResolver().openInputStream(uri);
            BitmapFactory.decodeStream(in, null, opts);
            in.close();
            opts.inSampleSize = 1;
            // Keeps doubling while one more halving still meets both minimums. A 4000x3000 image
            // asked for 1000x1000 gets 2 (2000x1500), since 4 would give a height of 750.
            while (opts.outWidth / (opts.inSampleSize * 2) >= reqWidth
                    && opts.outHeight / (opts.inSampleSize * 2) >= reqHeight) {
                opts.inSampleSize *= 2;
            }
            opts.inJustDecodeBounds = false;
            in = context.getContentResolver().openInputStream(uri);
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, opts);
            in.close();
            return bitmap;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Crops the middle of the image to the width:height ratio and scales it to width by height.
     */
    static public Bitmap decodeCenterCroppedBitmap(File file, int width, int height) {
        if (file == null) {
            return null;
        }
        Bitmap source = decodeSampledBitmap(MyApplication.getAppContext(), Uri.fromFile(file),
                width, height);
        if (source == null) {
            return null;
        }
        int w = source.getWidth();
        int h = source.getHeight();
        int cropW = w, cropH = h;
        // Crops whichever side is too long for the target ratio. A 2000x1500 source for 400x400 is
        // wider than 1:1, so cropW becomes 1500*400/400 = 1500 and the crop starts at x 250, y 0.
        if ((float) w / h > (float) width / height) {
            cropW = h * width / height;
        } else {
            cropH = w * height / width;
        }
        Bitmap cropped = Bitmap.createBitmap(source, (w - cropW) / 2, (h - cropH) / 2, cropW, cropH);
        Bitmap scaled = Bitmap.createScaledBitmap(cropped, width, height, true);
        // createBitmap and createScaledBitmap may return their input unchanged, so a bitmap is
        // recycled only when it differs from the one that comes next.
        if (cropped != source) {
            source.recycle();
        }
        if (scaled != cropped) {
            cropped.recycle();
        }
        return scaled;
    }

    /**
     * The file behind a file:// uri, or behind a content:// uri of the media store.
     */
    static public File getFileFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme())) {
            return new File(uri.getPath());
        }
        String path = null;
        // Non-file uris are looked up in the media store's DATA column; no cursor or no row gives
        // null.
        Cursor c = context.getContentResolver().query(uri,
                new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (c != null) {
            if (c.moveToFirst()) {
                path = c.getString(0);
            }
            c.close();
        }
        return path == null ? null : new File(path);
    }
}
