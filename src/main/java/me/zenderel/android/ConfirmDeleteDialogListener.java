/*
 * Positive button of the photo delete dialog, which removes the photo at position from the edit
 * screen's grid.
 */
package me.zenderel.android;

import android.content.DialogInterface;

class ConfirmDeleteDialogListener implements DialogInterface.OnClickListener {
    final PhotoDeleteClickListener parent;
    final int position;

    ConfirmDeleteDialogListener(PhotoDeleteClickListener parent, int position) {
        this.parent = parent;
        this.position = position;
    }
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // The photo is added to removedPhotos before it leaves photos, because it must be read
        // before remove(position) drops it and shifts the list. The adapter is then notified to
        // redraw.
        parent.holder.activity.removedPhotos.add(parent.holder.activity.photos.get(position));
        parent.holder.activity.photos.remove(position);
        parent.holder.activity.photoAdapter.notifyDataSetChanged();
        dialogInterface.dismiss();
    }
}
