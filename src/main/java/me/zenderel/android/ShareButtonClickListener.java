/*
 * Opens the share panel that AlbumBindRunnable filled with the album's text and cover image,
 * passing false as the second argument.
 */
package me.zenderel.android;

import android.view.View;

class ShareButtonClickListener implements View.OnClickListener {
    final AlbumActivity activity;

    ShareButtonClickListener(AlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.shareService.openShare(activity, false);
    }
}
