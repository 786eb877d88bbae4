package me.zenderel.android.data;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.Date;

import me.zenderel.android.MyApplication;

/**
 * Keeps the login token with its expiry time in the default SharedPreferences, beside the keys of
 * UserInfoStore.
 */
public class SessionStore {

    public static final String KEY_LOGIN_TOKEN = "loginToken";
    public static final String KEY_LOGIN_TOKEN_EXPIRES = "loginTokenExpires";
    public static final String KEY_LOGIN_TOKEN_FLAG = "loginTokenFlag";

    /**
     * Returns the stored token, or "" when there is none or it has expired.
     */
    static public String getLoginToken() {
        SharedPreferences prefs =
                PreferenceManager.getDefaultSharedPreferences(MyApplication.getAppContext());
        if (prefs.getLong(KEY_LOGIN_TOKEN_EXPIRES, 0) < new Date().getTime()) {
            return "";
        }
        return prefs.getString(KEY_LOGIN_TOKEN, "");
    }

    static public void saveLoginToken(String token, long expiresAtMillis, int flag) {
        SharedPreferences.Editor editor =
                PreferenceManager.getDefaultSharedPreferences(MyApplication.getAppContext()).edit();
        editor.putString(KEY_LOGIN_TOKEN, token);
        editor.putLong(KEY_LOGIN_TOKEN_EXPIRES, expiresAtMillis);
        editor.putInt(KEY_LOGIN_TOKEN_FLAG, flag);
        editor.commit();
    }

    /**
     * The token as the value of a Cookie header.
     */
    static public String getTokenCookie() {
        return "token=" + getLoginToken();
    }
}
