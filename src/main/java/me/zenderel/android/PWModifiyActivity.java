/*
 * Sets up the password-change form with cellphone, verification code and new password fields, and
 * attaches a listener object to each input and button. Each listener receives this activity, so
 * the package-visible fields let the listeners and PwModifyHandler share the views and the
 * send-code and countdown state. When a login token exists, the current user's cellphone is
 * pre-filled.
 */
package me.zenderel.android;

import android.os.Bundle;
import android.os.Handler;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Timer;

import me.zenderel.android.data.SessionStore;
import me.zenderel.android.data.UserInfoStore;

/**
 * Handles the password modification on the forgetpassword page.
 * 
 */
public class PWModifiyActivity extends android.support.v7.app.AppCompatActivity {
	EditText cellphoneInput;
	EditText verificationCodeInput;
	EditText passwordInput;
	TextView sendCodeButton;
	RelativeLayout submittingLayout;
	LinearLayout modifyPwLayout;
	private TextView submitButton;
	Timer codeTimer;
	private final int MSG_TICK = 1;
	private final int MSG_SUBMIT_OK = 2;
	private final int MSG_SUBMIT_FAIL = 3;
	/**
	 * State shared with the listeners and handler. All three flags start false.
	 */
	boolean codeSentToPhone = false;
	boolean codeSending = false;
	boolean countdownRunning = false;
	/**
	 * Initial countdown value, kept on the instance, so it starts at 60 each time the activity is
	 * created.
	 */
	int countdownSeconds = 60;
	Handler handler = new PwModifyHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pwmodifiy);
		
		cellphoneInput = (EditText) findViewById(R.id.cellphone);
		verificationCodeInput = (EditText) findViewById(R.id.verification_code);
		passwordInput = (EditText) findViewById(R.id.password);
		sendCodeButton = (TextView) findViewById(R.id.verification_send);
		submittingLayout = (RelativeLayout) findViewById(R.id.submitting_layout);
		modifyPwLayout = (LinearLayout) findViewById(R.id.modify_pw_layout);
		submitButton = (TextView) findViewById(R.id.submit_button);
		
		// add event listeners
		cellphoneInput
				.setOnFocusChangeListener(new PhoneFocusListener(
						this));
		cellphoneInput
				.addTextChangedListener(new CellphoneTextWatcher(
						this));
		sendCodeButton
				.setOnClickListener(new SendCodeClickListener(
						this));
		submitButton
				.setOnClickListener(new SubmitPasswordClickListener(
						this));
		findViewById(R.id.previous).setOnClickListener(
				new FinishClickListener(this));
		// The number is pre-filled only when logged in. Otherwise the user types it.
		if (SessionStore.getLoginToken().length() > 0) {
			cellphoneInput.setText(UserInfoStore.getCurrentUserCellphone());
		}
	}
}
