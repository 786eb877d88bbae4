package me.zenderel.android.data;

import android.content.Context;

import org.json.JSONObject;

import me.zenderel.android.utils.CodedException;
import me.zenderel.android.utils.EncryptUtils;
import me.zenderel.android.utils.FileLogger;
import me.zenderel.android.utils.HttpClient;
import me.zenderel.android.utils.JsonObjectParser;
import me.zenderel.android.utils.JsonValueUtils;

/**
 * Registers a new account by cellphone. Blocking; call off the UI thread.
 */
public class Register {

    /**
     * Asks the server to send a verification code to the cellphone. Returns 1 when sent, the
     * server's status (-2 when the phone has an account), or the HTTP status / 0 on failure.
     */
    static public int requestVerifyCode(String cellphone) {
        return send("http://app.tripshot.example/register/" + cellphone, null, null);
    }

    /**
     * Returns 1 when registered, with the session stored as Login does; -1 for a wrong code, -2
     * when the user exists, or the HTTP status / 0 on failure. clientType is 1 for a
     * photographer, 2 for a customer.
     */
    static public int register(Context context, String cellphone, String code, String password,
                               int clientType) {
        return send("https://app.tripshot.example/register/" + cellphone + "/"
                + EncryptUtils.encrypt(password) + "/" + code + "/" + clientType,
                cellphone, password);
    }

    /**
     * Stores the session of a status 1 answer when cellphone is given, and caches the new user
     * for the profile step that follows.
     */
    static private int send(String url, String cellphone, String password) {
        try {
            JSONObject json = JsonObjectParser.parseJsonObject(HttpClient.request(url, ""));
            int status = JsonValueUtils.optInt(json, "status", 0);
            if (status == 1 && cellphone != null) {
                Login.saveSession(json, cellphone, password);
                new UserInfoFetcher(new int[]{json.getInt("userId")}, new DiscardingUserCallback()).run();
            }
            return status;
        } catch (CodedException e) {
            FileLogger.logError("Register", "Internet connection failed code=" + e.errorCode);
            return e.errorCode;
        } catch (Exception e) {
            FileLogger.logException("Register", "Exception=" + e.getMessage(), e);
            return 0;
        }
    }
}
