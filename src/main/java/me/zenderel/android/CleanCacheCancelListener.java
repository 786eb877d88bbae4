/*
 * Handles the cancel button of the clear-cache confirmation dialog that CleanCacheClickListener
 * builds, by closing the dialog without clearing anything.
 */
package me.zenderel.android;

import android.content.DialogInterface;

class CleanCacheCancelListener implements DialogInterface.OnClickListener {

    final CleanCacheClickListener owner;

    CleanCacheCancelListener(CleanCacheClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface arg0, int arg1) {
        arg0.dismiss();
    }
}
