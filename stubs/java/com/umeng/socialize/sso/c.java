/* Stand-in for the Umeng share SDK: the WeChat handler. */
package com.umeng.socialize.sso;

import android.content.Context;

public class c extends v {
    public c(Context context, String appId, String appSecret) {
    }
}
