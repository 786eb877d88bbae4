/*
 * Applies photo download progress, completion and failure messages to an album activity's pages on
 * the thread whose looper this handler uses. Each message carries the photo's list index under
 * "tag". The handler looks up the page view for that index in the activity's photoPages and, if
 * the view is still there, reads the PhotoHolder from the view's tag to update the caption or the
 * image. The download flags on the matching entry of the activity's photos list are updated even
 * when the page view is gone.
 */
package me.zenderel.android;

import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.io.File;

import me.zenderel.android.utils.ImageCache;
import me.zenderel.android.views.ImageSourceFactory;

class AlbumHandler extends Handler {
    final AlbumActivity activity;

    AlbumHandler(AlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        int location = 0;
        float percent = 0f;
        // Code 1 reports progress, code 2 a finished download and code 3 a failed one; any other
        // code is ignored.
        switch (msg.what) {
            case 1:
                location = msg.getData().getInt("tag");
                AlbumActivity.PhotoHolder holder = null;
                if (activity.photoPages.get(location) != null && activity.photoPages.get(location).get() != null) {
                    holder = (AlbumActivity.PhotoHolder) activity.photoPages.get(location).get().getTag();
                }
                percent = msg.getData().getFloat("percent");
                if (holder != null) {
                    // percent is a fraction, so a value of 0.457 shows as 45% because the int cast
                    // truncates 45.7.
                    holder.captionView.setText(activity.getString(R.string.downloading) + " " + ((int) (percent * 100f)) + "%");
                }
                break;
            case 2:
                location = msg.getData().getInt("tag");
                holder = null;
                if (activity.photoPages.get(location) != null && activity.photoPages.get(location).get() != null) {
                    holder = (AlbumActivity.PhotoHolder) activity.photoPages.get(location).get().getTag();
                }
                activity.photos.get(location).downloading = false;
                if (holder != null) {
                    holder.captionView.setVisibility(View.GONE);
                    // The file is looked up and stored on the photo only when the page view is
                    // still present. It is shown only if it exists on disk.
                    File file = ImageCache.latestCacheFile(activity.photos.get(location).photoId + "-cj1500");
                    activity.photos.get(location).file = file;
                    if (file.exists()) {
                        holder.photoView.setImage(ImageSourceFactory.fromUri(Uri.fromFile(file)));
                    }
                }
                break;
            case 3:
                location = msg.getData().getInt("tag");
                holder = null;
                if (activity.photoPages.get(location) != null && activity.photoPages.get(location).get() != null) {
                    holder = (AlbumActivity.PhotoHolder) activity.photoPages.get(location).get().getTag();
                }
                activity.photos.get(location).downloading = false;
                activity.photos.get(location).failed = true;
                if (holder != null) {
                    holder.captionView.setText(activity.getString(R.string.download_fail));
                }
                break;
            default:
                break;
        }
    }
}
