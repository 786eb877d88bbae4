/*
 * Intercepts changes to the switch for downloading images over mobile data. Turning the switch off
 * returns true at once. Turning it on shows a warning dialog and returns false, and the dialog's
 * confirm button then checks the switch itself through DataWarningConfirmListener.
 */
package me.zenderel.android;

import android.app.AlertDialog;

import me.zenderel.android.views.SettingSwitch;

class DataWarningSwitchListener implements SettingSwitch.SwitchListener {

    final SettingsActivity owner;

    DataWarningSwitchListener(SettingsActivity owner) {
        this.owner = owner;
    }

    @Override
    public boolean onSwitchChange(String name, boolean value) {
        if (!value) {
            return true;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(owner);
        builder.setMessage(owner.getString(R.string.setting_download_image_using_data_warning)).setTitle(
                owner.getString(R.string.notice));
        builder.setPositiveButton(owner.getString(R.string.confirm), new DataWarningConfirmListener(this));
        builder.setNegativeButton(owner.getString(R.string.cancel), new DataWarningCancelListener(this));
        AlertDialog alert = builder.create();
        alert.show();
        return false;
    }
}
