/*
 * Closes the photographer profile screen when its close view is clicked, returning to the screen
 * that opened it.
 */
package me.zenderel.android;

import android.view.View;

class PhotographerCloseListener implements View.OnClickListener {
    final PhotographerActivity activity;

    PhotographerCloseListener(PhotographerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
