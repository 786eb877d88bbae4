/*
 * Main-screen click handler that starts AlbumManageActivity. MainActivity is not finished, so it
 * stays underneath the album list.
 */
package me.zenderel.android;

import android.content.Intent;
import android.view.View;

class OpenAlbumManageListener implements View.OnClickListener {
    final MainActivity activity;

    OpenAlbumManageListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, AlbumManageActivity.class);
        activity.startActivity(intent);
    }
}
