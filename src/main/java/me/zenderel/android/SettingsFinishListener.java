/*
 * Closes the settings screen when the attached view is clicked, by finishing the activity.
 */
package me.zenderel.android;

import android.view.View;

class SettingsFinishListener implements View.OnClickListener {

    final SettingsActivity activity;

    SettingsFinishListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        activity.finish();
    }
}
