/*
 * Opens the album screen for a row with viewMode 1 and the photographer screen for any other row,
 * looking the entry up in the fragment's bookmarks.
 */
package me.zenderel.android.fragments;

import android.view.View;
import android.widget.AdapterView;

import me.zenderel.android.AlbumActivity;
import me.zenderel.android.PhotographerActivity;
import me.zenderel.android.data.AlbumPageState;

class BookmarkItemClickListener implements AdapterView.OnItemClickListener {
    final BookmarkFragment fragment;

    BookmarkItemClickListener(BookmarkFragment f) {
        fragment = f;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View arg1, int position, long id) {
        // The row id, not the position, is used as the index into bookmarks.
        AlbumPageState item = fragment.bookmarks.get((int)id);
        if (item.viewMode == 1) {
            AlbumActivity.start(fragment.getActivity(), item.album.albumUid);
        } else {
            PhotographerActivity.start(fragment.getActivity(), item.user.userId);
        }
    }
}
