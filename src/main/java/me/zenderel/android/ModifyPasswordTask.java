/*
 * Sends a password change request off the main thread and reports the result on it. doInBackground
 * builds a request from the phone, the encrypted password and the verification code, then reads
 * the JSON status. onPostExecute shows a success toast and closes the screen, or shows a failure
 * toast and hides the submitting overlay so the form can be used again.
 */
package me.zenderel.android;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import org.json.JSONObject;

import me.zenderel.android.utils.CodedException;
import me.zenderel.android.utils.EncryptUtils;
import me.zenderel.android.utils.FileLogger;
import me.zenderel.android.utils.HttpClient;
import me.zenderel.android.utils.JsonObjectParser;

class ModifyPasswordTask extends AsyncTask {
    final SubmitPasswordClickListener submitListener;
    final String phone;
    final String password;
    final String verifyCode;

    ModifyPasswordTask(SubmitPasswordClickListener submitPasswordClickListener, String phone, String password, String verifyCode) {
        this.submitListener = submitPasswordClickListener;
        this.phone = phone;
        this.password = password;
        this.verifyCode = verifyCode;
    }

    @Override
    protected Object doInBackground(Object... params) {
        // The cast matches the Void array passed by the submit listener; the parameters are
        // otherwise unused.
        return requestPasswordChange((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        onPasswordChanged((Boolean) result);
    }

    protected Boolean requestPasswordChange(Void... params) {
        // Defaults to false, so any network error, parse error or status other than 1 counts as
        // failure.
        Boolean result = Boolean.valueOf(false);
        try {
            JSONObject response = JsonObjectParser.parseJsonObject(HttpClient.request("https://app.tripshot.example/password/" + this.phone + "/" + EncryptUtils.encrypt(this.password) + "/" + this.verifyCode, ""));
            if (response.getInt("status") == 1) {
                result = Boolean.valueOf(true);
            }
        } catch (CodedException err) {
            // Both catches only log; the result stays false, which the UI thread turns into the
            // long failure toast.
            FileLogger.logException("ModifyPW", "Internet connection failed code=" + err.errorCode, err);
        } catch (Exception err2) {
            FileLogger.logException("ModifyPW", err2.getMessage(), err2);
        }
        return result;
    }

    protected void onPasswordChanged(Boolean result) {
        if (result.booleanValue()) {
            Toast.makeText(this.submitListener.activity, R.string.modify_pw_success, Toast.LENGTH_SHORT).show();
            // Closing the screen on success means the overlay shown during submission does not
            // have to be hidden here.
            this.submitListener.activity.finish();
            return;
        }
        Toast.makeText(this.submitListener.activity, R.string.modify_pw_failed, Toast.LENGTH_LONG).show();
        this.submitListener.activity.submittingLayout.setVisibility(View.GONE);
    }
}
