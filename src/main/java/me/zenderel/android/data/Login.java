package me.zenderel.android.data;

import android.content.Context;

import com.easemob.chat.EMChatManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Date;

import me.zenderel.android.utils.CodedException;
import me.zenderel.android.utils.EncryptUtils;
import me.zenderel.android.utils.FileLogger;
import me.zenderel.android.utils.HttpClient;
import me.zenderel.android.utils.JsonObjectParser;
import me.zenderel.android.utils.JsonValueUtils;

/**
 * Logs in by cellphone and password, and logs out. Blocking; call off the UI thread.
 */
public class Login {
    /** 90 days */
    public static final long TOKEN_LIFETIME_MS = 7776000000L;

    /**
     * Returns 1 when logged in, the server's status (-1 unknown phone or wrong password), or the
     * HTTP status / 0 when the request failed. The caller logs in to chat.
     */
    static public int login(Context context, String cellphone, String password) {
        try {
            JSONObject json = JsonObjectParser.parseJsonObject(HttpClient.request(
                    "https://app.tripshot.example/login/" + cellphone + "/"
                            + EncryptUtils.encrypt(password), ""));
            int status = JsonValueUtils.optInt(json, "status", 0);
            if (status == 1) {
                saveSession(json, cellphone, password);
            }
            return status;
        } catch (CodedException e) {
            FileLogger.logError("Login", "Internet connection failed code=" + e.errorCode);
            return e.errorCode;
        } catch (Exception e) {
            FileLogger.logException("Login", "Exception=" + e.getMessage(), e);
            return 0;
        }
    }

    /**
     * Stores the token (valid 90 days), user id, cellphone, hashed password and chat password of
     * a status 1 answer.
     */
    static void saveSession(JSONObject json, String cellphone, String password)
            throws JSONException {
        SessionStore.saveLoginToken(json.getString("token"),
                new Date().getTime() + TOKEN_LIFETIME_MS, 1);
        UserInfoStore.setCurrentUserId(json.getInt("userId"));
        UserInfoStore.setCurrentUserCellphone(cellphone);
        UserInfoStore.setCurrentUserPassword(EncryptUtils.encrypt(password));
        UserInfoStore.setCurrentUserEasemobPassword(JsonValueUtils.optString(json, "easemob", ""));
    }

    /**
     * Forgets the session of the current user and logs out of chat.
     */
    static public void logout() {
        SessionStore.saveLoginToken("", 0, 0);
        UserInfoStore.setCurrentUserId(0);
        UserInfoStore.setCurrentUserCellphone("");
        UserInfoStore.setCurrentUserPassword("");
        UserInfoStore.setCurrentUserEasemobPassword("");
        EMChatManager.getInstance().logout();
    }
}
