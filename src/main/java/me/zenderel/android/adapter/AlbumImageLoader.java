/*
 * Builds a cover thumbnail for one list position. It fetches the album's cover file through
 * ImageCache, reads only the image bounds, and decodes with the adapter's sample size. It then
 * cuts a centred region with the screenWidth by thumbHeight aspect. It returns null when the file
 * is missing, the decode yields nothing or an IOException is thrown.
 */
package me.zenderel.android.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import me.zenderel.android.utils.ImageCache;

class AlbumImageLoader implements
		me.zenderel.android.utils.BitmapCache.BitmapLoader {
	final AlbumAdapter adapter;

	AlbumImageLoader(AlbumAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public Bitmap load(Object tag) {
		int position = (Integer) tag;
		File file = ImageCache.fetchSync("http://photos.example/"
				+ adapter.getItem(position).coverPhoto + "-sfw500",
				adapter.getItem(position).coverPhoto + "-sfw500", position);
		if (file == null || !file.exists()) {
			return null;
		}

		try {
			BitmapFactory.Options opt = new BitmapFactory.Options();
			// The first pass fills outWidth and outHeight without allocating pixels; the stream is
			// reopened for the real decode because this read consumed it.
			opt.inJustDecodeBounds = true;
			InputStream in = adapter.context.getContentResolver()
					.openInputStream(Uri.fromFile(file));
			BitmapFactory.decodeStream(in, null, opt);
			in.close();

			opt.inSampleSize = adapter.calculateInSampleSize(opt);
			opt.inJustDecodeBounds = false;
			in = adapter.context.getContentResolver()
					.openInputStream(Uri.fromFile(file));
			Bitmap bitmap = BitmapFactory.decodeStream(in, null, opt);
			in.close();
			if (bitmap == null) {
				return null;
			}

			int w = bitmap.getWidth();
			int h = bitmap.getHeight();
			int crop_x = 0;
			int crop_y = 0;
			float res = 0;

			// scale to fill the thumbnail, then crop the overflow evenly on both sides
			if ((float) h / w > (float) adapter.thumbHeight / adapter.screenWidth) {
				res = (float) adapter.screenWidth / w;
				crop_y = (int) ((h - adapter.thumbHeight / res) / 2);
			} else {
				res = (float) adapter.thumbHeight / h;
				crop_x = (int) ((w - adapter.screenWidth / res) / 2);
			}
			// The rectangle is the target size divided by res, in source pixels, so the result has
			// the target aspect ratio at the decoded resolution.
			Bitmap thumb = Bitmap.createBitmap(bitmap, crop_x, crop_y,
					(int) (adapter.screenWidth / res),
					(int) (adapter.thumbHeight / res));
			bitmap.recycle();

			return thumb;
		} catch (IOException e) {

		}

		return null;
	}

}
