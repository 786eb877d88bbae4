package me.zenderel.android;

import android.view.View;

class ShowOtherLoginClickListener implements View.OnClickListener {

    final StartUpActivity activity;

    ShowOtherLoginClickListener(StartUpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        activity.loginWeChat();
    }
}
