/*
 * Fills the photographer profile screen on the main thread whenever a refresh message arrives. It
 * sets the text views and gender icon, and shows the avatar from the image cache or starts a
 * download whose callback posts the same message again. It also adjusts the bookmark and message
 * buttons for the viewer, sets the share text and image, and loads the albums once the profile is
 * known. Refresh messages that arrive before the user is loaded do nothing.
 */
package me.zenderel.android;

import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.umeng.socialize.media.UMediaObject;

import java.io.File;

import me.zenderel.android.data.UserInfoStore;
import me.zenderel.android.utils.FileLogger;
import me.zenderel.android.utils.ImageCache;

class PhotographerHandler extends Handler {
    final PhotographerActivity activity;

    PhotographerHandler(PhotographerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case PhotographerActivity.MSG_REFRESH_PROFILE:
                if (this.activity.user != null) {
                    this.activity.nameView.setText(this.activity.user.name);
                    this.activity.introductionView.setText(this.activity.user.introduction);
                    this.activity.locationView.setText(this.activity.locationDatabase.getCityName(this.activity.user.location));
                    if (this.activity.user.photo.length() > 0) {
                        FileLogger.logError("PhotographerActivity", "userid=" + this.activity.user.userId + " photo=" + this.activity.user.photo);
                        // The cache key is the photo name up to its first dot, e.g. "a1.jpg" gives
                        // "a1", and the download below uses the same key.
                        File cacheFile = ImageCache.latestCacheFile(this.activity.user.photo.split("\\.")[0]);
                        // A missing file, or a directory at that path, means there is no usable
                        // cached image, so the avatar is fetched; the callback's refresh then
                        // re-runs this branch.
                        if (cacheFile.isDirectory() || !cacheFile.exists()) {
                            ImageCache.fetchAsync("http://app.tripshot.example/" + this.activity.user.photo, this.activity.user.photo.split("\\.")[0], Integer.valueOf(0), new PhotoLoadCallback(this));
                        } else {
                            this.activity.profileImage.setImageURI(Uri.fromFile(cacheFile));
                        }
                    }
                    // Only users with clientType 1 keep the bookmark button and count visible.
                    if (this.activity.user.clientType != 1) {
                        this.activity.bookmarkButton.setVisibility(View.GONE);
                        this.activity.bookmarkCountView.setVisibility(View.GONE);
                    }
                    // On the viewer's own profile the bookmark shows as set and the message button
                    // is hidden.
                    if (this.activity.user.userId == UserInfoStore.getCurrentUserId()) {
                        this.activity.bookmarkController.setBookmarked(true);
                        this.activity.messageButton.setVisibility(View.GONE);
                    } else {
                        this.activity.bookmarkController.setBookmarked(this.activity.user.isBookmarked);
                    }
                    // A renqi of 0 shows an empty label; any other value shows its digits.
                    this.activity.bookmarkCountView.setText(String.valueOf(this.activity.user.renqi == 0 ? "" : (Object) Integer.valueOf(this.activity.user.renqi)));
                    // Any gender value other than the one string checked falls back to the male
                    // icon.
                    this.activity.genderIcon.setImageResource(this.activity.user.gender.equals("女") ? R.drawable.gender_female : R.drawable.gender_male);
                    this.activity.shareService.setShareContent(this.activity.user.name + "在光影集发布的主页很精彩哦，快来看看");
                    this.activity.shareService.setShareMedia((UMediaObject) new com.umeng.socialize.media.v(this.activity, "http://app.tripshot.example/" + this.activity.user.photo));
                    // Album rows take the profile's name and avatar: on a first visit they could not
                    // be parsed before the profile arrived.
                    if (this.activity.albumItems.isEmpty()) {
                        this.activity.loadAlbums();
                    }
                    return;
                }
                return;
            default:
                return;
        }
    }
}
