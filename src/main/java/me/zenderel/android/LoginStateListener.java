/*
 * Decides where the main screen goes after user data is fetched. An empty token means the login
 * expired. An empty current-user name sends the user to fill in their profile. Otherwise the login
 * state is refreshed.
 */
package me.zenderel.android;

import android.content.Intent;
import me.zenderel.android.data.SessionStore;
import me.zenderel.android.data.UserInfoStore;

class LoginStateListener implements UserInfoStore.UserInfoCallback {
    final MainActivity activity;

    LoginStateListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUsersFetched(int[] users) {
        String token = SessionStore.getLoginToken();
        if (token.equals("")) {
            activity.runOnUiThread(new LoginExpiredRunnable(this));
        } else if (UserInfoStore.getCurrentUser().name.equals("")) {
            Intent intent = new Intent(activity, UpdateInfoActivity.class);
            activity.startActivity(intent);
            activity.finish();
        } else {
            activity.runOnUiThread(new RefreshUserRunnable(this));
        }
    }
}
