/*
 * Closes the album edit screen when its back control is clicked, by finishing the activity without
 * sending anything.
 */
package me.zenderel.android;

import android.view.View;

class AlbumEditBackClickListener implements View.OnClickListener {
    final AlbumEditActivity activity;

    AlbumEditBackClickListener(AlbumEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
