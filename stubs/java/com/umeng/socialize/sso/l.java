/* Stand-in for the Umeng share SDK: the WeChat Moments handler. */
package com.umeng.socialize.sso;

import android.content.Context;

public class l extends v {
    public l(Context context, String appId, String appSecret) {
    }
}
