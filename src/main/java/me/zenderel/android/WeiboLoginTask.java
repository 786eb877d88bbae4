/*
 * Signs in with a Weibo access token: the background step posts the token to the third-party login
 * endpoint and stores the session, then the UI step routes the user. The two steps share state
 * only through listener.owner's isNewUser flag and UserInfoStore's current user id, so the routing
 * depends on what login wrote there.
 */
package me.zenderel.android;

import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import java.util.Date;

import org.json.JSONObject;

import me.zenderel.android.data.ChatLogin;
import me.zenderel.android.data.Login;
import me.zenderel.android.data.SessionStore;
import me.zenderel.android.data.UserInfoStore;
import me.zenderel.android.utils.CodedException;
import me.zenderel.android.utils.FileLogger;
import me.zenderel.android.utils.HttpClient;
import me.zenderel.android.utils.JsonObjectParser;
import me.zenderel.android.utils.JsonValueUtils;

class WeiboLoginTask extends AsyncTask<Void, Void, Void> {
    final WeiboLoginActivity.AuthListener listener;

    WeiboLoginTask(WeiboLoginActivity.AuthListener listener) {
        this.listener = listener;
    }

    @Override
    protected Void doInBackground(Void... params) {
        return login(params);
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        navigateAfterLogin(aVoid);
    }

    protected Void login(Void... params) {
        try {
            // The body is empty and the value of accessToken.d() is appended to the path; a null
            // parse result skips all handling.
            JSONObject json = JsonObjectParser.parseJsonObject(HttpClient.post("https://app.test.faraway-album.example/third_login/weibo/" + listener.owner.accessToken.d(), ""));
            if (json!=null) {
                int status = json.getInt("status");
                // Negative statuses are logged, 1 signs in, 2 marks a new user, and 0 or values
                // above 2 change nothing.
                if (status<0) {
                    FileLogger.logError("WeiboLogin", "status=" + json.getInt("status"));
                } else if (status==1){
                    Date now = new Date();
                    // The token expires Login.TOKEN_LIFETIME_MS after now; a missing easemob field
                    // stores an empty chat password before chat login.
                    SessionStore.saveLoginToken(json.getString("token"), now.getTime()+Login.TOKEN_LIFETIME_MS, 1);
                    UserInfoStore.setCurrentUserId(json.getInt("userId"));
                    UserInfoStore.setCurrentUserEasemobPassword(JsonValueUtils.optString(json, "easemob", ""));
                    ChatLogin.loginChat(UserInfoStore.getCurrentUserEasemobPassword());
                } else if (status==2) {
                    listener.owner.isNewUser = true;
                }
            }
        } catch (CodedException e) {
            FileLogger.logError("WeiboLogin", "Internet failed code=" + e.errorCode);
        } catch (Exception ex) {
            FileLogger.logException("WeiboLogin", "Exception", ex);
        }
        return null;
    }

    protected void navigateAfterLogin(Void aVoid) {
        // A new user goes on to the client type step with the same token; otherwise success is
        // judged by a non-zero current user id, with failure returning to StartUpActivity and
        // success opening MainActivity. Each path finishes the login screen.
        if (listener.owner.isNewUser) {
            ThirdLoginClientTypeActivity.startWeiboLogin(listener.owner, listener.owner.accessToken.d());
            listener.owner.finish();
        } else if (UserInfoStore.getCurrentUserId()==0) {
            Toast.makeText(listener.owner, R.string.login_fail, Toast.LENGTH_LONG).show();
            Intent intent = new Intent(listener.owner, StartUpActivity.class);
            listener.owner.startActivity(intent);
            listener.owner.finish();
        } else {
            Toast.makeText(listener.owner, R.string.login_success, Toast.LENGTH_LONG).show();
            Intent intent = new Intent(listener.owner, MainActivity.class);
            listener.owner.startActivity(intent);
            listener.owner.finish();
        }
    }
}
