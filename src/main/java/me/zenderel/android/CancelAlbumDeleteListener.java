/*
 * Negative button of the album delete dialog. It only dismisses the dialog, so the album list
 * stays unchanged.
 */
package me.zenderel.android;

import android.content.DialogInterface;

class CancelAlbumDeleteListener implements DialogInterface.OnClickListener {
    final AlbumLongClickListener parent;

    CancelAlbumDeleteListener(AlbumLongClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
