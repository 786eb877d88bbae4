/*
 * Handles the confirm button of the mobile-data download warning: it checks the settings screen's
 * download switch directly, then closes the dialog.
 */
package me.zenderel.android;

import android.content.DialogInterface;

class DataWarningConfirmListener implements DialogInterface.OnClickListener {
    final DataWarningSwitchListener owner;

    DataWarningConfirmListener(DataWarningSwitchListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface arg0, int arg1) {
        owner.owner.downloadSwitch.setChecked(true);
        arg0.dismiss();
    }
}
