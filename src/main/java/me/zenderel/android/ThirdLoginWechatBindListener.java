package me.zenderel.android;

import android.view.View;

class ThirdLoginWechatBindListener implements View.OnClickListener {

    final ThirdLoginClientTypeActivity activity;

    ThirdLoginWechatBindListener(ThirdLoginClientTypeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        activity.startLogin(2);
    }
}
