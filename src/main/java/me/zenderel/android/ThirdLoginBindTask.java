/*
 * Finishes a Weibo or WeChat sign-in by posting the chosen client type and the activity's access
 * token to the app server in the background. On status 1 it stores the session token with its
 * expiry, the user id and the chat password, logs in to chat and returns true. A null parse, any
 * other status, a CodedException or any other exception returns false, and all but the null parse
 * are logged. onBindResult opens MainActivity on true or StartUpActivity on false, finishing this
 * activity in both cases.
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

class ThirdLoginBindTask extends AsyncTask<Void, Void, Boolean> {

    final ThirdLoginClientTypeActivity activity;
    final int clientType;

    ThirdLoginBindTask(ThirdLoginClientTypeActivity activity, int clientType) {
        this.activity = activity;
        this.clientType = clientType;
    }

    @Override
    protected Boolean doInBackground(Void... arg0) {
        try {
            String str;
            // A loginOrigin of 1 sends the token as weiboAccessToken and any other value sends it
            // as wechatAccessToken. For example, clientType 2 with origin 1 builds
            // "status=2&weiboAccessToken=" followed by the token.
            if (activity.loginOrigin == 1) {
                str = "status=" + clientType + "&weiboAccessToken=" + activity.token;
            } else {
                str = "status=" + clientType + "&wechatAccessToken=" + activity.token;
            }
            String response = HttpClient.post("https://app.service.example/third_login", str);
            JSONObject jobj = JsonObjectParser.parseJsonObject(response);
            // A null parse result returns false without a log entry.
            if (jobj == null) {
                return false;
            }
            if (jobj.getInt("status") != 1) {
                FileLogger.logError("ThirdLogin", "Bind failed status=" + jobj.getInt("status"));
                return false;
            }
            Date date = new Date();
            // token is valid for 90 days
            SessionStore.saveLoginToken(jobj.getString("token"),
                    date.getTime() + Login.TOKEN_LIFETIME_MS, 1);
            UserInfoStore.setCurrentUserId(jobj.getInt("userId"));
            UserInfoStore.setCurrentUserEasemobPassword(JsonValueUtils.optString(jobj, "easemob", ""));
            // The chat login runs here on the background thread, before the UI reacts to the
            // result.
            ChatLogin.loginChat(UserInfoStore.getCurrentUserEasemobPassword());
            return true;
        } catch (CodedException e) {
            FileLogger.logError("ThirdLogin", "Internet connection failed code=" + e.errorCode);
            return false;
        } catch (Exception e) {
            FileLogger.logException("ThirdLogin", e.getMessage(), e);
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean result) {
        onBindResult(result);
    }

    protected void onBindResult(Boolean result) {
        // result is never null here because every path through doInBackground returns true or
        // false, so unboxing cannot throw.
        if (result) {
            Toast.makeText(activity, R.string.login_success, Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(activity, MainActivity.class);
            activity.startActivity(intent);
            activity.finish();
        } else {
            Toast.makeText(activity, R.string.login_fail, Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(activity, StartUpActivity.class);
            activity.startActivity(intent);
            activity.finish();
        }
    }
}
