/*
 * Runs once user info has been fetched. It reads the viewed photographer by the activity's own
 * userId, not the ids passed in, and asks the handler to refresh the profile views.
 */
package me.zenderel.android;

import me.zenderel.android.data.UserInfoStore;

class PhotographerDataCallback implements UserInfoStore.UserInfoCallback {
    final PhotographerActivity activity;

    PhotographerDataCallback(PhotographerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUsersFetched(int[] userIds) {
        this.activity.user = UserInfoStore.getUserInfo(this.activity.userId);
        this.activity.handler.sendEmptyMessage(PhotographerActivity.MSG_REFRESH_PROFILE);
    }
}
