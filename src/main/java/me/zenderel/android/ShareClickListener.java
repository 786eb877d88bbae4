/*
 * Opens the share panel for the photographer profile, using the content and image the profile
 * handler set on the share service.
 */
package me.zenderel.android;

import android.view.View;

class ShareClickListener implements View.OnClickListener {
    final PhotographerActivity activity;

    ShareClickListener(PhotographerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.shareService.openShare(this.activity, false);
    }
}
