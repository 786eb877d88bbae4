/*
 * Makes the clicked photo the single cover by clearing the flag on every other item, then redraws
 * the grid; AlbumSubmitRunnable later reads this flag to pick the cover id.
 */
package me.zenderel.android;

import android.view.View;
import android.widget.AdapterView;

class PhotoCoverItemClickListener implements AdapterView.OnItemClickListener {
    final AlbumEditActivity activity;

    PhotoCoverItemClickListener(AlbumEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long rowid) {
        for (int i=0;i<activity.photos.size();i++) {
            activity.photos.get(i).cover = i==position;
        }
        activity.photoAdapter.notifyDataSetChanged();
    }
}
