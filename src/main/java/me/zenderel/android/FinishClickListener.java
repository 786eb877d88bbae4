/*
 * Closes the password change screen when its view is clicked, returning to whatever screen lies
 * beneath it.
 */
package me.zenderel.android;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final PWModifiyActivity activity;

    FinishClickListener(PWModifiyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
