/*
 * Delete button on a photo grid cell that asks for confirmation before the photo is removed.
 */
package me.zenderel.android;

import android.app.AlertDialog;
import android.view.View;

class PhotoDeleteClickListener implements View.OnClickListener {
    final AlbumEditActivity.PhotoGridAdapter holder;

    PhotoDeleteClickListener(AlbumEditActivity.PhotoGridAdapter holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // The grid position is read from the view tag, which must hold an Integer. A missing tag
        // would fail when it is unboxed.
        final int position = (Integer) view.getTag();
        // The confirm button hands the position to ConfirmDeleteDialogListener, and the cancel
        // button only dismisses the dialog.
        new AlertDialog.Builder(holder.activity)
                .setMessage(holder.activity.getString(R.string.delete_photo_confirm))
                .setTitle(holder.activity.getString(R.string.notice))
                .setPositiveButton(holder.activity.getString(R.string.delete), new ConfirmDeleteDialogListener(this, position))
                .setNegativeButton(holder.activity.getString(R.string.cancel), new CancelDeleteDialogListener(this))
                .create().show();
    }
}
