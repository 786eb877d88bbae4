/*
 * A click opens PhotographerActivity for the owner of the shown album.
 */
package me.zenderel.android;

import android.view.View;

class OpenPhotographerListener implements View.OnClickListener {
    final AlbumBindRunnable parent;

    OpenPhotographerListener(AlbumBindRunnable v) {
        this.parent = v;
    }

    @Override
    public void onClick(View v) {
        // album must already be loaded, or reading userId throws.
        PhotographerActivity.start(parent.parent.activity, parent.parent.activity.album.userId);
    }
}
