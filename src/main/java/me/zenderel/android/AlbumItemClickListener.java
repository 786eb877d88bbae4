/*
 * Opens the album editor for the tapped row of the album management list, passing that row's
 * albumUid to AlbumEditActivity.start.
 */
package me.zenderel.android;

import android.view.View;
import android.widget.AdapterView;

class AlbumItemClickListener implements AdapterView.OnItemClickListener {
    final AlbumManageActivity activity;

    AlbumItemClickListener(AlbumManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
        // Albums are indexed by the row id rather than pos. A negative id returns without opening
        // the editor.
        int position = (int) id;
        if (position < 0) {
            return;
        }
        AlbumEditActivity.start(activity, activity.albums.get(position).albumUid);
    }
}
