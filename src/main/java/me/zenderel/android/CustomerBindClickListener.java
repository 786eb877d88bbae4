/*
 * Each click starts the login on ThirdLoginClientTypeActivity with type 2.
 */
package me.zenderel.android;

import android.view.View;

class CustomerBindClickListener implements View.OnClickListener {

    final ThirdLoginClientTypeActivity activity;

    CustomerBindClickListener(ThirdLoginClientTypeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        activity.startLogin(2);
    }
}
