/*
 * Opens the password change screen from the start-up screen. Unlike the other start-up buttons it
 * does not finish the start-up activity, so pressing back returns to it.
 */
package me.zenderel.android;

import android.content.Intent;
import android.view.View;

class ModifyPasswordClickListener implements View.OnClickListener {
    final StartUpActivity activity;

    ModifyPasswordClickListener(StartUpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        Intent intent = new Intent(activity, PWModifiyActivity.class);
        activity.startActivity(intent);
    }
}
