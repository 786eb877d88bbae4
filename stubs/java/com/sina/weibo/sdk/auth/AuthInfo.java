/* Stand-in for the Weibo SDK: the app's key for a sign-in. */
package com.sina.weibo.sdk.auth;

import android.content.Context;

public class AuthInfo {
    /** The app's Weibo key; the phone's account is signed in once per key. */
    public final String appKey;

    public AuthInfo(Context context, String appKey, String redirectUrl, String scope) {
        this.appKey = appKey;
    }
}
