/* Stand-in for the WeChat SDK and app: signs in as the phone's WeChat account, the same one each
   time on a device. A sign-in request opens the app's own wxapi.WXEntryActivity with a successful
   answer whose code is derived from the device id, the app and its WeChat app id. */
package com.tencent.mm.sdk.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelmsg.SendAuth;

import java.util.UUID;

public class IWXAPI {
    static final String EXTRA_ERR_CODE = "wx_err_code";
    static final String EXTRA_CODE = "wx_auth_code";

    private final Context context;
    private String appId;

    IWXAPI(Context context, String appId) {
        this.context = context;
        this.appId = appId;
    }

    public boolean registerApp(String appId) {
        this.appId = appId;
        return true;
    }

    /**
     * Answers a sign-in request as the WeChat app does: it opens the app's WXEntryActivity.
     */
    public boolean sendReq(BaseReq req) {
        if (!(req instanceof SendAuth.Req)) {
            return false;
        }
        String account = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID)
                + "/" + context.getPackageName() + "/" + appId;
        Intent intent = new Intent().setClassName(context, context.getPackageName() + ".wxapi.WXEntryActivity")
                .putExtra(EXTRA_ERR_CODE, 0)
                .putExtra(EXTRA_CODE, UUID.nameUUIDFromBytes(("code:" + account).getBytes()).toString().replace("-", ""));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return true;
    }

    /**
     * Hands the answer that opened the activity to the handler.
     */
    public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
        if (!intent.hasExtra(EXTRA_CODE)) {
            return false;
        }
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, -1);
        resp.code = intent.getStringExtra(EXTRA_CODE);
        handler.onResp(resp);
        return true;
    }
}
