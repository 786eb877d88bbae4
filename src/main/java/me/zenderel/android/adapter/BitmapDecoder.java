/*
 * Loads a thumbnail URL as a bitmap cropped to the list row's photo area. It gets the file
 * synchronously through ImageCache and decodes it twice: first bounds only, then pixels subsampled
 * by the adapter's calculateSampleSize. It then center-crops the result. A missing file, failed
 * decode or IOException yields null.
 */
package me.zenderel.android.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import me.zenderel.android.utils.BitmapCache;
import me.zenderel.android.utils.ImageCache;

class BitmapDecoder implements BitmapCache.BitmapLoader {
	MixListAdapter adapter;
	BitmapDecoder(MixListAdapter adapter) {
		this.adapter = adapter;
	}
	@Override
	public Bitmap load(Object k) {
		String thumb500Url = (String)k;
		String[] urlSplit = thumb500Url.split("/");
		// The cache name is the URL's last segment up to its first dot, e.g. x/a.jpg gives a.
		String fileName = urlSplit[urlSplit.length-1];
		fileName = fileName.split("\\.")[0];
		File f = ImageCache.fetchSync(thumb500Url, fileName, k);
		if (f != null && f.exists()) {
			try {
				BitmapFactory.Options optsTemp = new BitmapFactory.Options();
				// This pass fills outWidth and outHeight without allocating pixels, so the stream
				// is reopened for the real decode.
				optsTemp.inJustDecodeBounds = true;
				InputStream is = adapter.activity.getContentResolver().
					openInputStream(Uri.fromFile(f));
				BitmapFactory.decodeStream(is, null, optsTemp);
				is.close();
				optsTemp.inSampleSize = adapter.calculateSampleSize(optsTemp);
				optsTemp.inJustDecodeBounds = false;
				is = adapter.activity.getContentResolver().
					openInputStream(Uri.fromFile(f));
				Bitmap temp = BitmapFactory.decodeStream(is, null, optsTemp);
				is.close();
				if (temp == null) {
					return null;
				}
				// Crop the image
				int optHeight = temp.getHeight();
				int optWidth = temp.getWidth();
				float multiplier = 0f;
				int startX = 0, startY = 0;
				// A relatively taller image is scaled to screen width and trimmed equally top and
				// bottom; otherwise it is scaled to row height and trimmed at the sides. E.g.
				// 400x800 into 1080x540 gives multiplier 2.7 and a 400x200 crop from startY 300.
				if ((float)optHeight/optWidth > (float)adapter.itemPhotoHeight/adapter.screenWidth) {
					multiplier = (float)adapter.screenWidth/optWidth;
					startY = (int)((optHeight - adapter.itemPhotoHeight/multiplier)/2);
				} else {
					multiplier = (float)adapter.itemPhotoHeight/optHeight;
					startX = (int)((optWidth - adapter.screenWidth/multiplier)/2);
				}
				Bitmap cropped = Bitmap.createBitmap(temp, startX, startY,
						(int)(adapter.screenWidth/multiplier),
						(int)(adapter.itemPhotoHeight/multiplier));
				temp.recycle();
				return cropped;
			} catch (IOException e) {
				// unreadable file: no bitmap
			}
		}
		return null;
	}
}
