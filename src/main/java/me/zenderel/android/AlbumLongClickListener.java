/*
 * A long press on an album row asks for confirmation before deleting the album. The positive
 * button hands the row to ConfirmAlbumDeleteListener, which starts DeleteAlbumTask, and the
 * negative button only dismisses the dialog.
 */
package me.zenderel.android;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

class AlbumLongClickListener implements AdapterView.OnItemLongClickListener {
    final AlbumManageActivity activity;

    AlbumLongClickListener(AlbumManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
        // As in the click handler, the row id replaces the view position. A negative id shows no
        // dialog.
        position = (int) id;
        if (position >= 0) {
            new AlertDialog.Builder(activity)
                    .setMessage(activity.getString(R.string.delete_album_confirm))
                    .setTitle(activity.getString(R.string.notice))
                    .setPositiveButton(activity.getString(R.string.delete), new ConfirmAlbumDeleteListener(this, position))
                    .setNegativeButton(activity.getString(R.string.cancel), new CancelAlbumDeleteListener(this))
                    .create().show();
        }
        // Returning true consumes the long press, so no ordinary item click follows it.
        return true;
    }
}
