/*
 * Signs the user in through Weibo single sign-on as soon as the screen is created. onCreate builds
 * the auth info and the SsoHandler and starts authorization. The Weibo result comes back through
 * onActivityResult, which must forward it to the handler so that it reaches AuthListener. A valid
 * token starts WeiboLoginTask. A cancel, an invalid token or an exception logs where needed and
 * finishes the activity.
 */
package me.zenderel.android;

import android.content.Intent;
import android.os.Bundle;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import me.zenderel.android.utils.FileLogger;

public class WeiboLoginActivity extends android.support.v7.app.AppCompatActivity {

    private AuthInfo authInfo;        // 认证信息
    private SsoHandler ssoHandler;    // SSO 授权处理器
    /**
     * Filled by AuthListener.onComplete and null until authorization completes.
     */
    Oauth2AccessToken accessToken;          // 授权的accessToken
    public boolean isNewUser = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weibo_login);
        // 生成验证信息，用户进行微博授权时使用
        authInfo = new AuthInfo(this, "YOUR_WEIBO_APP_KEY", "http://sns.whalecloud.com/sina2/callback", "");
        // 初始化SSO授权处理器
        ssoHandler = new SsoHandler(this, authInfo);
        // 添加授权回调函数
        ssoHandler.authorize(new AuthListener());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The null check skips forwarding when no handler was created.
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    class AuthListener implements WeiboAuthListener {
        /**
         * owner gives code that holds only the listener access to the enclosing activity.
         */
        final WeiboLoginActivity owner = WeiboLoginActivity.this;

        @Override
        public void onComplete(Bundle values) {
            accessToken = Oauth2AccessToken.parseAccessToken(values);

            // Only a valid session starts WeiboLoginTask, which receives this listener. On the
            // invalid path the code returned by Weibo is logged and the screen closes.
            if (accessToken.isSessionValid()) {
                (new WeiboLoginTask(this)).execute((Void)null, (Void)null, (Void)null);
            } else {
                // 新浪微博登录失败
                FileLogger.logError("WeiboLogin", "Failed code=" + values.getString("code"));
                finish();
            }
        }

        @Override
        public void onCancel() {
            // A cancelled authorization closes the screen without logging anything.
            finish();
        }

        @Override
        public void onWeiboException(WeiboException that) {
            // The exception is written to the file log before the screen closes.
            FileLogger.logException("WeiboLogin", "Exception", that);
            finish();
        }
    }
}
