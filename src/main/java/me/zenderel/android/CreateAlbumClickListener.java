/*
 * Click handler on the main screen that starts AlbumEditActivity with an empty album uid string.
 */
package me.zenderel.android;

import android.view.View;

class CreateAlbumClickListener implements View.OnClickListener {
    final MainActivity activity;

    CreateAlbumClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        AlbumEditActivity.start(activity, "");
    }
}
