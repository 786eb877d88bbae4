/*
 * Positive button of the album delete dialog. It keeps the chosen row position and starts
 * DeleteAlbumTask, which reads that position to find and remove the album.
 */
package me.zenderel.android;

import android.content.DialogInterface;

class ConfirmAlbumDeleteListener implements DialogInterface.OnClickListener {
    final AlbumLongClickListener parent;
    final int position;

    ConfirmAlbumDeleteListener(AlbumLongClickListener parent, int position) {
        this.parent = parent;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        (new DeleteAlbumTask(this)).execute((Void) null, (Void) null, (Void) null);
        // The dialog closes at once, and the outcome appears later as a toast.
        dialogInterface.dismiss();
    }
}
