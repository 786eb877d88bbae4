package me.zenderel.android;

import android.view.View;

class ThirdLoginWeiboBindListener implements View.OnClickListener {
    final ThirdLoginClientTypeActivity activity;

    ThirdLoginWeiboBindListener(ThirdLoginClientTypeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        activity.startLogin(1);
    }
}
