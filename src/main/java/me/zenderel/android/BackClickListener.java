/*
 * Acts as the back button of the registration screen. Each click pops one fragment off the back
 * stack, and finishes the activity only when that stack is empty.
 */
package me.zenderel.android;

import android.app.FragmentManager;
import android.view.View;

class BackClickListener implements View.OnClickListener {
    final RegisterActivity activity;

    BackClickListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        FragmentManager fm = this.activity.getFragmentManager();
        if (fm.getBackStackEntryCount() > 0) {
            fm.popBackStack();
        } else {
            this.activity.finish();
        }
    }
}
