/*
 * Tests MainActivity for a visitor and for logged-in customers, against the backend that
 * Host.prepare starts before each test, with the first-start flag already cleared so the activity
 * stays on its own screen. Accounts are opened with Host.account and logged in through logIn, and
 * then main() launches the activity and waits for its work on resume. Each test checks one of
 * three things: where the activity goes next, what its drawer, tabs and pages show, or how the
 * unread badge follows an incoming chat message.
 */
package me.zenderel.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import me.zenderel.android.data.ChatLogin;
import me.zenderel.android.data.Login;
import me.zenderel.android.data.SessionStore;
import me.zenderel.android.data.UserInfoStore;

/** Issue 8: the main screen as a visitor and logged in, log out, and the fetch on resume. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @Before
    public void setUp() {
        // The backend and network must be up before any test opens an account or launches a
        // screen.
        Host.prepare();
        notFirstStart();
    }

    /** Main has been started once before, so it no longer hands over to start-up. */
    static void notFirstStart() {
        // commit writes synchronously, so the flag is in place before the activity reads it.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("PREFS_FIRST_TIME", false).commit();
    }

    /** Logs in through the app's Login and chat login, as the start-up screen does. */
    static void logIn(String phone, String password) {
        Login.login(RuntimeEnvironment.getApplication(), phone, password);
        // The chat password is read from the store that Login just filled, so the two calls must
        // stay in this order.
        ChatLogin.loginChat(UserInfoStore.getCurrentUserEasemobPassword());
        Host.settle(300);
    }

    static MainActivity main() throws Exception {
        // The long settle lets the fetch that runs on resume finish, since some tests expect it to
        // end by starting another activity.
        MainActivity main = (MainActivity) Host.launch(PhoneLoginTest.open(MainActivity.class));
        Host.settle(2500);
        return main;
    }

    static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    static View page(MainActivity main, int index) {
        // Reads a page fragment's view by index; pages 1 and 2 are the ones the visitor test
        // expects to show login prompts.
        return ((Fragment) main.fragments.get(index)).getView();
    }

    @Test
    public void visitorSeesLoginPrompts() throws Exception {
        StartUpActivity startUp = (StartUpActivity) Host.launch(PhoneLoginTest.open(StartUpActivity.class));
        // The visitor button starts MainActivity without logging in, and the test launches it as
        // the system would.
        startUp.findViewById(R.id.visitor_login).performClick();
        MainActivity main = (MainActivity) Host.launch(Host.nextStarted());
        main.findViewById(R.id.message_page_button).performClick();
        Host.settle(1000);
        assertEquals(main.getString(R.string.login_or_register), text(main, R.id.login_or_logout));
        // A visitor's drawer hides its options and offers login instead.
        assertEquals(View.GONE, main.findViewById(R.id.drawer_options_layout).getVisibility());
        assertEquals(View.VISIBLE, page(main, 1).findViewById(R.id.not_login_layout).getVisibility());
        assertEquals(View.VISIBLE, page(main, 2).findViewById(R.id.not_login_layout).getVisibility());
    }

    @Test
    public void logoutFromDrawerGoesToStartUp() throws Exception {
        Host.account("18808081001", "pw1", 2, "顾客戊");
        logIn("18808081001", "pw1");
        MainActivity main = main();
        main.findViewById(R.id.login_logout_button).performClick();
        assertEquals(StartUpActivity.class.getName(), Host.nextStarted().getComponent().getClassName());
        assertTrue(main.isFinishing());
        // Logging out clears the stored token to an empty string.
        assertEquals("", SessionStore.getLoginToken());
        // A fresh MainActivity after logout shows the login entry again.
        assertEquals(main.getString(R.string.login_or_register), text(main(), R.id.login_or_logout));
    }

    @Test
    public void expiredTokenGoesThroughLoginExpireToStartUp() throws Exception {
        Host.account("18808081002", "pw2", 2, "顾客己");
        logIn("18808081002", "pw2");
        // The token is saved again with an expiry one millisecond in the past, so the launch finds
        // it expired.
        SessionStore.saveLoginToken(SessionStore.getLoginToken(), System.currentTimeMillis() - 1, 1);
        MainActivity main = main();
        assertEquals(main.getString(R.string.login_expire), ShadowToast.getTextOfLatestToast());
        assertEquals(StartUpActivity.class.getName(), Host.nextStarted().getComponent().getClassName());
        assertTrue(main.isFinishing());
        // The expired login also resets the current user id to 0.
        assertEquals(0, UserInfoStore.getCurrentUserId());
    }

    @Test
    public void accountWithoutNameOpensUpdateInfo() throws Exception {
        // A null name skips the profile call in Host.account, which leaves the account unnamed.
        Host.account("18808081003", "pw3", 2, null);
        logIn("18808081003", "pw3");
        MainActivity main = main();
        assertEquals(UpdateInfoActivity.class.getName(), Host.nextStarted().getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    @Test
    public void tabsMovePagerAndIconsAndDrawerOpensAndCloses() throws Exception {
        // No one logs in here; the tabs and drawer work for a visitor too.
        MainActivity main = main();
        main.findViewById(R.id.bookmark_page_button).performClick();
        // frames lets the pager scroll and the indicator animation run to their end before their
        // positions are read.
        Host.frames(main);
        assertEquals(1, main.viewPager.getCurrentItem());
        // The indicator sits under the chosen tab: its left margin equals the tab button's left
        // edge.
        assertEquals(main.findViewById(R.id.bookmark_page_button).getLeft(),
                ((ViewGroup.MarginLayoutParams) main.indicator.getLayoutParams()).leftMargin);
        ImageView icon = (ImageView) main.findViewById(R.id.bookmark_tab_icon);
        // The chosen tab's icon turns colourful while the others turn grey.
        assertEquals(R.drawable.love_colorful, shadowOf(icon.getDrawable()).getCreatedFromResId());
        icon = (ImageView) main.findViewById(R.id.index_tab_icon);
        assertEquals(R.drawable.camera_grey, shadowOf(icon.getDrawable()).getCreatedFromResId());

        main.findViewById(R.id.personal_button).performClick();
        Host.frames(main);
        assertTrue(main.drawerLayout.isDrawerOpen(Gravity.RIGHT));
        // Back with the drawer open closes the drawer instead of leaving the screen.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Host.frames(main);
        assertFalse(main.drawerLayout.isDrawerOpen(Gravity.RIGHT));
    }

    @Test
    public void unreadBadgeFollowsChat() throws Exception {
        int sender = Host.account("18808081004", "pw4", 2, "顾客庚");
        Host.account("18808081005", "pw5", 2, "顾客辛");
        logIn("18808081005", "pw5");
        MainActivity main = main();
        // The badge starts hidden while there are no unread messages.
        assertEquals(View.GONE, main.findViewById(R.id.unread_message_sign).getVisibility());

        // The sender and receiver ids are set on the message by hand, which makes the logged-in
        // user the receiver.
        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
        message.addBody(new TextMessageBody("你好"));
        message.setFrom(String.valueOf(sender));
        message.setReceipt(String.valueOf(UserInfoStore.getCurrentUserId()));
        EMChatManager.getInstance().sendMessage(message, new EMCallBack() {
            public void onSuccess() { }
            public void onError(int code, String error) { }
            public void onProgress(int progress, String status) { }
        });
        // The badge must update while the main screen stays open, without the screen being
        // reopened.
        Host.settle(500);
        assertEquals(View.VISIBLE, main.findViewById(R.id.unread_message_sign).getVisibility());
    }
}
