/*
 * Click handler that closes the album management screen by finishing the AlbumManageActivity it
 * was given.
 */
package me.zenderel.android;

import android.view.View;

class AlbumManageCloseListener implements View.OnClickListener {
    final AlbumManageActivity activity;

    AlbumManageCloseListener(AlbumManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
