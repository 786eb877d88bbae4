/*
 * Photo grid click handler tied to one PhotoGridAdapter. Its onClick body is empty, so a click has
 * no effect.
 */
package me.zenderel.android;

import android.view.View;

class PhotoItemClickListener implements View.OnClickListener {
    final AlbumEditActivity.PhotoGridAdapter holder;

    PhotoItemClickListener(AlbumEditActivity.PhotoGridAdapter holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {}
}
