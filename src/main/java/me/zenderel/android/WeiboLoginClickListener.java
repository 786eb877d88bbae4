/*
 * Hands the Weibo sign-in to WeiboLoginActivity: it shows the loading overlay, starts that screen
 * and finishes the start-up activity.
 */
package me.zenderel.android;

import android.content.Intent;
import android.view.View;

class WeiboLoginClickListener implements View.OnClickListener {
    final StartUpActivity activity;

    WeiboLoginClickListener(StartUpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        activity.loadingLayout.setVisibility(View.VISIBLE);
        Intent intent = new Intent(activity, WeiboLoginActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
