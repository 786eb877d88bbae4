/*
 * Switches from the start-up screen to registration: it starts RegisterActivity and finishes the
 * start-up activity, so leaving registration does not land on it.
 */
package me.zenderel.android;

import android.content.Intent;
import android.view.View;

class RegisterClickListener implements View.OnClickListener {

    final StartUpActivity activity;

    RegisterClickListener(StartUpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        Intent intent = new Intent(activity, RegisterActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
