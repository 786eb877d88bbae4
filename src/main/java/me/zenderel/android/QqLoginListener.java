/*
 * Receives the result of the QQ sign-in screen. On success it passes the returned JSON to
 * QqLoginTask to sign in to the app server. On error or cancel it hides the loading overlay, and
 * on error it also logs the error detail.
 */
package me.zenderel.android;

import android.view.View;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

import me.zenderel.android.utils.FileLogger;
import me.zenderel.android.utils.JsonValueUtils;

class QqLoginListener implements IUiListener {

    final StartUpActivity activity;

    QqLoginListener(StartUpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Object arg0) {
        // The result is cast to JSONObject; QqLoginTask later reads its openid and pf fields.
        JSONObject json = (JSONObject) arg0;
        JsonValueUtils.optString(json, "access_token", "");
        new QqLoginTask(this, json).execute();
    }

    @Override
    public void onError(UiError arg0) {
        activity.loadingLayout.setVisibility(View.GONE);
        FileLogger.logError("QQLogin", arg0.errorDetail);
    }

    @Override
    public void onCancel() {
        activity.loadingLayout.setVisibility(View.GONE);
    }
}
