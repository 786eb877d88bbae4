/* Stand-in for the QQ sign-in SDK: signs in as the phone's QQ account, the same one each time on a
   device (derived from the device id, the app and its QQ app id). */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class Tencent {
    private final String appId;
    private final Context context;
    private String accessToken;

    private Tencent(String appId, Context context) {
        this.appId = appId;
        this.context = context;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId, context);
    }

    public boolean isSessionValid() {
        return accessToken != null;
    }

    /**
     * Reports the account's openid, access_token and pf to the listener.
     */
    public void login(Activity activity, String scope, IUiListener listener) {
        String account = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID)
                + "/" + context.getPackageName() + "/" + appId;
        accessToken = UUID.nameUUIDFromBytes(("token:" + account).getBytes()).toString().replace("-", "");
        Map<String, String> response = new HashMap<String, String>();
        response.put("openid", UUID.nameUUIDFromBytes(("openid:" + account).getBytes()).toString().replace("-", ""));
        response.put("access_token", accessToken);
        response.put("pf", "android");
        listener.onComplete(new JSONObject(response));
    }

    /** The login reports to its listener at once, so no activity result belongs to it. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
