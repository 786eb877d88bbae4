/*
 * Forwards each click on its view to StartUpActivity.loginWeChat, holding only that activity
 * reference.
 */
package me.zenderel.android;

import android.view.View;

class WechatLoginClickListener implements View.OnClickListener {

    final StartUpActivity activity;

    WechatLoginClickListener(StartUpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        activity.loginWeChat();
    }
}
