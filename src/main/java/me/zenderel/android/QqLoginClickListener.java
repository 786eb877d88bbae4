/*
 * Forwards each click on its view to StartUpActivity.loginQQ, holding only the activity reference.
 */
package me.zenderel.android;

import android.view.View;

class QqLoginClickListener implements View.OnClickListener {

    final StartUpActivity activity;

    QqLoginClickListener(StartUpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        activity.loginQQ();
    }
}
