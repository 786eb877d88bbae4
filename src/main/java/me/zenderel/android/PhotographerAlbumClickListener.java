/*
 * Opens the album screen for a tapped row of the photographer's album list.
 */
package me.zenderel.android;

import android.view.View;
import android.widget.AdapterView;

class PhotographerAlbumClickListener implements AdapterView.OnItemClickListener {
    final PhotographerActivity activity;

    PhotographerAlbumClickListener(PhotographerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        int row = (int) id;
        // The row id, not the position, indexes albumItems, and negative ids, such as those of
        // header rows, are skipped.
        if (row >= 0) {
            AlbumActivity.start(this.activity, this.activity.albumItems.get(row).album.albumUid);
        }
    }
}
