/* Stand-in for the Weibo SDK and app: signs in as the phone's Weibo account, the same one each time
   on a device, and reports its access token and lifetime. */
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

import java.util.UUID;

public class SsoHandler {
    /** How long a token lasts, in seconds: 30 days. */
    static final long EXPIRES_IN = 30L * 24 * 3600;

    final Activity activity;
    final AuthInfo authInfo;

    public SsoHandler(Activity activity, AuthInfo authInfo) {
        this.activity = activity;
        this.authInfo = authInfo;
    }

    public void authorize(WeiboAuthListener listener) {
        String account = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID)
                + "/" + activity.getPackageName() + "/" + authInfo.appKey;
        Bundle values = new Bundle();
        values.putString("access_token", UUID.nameUUIDFromBytes(("token:" + account).getBytes())
                .toString().replace("-", ""));
        values.putString("expires_in", String.valueOf(EXPIRES_IN));
        listener.onComplete(values);
    }

    /** The sign-in reports to its listener at once, so no activity result belongs to it. */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
