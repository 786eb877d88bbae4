/*
 * Second step of a Weibo or WeChat login. It is started with the login origin and the third-party
 * token, shows the matching logo and welcome text, and lets the user choose between photographer
 * and customer. Either choice calls startLogin, which shows a loading overlay and runs
 * ThirdLoginBindTask with the chosen client type.
 */
package me.zenderel.android;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class ThirdLoginClientTypeActivity extends android.support.v7.app.AppCompatActivity {
    private RelativeLayout loadingLayout;
    private final static int LOGIN_ORIGIN_WEIBO = 1;
    private final static int LOGIN_ORIGIN_WX = 2;

    int loginOrigin = LOGIN_ORIGIN_WEIBO;

    String token = "";

    public static void startWeiboLogin(Context from, String token) {
        Intent intent = new Intent(from, ThirdLoginClientTypeActivity.class);
        intent.putExtra("loginOrigin", LOGIN_ORIGIN_WEIBO);
        intent.putExtra("token", token);
        from.startActivity(intent);
    }

    public static void startWxLogin(Context from, String token) {
        Intent intent = new Intent(from, ThirdLoginClientTypeActivity.class);
        intent.putExtra("loginOrigin", LOGIN_ORIGIN_WX);
        intent.putExtra("token", token);
        from.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_third_login_client_type);

        // A missing origin extra falls back to Weibo. getStringExtra returns null when no token
        // was passed, replacing the "" default. An origin outside the two constants leaves the
        // layout's own logo and text.
        loginOrigin = getIntent().getIntExtra("loginOrigin", LOGIN_ORIGIN_WEIBO);
        token = getIntent().getStringExtra("token");

        if (loginOrigin == LOGIN_ORIGIN_WEIBO) {
            ((ImageView) findViewById(R.id.logo)).setImageResource(R.drawable.weibo);
            ((TextView) findViewById(R.id.logo_text)).setText(R.string.welcome_use_weibo_login);
        } else if (loginOrigin == LOGIN_ORIGIN_WX) {
            ((ImageView) findViewById(R.id.logo)).setImageResource(R.drawable.weixin);
            ((TextView) findViewById(R.id.logo_text)).setText(R.string.welcome_use_wx_login);
        }

        // These two listeners are attached per button and are the same for both origins.
        findViewById(R.id.photographer_login).setOnClickListener(
                new PhotographerBindClickListener(this));
        findViewById(R.id.customer_login).setOnClickListener(
                new CustomerBindClickListener(this));

        loadingLayout = (RelativeLayout)findViewById(R.id.login_ing);
    }

    /** 开始登录 */
    void startLogin(int clientType) {
        // The overlay is shown before the task starts so the screen stays covered while binding
        // runs.
        loadingLayout.setVisibility(View.VISIBLE);
        ThirdLoginBindTask bindTask = new ThirdLoginBindTask(this, clientType);
        bindTask.execute(null, null, null);
    }
}
