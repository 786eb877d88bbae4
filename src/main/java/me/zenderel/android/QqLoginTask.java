/*
 * Completes a QQ sign-in against the app server in the background, then updates the start-up
 * screen. The background step requests a login URL built from the QQ openid and pf. On status 1 it
 * stores the session token with its expiry, the user id, a password derived from the id and the
 * chat password, then logs in to chat. Each failure is only logged. onLoginResult decides success
 * by whether a current user id is set.
 */
package me.zenderel.android;

import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import java.util.Date;

import org.json.JSONObject;

import me.zenderel.android.data.ChatLogin;
import me.zenderel.android.data.Login;
import me.zenderel.android.data.SessionStore;
import me.zenderel.android.data.UserInfoStore;
import me.zenderel.android.utils.CodedException;
import me.zenderel.android.utils.EncryptUtils;
import me.zenderel.android.utils.FileLogger;
import me.zenderel.android.utils.HttpClient;
import me.zenderel.android.utils.JsonObjectParser;
import me.zenderel.android.utils.JsonValueUtils;

class QqLoginTask extends AsyncTask<Void, Void, Void> {

    final QqLoginListener listener;
    final JSONObject json;

    QqLoginTask(QqLoginListener listener, JSONObject json) {
        this.listener = listener;
        this.json = json;
    }


    @Override
    protected Void doInBackground(Void... arg0) {
        try {
            // getString throws JSONException when openid or pf is missing; the generic catch logs
            // it and nothing is stored.
            String response = HttpClient.request(
                    "https://app.service.example/third_login/qq/" + json.getString("openid") + "/" + json.getString("pf"), "");
            JSONObject jobj = JsonObjectParser.parseJsonObject(response);
            // A null parse result ends the background step without a log entry.
            if (jobj == null) {
                return null;
            }
            if (jobj.getInt("status") != 1) {
                FileLogger.logError("QQLogin", "status=" + jobj.getInt("status"));
                return null;
            }
            Date date = new Date();
            // token is valid for 90 days
            SessionStore.saveLoginToken(jobj.getString("token"),
                    date.getTime() + Login.TOKEN_LIFETIME_MS, 1);
            UserInfoStore.setCurrentUserId(jobj.getInt("userId"));
            // The stored password is the encrypted user id as text, not a password the user typed.
            UserInfoStore.setCurrentUserPassword(EncryptUtils.encrypt(String.valueOf(jobj.getInt("userId"))));
            UserInfoStore.setCurrentUserEasemobPassword(JsonValueUtils.optString(jobj, "easemob", ""));
            ChatLogin.loginChat(UserInfoStore.getCurrentUserEasemobPassword());
        } catch (CodedException e) {
            FileLogger.logError("QQLogin", "Internet failed code=" + e.errorCode);
        } catch (Exception e) {
            FileLogger.logException("QQLogin", "Exception", e);
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        onLoginResult();
    }

    protected void onLoginResult() {
        listener.activity.loadingLayout.setVisibility(View.GONE);
        // A current user id of 0 counts as failure: the overlay is already hidden, a toast appears
        // and the start-up screen stays open.
        if (UserInfoStore.getCurrentUserId() == 0) {
            Toast.makeText(listener.activity, R.string.login_fail, Toast.LENGTH_LONG).show();
            return;
        }

        Toast.makeText(listener.activity, R.string.login_success, Toast.LENGTH_LONG).show();
        Intent intent = new Intent(listener.activity, MainActivity.class);
        listener.activity.startActivity(intent);
        listener.activity.finish();
    }
}
