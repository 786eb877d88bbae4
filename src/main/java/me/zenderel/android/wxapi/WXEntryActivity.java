/*
 * Receives the result of a WeChat authorization request, trades its code for an access token, and
 * asks the app's server whether that token belongs to an existing account. onCreate builds the API
 * handle and hands it the launching intent, which calls back onResp. onResp runs both HTTP
 * requests in an AsyncTask: the background step writes the shared fields token and isNewUser and
 * the session and user stores, and onPostExecute reads them on the main thread to pick the next
 * screen. Every path ends by finishing this activity.
 */
package me.zenderel.android.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.Toast;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.Date;

import me.zenderel.android.MainActivity;
import me.zenderel.android.R;
import me.zenderel.android.StartUpActivity;
import me.zenderel.android.ThirdLoginClientTypeActivity;
import me.zenderel.android.data.ChatLogin;
import me.zenderel.android.data.Login;
import me.zenderel.android.data.SessionStore;
import me.zenderel.android.data.UserInfoStore;
import me.zenderel.android.utils.CodedException;
import me.zenderel.android.utils.FileLogger;
import me.zenderel.android.utils.HttpClient;
import me.zenderel.android.utils.JsonObjectParser;
import me.zenderel.android.utils.JsonValueUtils;

import org.json.JSONObject;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

	/**
	 * Set only when the server answers with status 2, and read in onPostExecute, which runs after
	 * doInBackground returns.
	 */
	boolean isNewUser = false;

	IWXAPI api;
	/**
	 * Stays empty if the token request fails before the assignment below.
	 */
	String token = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_wxentry);

		api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);

		// Dispatches the launching intent to onReq or onResp on this handler.
		api.handleIntent(getIntent(), this);
	}

	@Override
	public void onReq(BaseReq baseReq) {

	}

	@Override
	public void onResp(BaseResp baseResp) {

		if (baseResp instanceof SendAuth.Resp) {
			final SendAuth.Resp resp = (SendAuth.Resp) baseResp;

			// Only errCode 0 proceeds; any other code returns to the start screen without a
			// network call.
			if (baseResp.errCode == 0) {

				// Network requests are not allowed on the main thread, so both run here and the
				// screen change waits for onPostExecute.
				new AsyncTask<Void, Void, Void>() {

					@Override
					protected Void doInBackground(Void... params) {
						try {
							JSONObject json = JsonObjectParser
									.parseJsonObject(HttpClient
											.request("https://api.weixin.qq.com/sns/oauth2/access_token?appid=YOUR_WECHAT_APP_ID&secret=YOUR_WECHAT_APP_SECRET&code="
													+ resp.code + "&grant_type=authorization_code", ""));

							// The second request puts this token in its path, so it must follow
							// this assignment.
							token = json.getString("accessToken");

							json = JsonObjectParser
									.parseJsonObject(HttpClient
											.request("https://api.travelapp.example/third_login/wechat/"
													+ token, ""));

							if (json != null) {
								int status = json.getInt("status");
								// A negative status is only logged and stores no user id.
								if (status < 0) {
									FileLogger.logError("WechatLogin", "status=" + json.getInt("status"));
								} else {
									// 1: existing account logged in, 2: new user still has to pick a client type
									if (status == 1) {
										Date dt = new Date();
										// token expires after 90 days
										SessionStore.saveLoginToken(json.getString("token"), dt.getTime() + Login.TOKEN_LIFETIME_MS, 1);
										UserInfoStore.setCurrentUserId(json.getInt("userId"));
										UserInfoStore.setCurrentUserEasemobPassword(JsonValueUtils.optString(json, "easemob", ""));
										ChatLogin.loginChat(UserInfoStore.getCurrentUserEasemobPassword());
									} else if (status == 2) {
										isNewUser = true;
									}
								}
							}

						} catch (CodedException e) {
							// Failures are logged and swallowed, so onPostExecute still runs and
							// decides from the stored user id.
							FileLogger.logError("WXLogin", "Internet failed code=" + e.errorCode);
						} catch (Exception e) {
							FileLogger.logException("WXLogin", "Exception", e);
						}
						return null;
					}

					@Override
					protected void onPostExecute(Void result) {
						if (isNewUser) {
							ThirdLoginClientTypeActivity.startWxLogin(WXEntryActivity.this, token);

							finish();

						} else {

							// A user id of 0 counts as not logged in. That covers failed requests,
							// negative statuses and any status other than 1 or 2.
							if (UserInfoStore.getCurrentUserId() == 0) {
								Toast.makeText(WXEntryActivity.this, R.string.login_fail, Toast.LENGTH_LONG).show();
								Intent intent = new Intent(WXEntryActivity.this, StartUpActivity.class);
								startActivity(intent);
								finish();
							} else {
								Toast.makeText(WXEntryActivity.this, R.string.login_success, Toast.LENGTH_LONG).show();
								Intent intent = new Intent(WXEntryActivity.this, MainActivity.class);
								startActivity(intent);
								finish();
							}
						}
					}
				}.execute(null, null, null);

			} else {
				Intent intent = new Intent(this, StartUpActivity.class);
				startActivity(intent);
				finish();
			}

		} else {
			// Any response other than an authorization result has nothing to process here.
			finish();
		}
	}

}
