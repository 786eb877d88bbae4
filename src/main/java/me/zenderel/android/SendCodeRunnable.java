/*
 * Asks the server to send a verification code to a phone number and reports back to the password
 * screen's handler: message 2 when the JSON status is 1, otherwise message 3.
 */
package me.zenderel.android;

import android.os.Bundle;
import android.os.Message;

import org.json.JSONObject;

import me.zenderel.android.utils.CodedException;
import me.zenderel.android.utils.FileLogger;
import me.zenderel.android.utils.HttpClient;
import me.zenderel.android.utils.JsonObjectParser;

class SendCodeRunnable implements Runnable {
    final SendCodeClickListener clickListener;
    final String phone;

    SendCodeRunnable(SendCodeClickListener clickListener, String phone) {
        this.clickListener = clickListener;
        this.phone = phone;
    }

    @Override
    public void run() {
        try {
            JSONObject response = JsonObjectParser.parseJsonObject(HttpClient.request("http://app.tripshot.example/password/" + phone, ""));
            int returnCode = response.getInt("status");
            if (returnCode == 1) {
                this.clickListener.activity.handler.sendEmptyMessage(2);
                return;
            }
            // A status other than 1 travels in the message data under "return" so the toast can
            // show it, e.g. status 0 shows code=0.
            Bundle data = new Bundle();
            data.putInt("return", returnCode);
            Message msg = new Message();
            msg.what = 3;
            msg.setData(data);
            this.clickListener.activity.handler.sendMessage(msg);
        } catch (CodedException err) {
            FileLogger.logError("PWModify", "Send code failed: Internet connection failed");
            this.clickListener.activity.handler.sendEmptyMessage(3);
        } catch (Exception err2) {
            FileLogger.logException("PWModify", "Send code failed: Exception", err2);
            this.clickListener.activity.handler.sendEmptyMessage(3);
        }
    }
}
