/*
 * Handles the dialog's delete button: it starts CleanCacheRunnable on a new thread so the deletion
 * runs off the UI thread, then closes the dialog.
 */
package me.zenderel.android;

import android.content.DialogInterface;

class CleanCacheConfirmListener implements DialogInterface.OnClickListener {

    final CleanCacheClickListener owner;

    CleanCacheConfirmListener(CleanCacheClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface arg0, int arg1) {
        new Thread(new CleanCacheRunnable(this)).start();
        arg0.dismiss();
    }
}
