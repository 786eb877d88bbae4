package me.zenderel.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.easemob.chat.EMChatManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import me.zenderel.android.data.Login;
import me.zenderel.android.data.UserInfoStore;

/** Signing in with QQ, Weibo or WeChat, and choosing the role of a new account (issue 10). */
@RunWith(RobolectricTestRunner.class)
public class ThirdPartyLoginTest {
    Context app = RuntimeEnvironment.getApplication();
    boolean mainOpened;

    @Before
    public void setUp() {
        Host.prepare();
        // A device of its own, so that the sign-in stand-ins give this test its own accounts.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID,
                "device" + System.nanoTime());
    }

    /** Follows the screens that the app opens, up to the main screen; returns the last one shown. */
    Activity follow(Activity a) throws Exception {
        Host.settle(2000);
        mainOpened = false;
        for (Intent next; !mainOpened && (next = Host.nextStarted()) != null; ) {
            mainOpened = next.getComponent().getClassName().equals(MainActivity.class.getName());
            if (!mainOpened) {
                a = Host.launch(next);
                Host.settle(2000);
            }
        }
        return a;
    }

    /** Taps a sign-in button of the start-up screen. */
    Activity signIn(int button) throws Exception {
        Activity a = Host.launch(new Intent(app, StartUpActivity.class));
        a.findViewById(button).performClick();
        return follow(a);
    }

    /** The main screen was opened, logged in, with chat logged in. Returns the user id. */
    int assertLoggedIn(Activity last) {
        assertTrue(mainOpened);
        assertEquals(last.getString(R.string.login_success), ShadowToast.getTextOfLatestToast());
        int id = UserInfoStore.getCurrentUserId();
        assertNotEquals(0, id);
        assertEquals(String.valueOf(id), EMChatManager.getInstance().getCurrentUser());
        return id;
    }

    /** A new account: the role screen welcomes, the customer role binds it and logs in. */
    int newAccountAsCustomer(int button, int welcome) throws Exception {
        Activity roles = signIn(button);
        assertEquals(roles.getString(welcome), RegisterTest.text(roles, R.id.logo_text));
        roles.findViewById(R.id.customer_login).performClick();
        return assertLoggedIn(follow(roles));
    }

    @Test
    public void qqOpensMainAndFindsTheSameAccountAgain() throws Exception {
        int id = assertLoggedIn(signIn(R.id.qq_login_button));
        Login.logout();
        assertEquals(id, assertLoggedIn(signIn(R.id.qq_login_button)));
    }

    @Test
    public void weiboNewAccountThenKnownAccount() throws Exception {
        int id = newAccountAsCustomer(R.id.weibo_login_button, R.string.welcome_use_weibo_login);
        Login.logout();
        assertEquals(id, assertLoggedIn(signIn(R.id.weibo_login_button)));
    }

    @Test
    public void wechatNewAccountThenKnownAccount() throws Exception {
        int id = newAccountAsCustomer(R.id.wx_login_button, R.string.welcome_use_wx_login);
        Login.logout();
        assertEquals(id, assertLoggedIn(signIn(R.id.wx_login_button)));
    }

    @Test
    public void choosingPhotographerGivesTheNewAccountThatRole() throws Exception {
        Activity roles = signIn(R.id.weibo_login_button);
        roles.findViewById(R.id.photographer_login).performClick();
        int id = assertLoggedIn(follow(roles));
        UserInfoStore.refreshCurrentUser(users -> { });
        Host.settle(1500);
        assertEquals(1, UserInfoStore.getUserInfo(id).clientType);
    }
}
