/*
 * Entry screen for signing in, shown over a sliding background. It offers a cellphone and password
 * form inside a ViewFlipper, QQ, WeChat and Weibo login buttons, registration, password recovery
 * and a visitor entry. When a login token is already stored, it opens MainActivity and finishes.
 * QQ login goes through the Tencent SDK, whose result comes back via onActivityResult. WeChat
 * login sends an auth request and closes this screen.
 */
package me.zenderel.android;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ViewFlipper;

import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

import me.zenderel.android.data.SessionStore;
import me.zenderel.android.utils.FileLogger;
import me.zenderel.android.utils.StatusBarHelper;
import me.zenderel.android.views.BackgroundSlider;

public class StartUpActivity extends android.support.v7.app.AppCompatActivity {
    Tencent tencent;
    LinearLayout qqLoginButton;
    LinearLayout wxLoginButton;
    LinearLayout weiboLoginButton;

    /** QQ登录监听器。 */
    IUiListener qqListener;

    private static final int LOGIN_TYPE_QQ = 1;
    private static final int LOGIN_TYPE_WX = 2;
    RelativeLayout loadingLayout;
    IWXAPI wxApi;

    BackgroundSlider backgroundSlider;

    private final int transparentColor = R.color.transparent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_start_up);

        // Any non-empty stored token counts as logged in. finish() does not end onCreate, so the
        // views below are still set up before the activity closes.
        if (!SessionStore.getLoginToken().equals("")) {
            // Already logged in.
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }

        // From API 21 the window draws its own bars and makes them transparent, and the layout
        // flags let content extend behind the status and navigation bars. On 19 and 20 the helper
        // gives a translucent status bar instead. Older versions keep the default bars.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS |
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            window.setStatusBarColor(Color.TRANSPARENT);
            window.setNavigationBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= 19) {
            StatusBarHelper helper = new StatusBarHelper(this);
            helper.setTranslucent(true);
            helper.setTintColor(transparentColor);
        }

        // 初始化动作监听
        Button showLoginButton = (Button) findViewById(R.id.login_button);
        Button registerButton = (Button) findViewById(R.id.register_button);
        // These fields are assigned here and read later by onKeyDown and the listeners, so key
        // handling depends on onCreate having run.
        flipper = (ViewFlipper) findViewById(R.id.flipper);
        cellphoneInput = (EditText) findViewById(R.id.login_cellphone);
        passwordInput = (EditText) findViewById(R.id.login_password);

        showLoginButton.setOnClickListener(new ShowLoginInputListener(this));
        registerButton.setOnClickListener(new RegisterClickListener(this));

        submitButton = (Button) findViewById(R.id.login_submit);
        submitButton.setOnClickListener(new LoginClickListener(this));
        findViewById(R.id.visitor_login).setOnClickListener(new GoMainClickListener(this));

        qqLoginButton = (LinearLayout)findViewById(R.id.qq_login_button);
        qqLoginButton.setOnClickListener(new QqLoginClickListener(this));

        wxLoginButton = (LinearLayout)findViewById(R.id.wx_login_button);
        wxLoginButton.setOnClickListener(new WechatLoginClickListener(this));

        weiboLoginButton = (LinearLayout) findViewById(R.id.weibo_login_button);
        weiboLoginButton.setOnClickListener(new WeiboLoginClickListener(this));

        loadingLayout = (RelativeLayout) findViewById(R.id.login_ing);

        backgroundSlider = new BackgroundSlider(this, (ImageView)findViewById(R.id.bg_image),
                new int[] {R.drawable.start_up, R.drawable.start_up2});
        backgroundSlider.start();

        findViewById(R.id.forgot_password).setOnClickListener(
                new ModifyPasswordClickListener(this));
    }

    ViewFlipper flipper = null;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Child 1 of the flipper is the login form. Back while it shows slides back to child 0 and
        // is consumed, so the activity stays open. Any other key, or back on the first child, goes
        // to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && flipper.getDisplayedChild() == 1) {
            // 判断登录输入框是否正在显示，是则隐藏
            flipper.setInAnimation(this, R.anim.in_left_right);
            flipper.setOutAnimation(this, R.anim.out_left_right);
            flipper.showPrevious();
            InputMethodManager input = (InputMethodManager)getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            if (input.isActive()) {
                // Hide soft keyboard.
                input.hideSoftInputFromWindow(cellphoneInput.getWindowToken(), 0);
                input.hideSoftInputFromWindow(passwordInput.getWindowToken(), 0);
            }

            // Clearing focus keeps neither field holding input focus once the form is hidden.
            passwordInput.clearFocus();
            cellphoneInput.clearFocus();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    EditText cellphoneInput = null;
    EditText passwordInput = null;

    private Button submitButton = null;

    Handler handler = new StartUpHandler(this);

    /** 执行QQ登录过程。 */
    final void loginQQ() {
        // The loading overlay is shown first so the screen is covered while the QQ login opens.
        loadingLayout.setVisibility(View.VISIBLE);
        tencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
        // A login with the get_user_info scope is made only when the Tencent session is not
        // already valid. qqListener receives its outcome.
        if (!tencent.isSessionValid()) {
            qqListener = new QqLoginListener(this);
            tencent.login(this, "get_user_info", qqListener);
        }
    }

    final void loginWeChat() {
        loadingLayout.setVisibility(View.VISIBLE);
        // The same app id is used to create the API object and to register the app before the
        // request is sent.
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);
        wxApi.registerApp("YOUR_WX_APP_ID");

        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi.userinfo";

        wxApi.sendReq(req);

        // This screen closes right after sending the request; nothing here waits for the WeChat
        // reply.
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            // tencent is set only once loginQQ has run, so before that results are ignored here.
            // The QQ SDK needs this call to deliver its login result to qqListener, and any
            // exception it throws is logged instead of crashing the screen.
            if (tencent != null) {
                tencent.onActivityResult(requestCode, resultCode, data);
            }
        } catch (Exception e) {
            FileLogger.logException("Register", "QQ", e);
        }
    }
}
