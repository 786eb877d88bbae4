/*
 * Opens PhotographerActivity for the signed-in user, passing the id that UserInfoStore reports as
 * current.
 */
package me.zenderel.android;

import android.view.View;
import me.zenderel.android.data.UserInfoStore;

class PhotographerClickListener implements View.OnClickListener {
    final MainActivity activity;

    PhotographerClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        PhotographerActivity.start(activity, UserInfoStore.getCurrentUserId());
    }
}
