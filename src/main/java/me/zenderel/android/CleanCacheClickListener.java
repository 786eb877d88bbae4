/*
 * Opens a confirmation dialog when the clear-cache setting is clicked. Its delete button hands off
 * to CleanCacheConfirmListener, which starts the deletion thread, and its cancel button only
 * closes the dialog.
 */
package me.zenderel.android;

import android.app.AlertDialog;
import android.view.View;

class CleanCacheClickListener implements View.OnClickListener {

    final SettingsActivity activity;

    CleanCacheClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        // cleanCacheEnabled is true while CleanCacheRunnable is deleting, so a click during a
        // clean shows no dialog.
        if (activity.cleanCacheEnabled) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(activity.getString(R.string.setting_clean_cache_warning)).setTitle(
                activity.getString(R.string.notice));
        builder.setPositiveButton(activity.getString(R.string.delete), new CleanCacheConfirmListener(this));
        builder.setNegativeButton(activity.getString(R.string.cancel), new CleanCacheCancelListener(this));
        AlertDialog alert = builder.create();
        alert.show();
    }
}
