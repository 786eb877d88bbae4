/*
 * Forwards each click on its view to the activity's startLogin with argument 1, keeping only that
 * activity reference.
 */
package me.zenderel.android;

import android.view.View;

class PhotographerBindClickListener implements View.OnClickListener {
    final ThirdLoginClientTypeActivity activity;

    PhotographerBindClickListener(ThirdLoginClientTypeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        activity.startLogin(1);
    }
}
