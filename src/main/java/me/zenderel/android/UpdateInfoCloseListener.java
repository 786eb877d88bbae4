/*
 * Closes the update information screen when the attached view is clicked, by finishing the
 * activity.
 */
package me.zenderel.android;

import android.view.View;

class UpdateInfoCloseListener implements View.OnClickListener {

    final UpdateInfoActivity activity;

    UpdateInfoCloseListener(UpdateInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        activity.finish();
    }
}
