/*
 * Shows long toasts from messages. MSG_RESOURCE carries a string resource id under RESOURCE_KEY,
 * and MSG_TEXT carries literal text under TEXT_KEY. Other codes are ignored.
 */
package me.zenderel.android;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class ToastHandler extends Handler {

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case MyApplication.MSG_RESOURCE:
                int stringId = msg.getData().getInt(MyApplication.RESOURCE_KEY);
                // It uses the application context, so a toast can appear even when no activity is
                // shown.
                Toast.makeText(MyApplication.appContext, stringId, Toast.LENGTH_LONG).show();
                break;
            case MyApplication.MSG_TEXT:
                String string = msg.getData().getString(MyApplication.TEXT_KEY);
                Toast.makeText(MyApplication.appContext, string, Toast.LENGTH_LONG).show();
                break;
            default:
                break;
        }
    }
}
