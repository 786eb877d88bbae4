/*
 * Handles the cancel button of the mobile-data download warning by only closing the dialog; the
 * download switch is not touched.
 */
package me.zenderel.android;

import android.content.DialogInterface;

class DataWarningCancelListener implements DialogInterface.OnClickListener {

    final DataWarningSwitchListener owner;

    DataWarningCancelListener(DataWarningSwitchListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface arg0, int arg1) {
        arg0.dismiss();
    }
}
