/* Stand-in for the Umeng share SDK: the QQ / QZone handler. */
package com.umeng.socialize.f.a;

import android.app.Activity;

public class a_2 extends com.umeng.socialize.sso.v {
    boolean flag;

    public a_2(Activity activity, String appId, String appKey) {
    }

    public void d(boolean flag) {
        this.flag = flag;
    }
}
