/*
 * Receives login results on the start-up screen, sent by LoginRunnable as empty messages. Code 1
 * logs in to chat with the stored chat password, shows a success toast and replaces the start-up
 * screen with MainActivity. Code 2 shows a failure toast and hides the loading overlay so the user
 * can try again. Other codes are ignored.
 */
package me.zenderel.android;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import me.zenderel.android.data.ChatLogin;
import me.zenderel.android.data.UserInfoStore;

class StartUpHandler extends Handler {
    final StartUpActivity activity;

    StartUpHandler(StartUpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                ChatLogin.loginChat(UserInfoStore.getCurrentUserEasemobPassword());
                Toast.makeText(activity, R.string.login_success, Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(activity, MainActivity.class);
                activity.startActivity(intent);
                activity.finish();
                break;
            case 2:
                Toast.makeText(activity, R.string.login_fail, Toast.LENGTH_SHORT).show();
                activity.loadingLayout.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }
}
