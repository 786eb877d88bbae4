/*
 * Negative button of the photo delete dialog. Dismissing it leaves both photos and removedPhotos
 * as they were.
 */
package me.zenderel.android;

import android.content.DialogInterface;

class CancelDeleteDialogListener implements DialogInterface.OnClickListener {
    final PhotoDeleteClickListener parent;

    CancelDeleteDialogListener(PhotoDeleteClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
