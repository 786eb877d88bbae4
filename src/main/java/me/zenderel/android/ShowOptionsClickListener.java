package me.zenderel.android;

import android.view.View;

class ShowOptionsClickListener implements View.OnClickListener {

    final StartUpActivity activity;

    ShowOptionsClickListener(StartUpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        activity.loginQQ();
    }
}
