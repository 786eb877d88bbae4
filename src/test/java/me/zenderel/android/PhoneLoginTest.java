/*
 * Covers how the app starts and how a phone login on the start-up screen succeeds or fails.
 * Screens are launched through Host and checked by the intents they start, down to the
 * SessionStore token and the Login result codes the screens rely on. submit is the shared step: it
 * opens the start-up screen, switches to the login form and sends it. Tests then settle and
 * inspect the toast, the login_ing overlay and the next started activity. Token tests read
 * SessionStore directly, and one reads the preferences file to get the expiry.
 */
package me.zenderel.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ViewFlipper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import me.zenderel.android.data.Login;
import me.zenderel.android.data.SessionStore;

/** Issue 8: start, phone login on the start-up screen, and the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class PhoneLoginTest {

    @Before
    public void setUp() {
        Host.prepare();
    }

    /**
     * Builds an explicit intent for an activity class of the test application, in the form
     * Host.launch takes.
     */
    static Intent open(Class<?> type) {
        return new Intent(RuntimeEnvironment.getApplication(), type);
    }

    /** Taps "login", types phone and password and submits; returns the start-up screen. */
    static StartUpActivity submit(String phone, String password) throws Exception {
        StartUpActivity startUp = (StartUpActivity) Host.launch(open(StartUpActivity.class));
        // The login button switches the start-up flipper to its form, which is child 1 as
        // backOnTheFormSlidesToTheOptions checks, so this click must come before the fields are
        // filled.
        startUp.findViewById(R.id.login_button).performClick();
        ((EditText) startUp.findViewById(R.id.login_cellphone)).setText(phone);
        ((EditText) startUp.findViewById(R.id.login_password)).setText(password);
        startUp.findViewById(R.id.login_submit).performClick();
        return startUp;
    }

    @Test
    public void firstStartGoesFromSplashThroughMainToStartUp() throws Exception {
        Host.launch(open(SplashActivity.class));
        Host.settle(1500);
        // Host.nextStarted yields the next intent the app started, or null when none was started,
        // as several tests below assert.
        Intent main = Host.nextStarted();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        Host.launch(main);
        // Main, on a first start, goes on to the start-up screen by itself.
        assertEquals(StartUpActivity.class.getName(), Host.nextStarted().getComponent().getClassName());
    }

    @Test
    public void storedTokenTakesStartUpToMain() throws Exception {
        // A token that is still valid for 60 seconds makes the start-up screen finish at once and
        // open Main.
        SessionStore.saveLoginToken("t", System.currentTimeMillis() + 60000, 1);
        StartUpActivity startUp = (StartUpActivity) Host.launch(open(StartUpActivity.class));
        assertTrue(startUp.isFinishing());
        assertEquals(MainActivity.class.getName(), Host.nextStarted().getComponent().getClassName());
    }

    @Test
    public void photographerLogsInToMainWithDrawer() throws Exception {
        Host.account("18808080001", "secret1", 1, "摄影师甲");
        // Main would otherwise act as a first start and go on to the start-up screen, as the first
        // test shows; the assertNull after Main launches depends on this.
        MainScreenTest.notFirstStart();
        StartUpActivity startUp = submit("18808080001", "secret1");
        // The overlay is already visible before any settling, so the login request completes
        // later, during Host.settle.
        assertEquals(View.VISIBLE, startUp.findViewById(R.id.login_ing).getVisibility());
        Host.settle(2500);
        assertEquals(startUp.getString(R.string.login_success), ShadowToast.getTextOfLatestToast());
        Intent next = Host.nextStarted();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MainActivity main = (MainActivity) Host.launch(next);
        Host.settle(2500);
        // A logged-in Main starts nothing further.
        assertNull(Host.nextStarted());
        assertEquals("摄影师甲", ((TextView) main.findViewById(R.id.drawer_logo_text)).getText().toString());
        assertEquals(main.getString(R.string.logout),
                ((TextView) main.findViewById(R.id.login_or_logout)).getText().toString());
        // With role 1, the drawer shows the album management entries.
        assertEquals(View.VISIBLE, main.findViewById(R.id.album_manage).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.add_new_album).getVisibility());
    }

    @Test
    public void wrongPasswordToastsAndHidesOverlay() throws Exception {
        Host.account("18808080002", "secret2", 2, "顾客乙");
        StartUpActivity startUp = submit("18808080002", "wrong");
        Host.settle(2500);
        assertEquals(startUp.getString(R.string.login_fail), ShadowToast.getTextOfLatestToast());
        // A failed login hides the overlay again and opens no screen.
        assertEquals(View.GONE, startUp.findViewById(R.id.login_ing).getVisibility());
        assertNull(Host.nextStarted());
    }

    @Test
    public void phoneOfTenDigitsSendsNothing() throws Exception {
        // Ten digits is one short of the eleven-digit numbers used elsewhere. The form refuses it
        // before showing the overlay, and no toast appears even after waiting.
        StartUpActivity startUp = submit("1880808000", "secret");
        assertEquals(View.GONE, startUp.findViewById(R.id.login_ing).getVisibility());
        Host.settle(1500);
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void backOnTheFormSlidesToTheOptions() throws Exception {
        StartUpActivity startUp = submit("", "");
        ViewFlipper flipper = (ViewFlipper) startUp.findViewById(R.id.flipper);
        assertEquals(1, flipper.getDisplayedChild());
        // onKeyDown returns true, so back is consumed here: it flips to the options (child 0)
        // instead of leaving the screen.
        assertTrue(startUp.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(0, flipper.getDisplayedChild());
    }

    @Test
    public void tokenPastItsExpiryCountsAsNone() {
        // With an expiry one millisecond in the past, getLoginToken returns "" just as when no
        // token is stored.
        SessionStore.saveLoginToken("t", System.currentTimeMillis() - 1, 1);
        assertEquals("", SessionStore.getLoginToken());
    }

    @Test
    public void loginResultCodes() throws Exception {
        Host.account("18808080004", "secret4", 2, "顾客丁");
        assertEquals(-1, Login.login(RuntimeEnvironment.getApplication(), "18808080004", "bad"));
        // An unknown number gives -1 just like a wrong password, and neither failure stores a
        // token.
        assertEquals(-1, Login.login(RuntimeEnvironment.getApplication(), "18808089999", "secret4"));
        assertEquals("", SessionStore.getLoginToken());
        assertEquals(1, Login.login(RuntimeEnvironment.getApplication(), "18808080004", "secret4"));
        // Reads the default preferences file, named after the package name plus "_preferences",
        // with mode 0, which is MODE_PRIVATE.
        long expires = RuntimeEnvironment.getApplication().getSharedPreferences(
                RuntimeEnvironment.getApplication().getPackageName() + "_preferences", 0)
                .getLong(SessionStore.KEY_LOGIN_TOKEN_EXPIRES, 0);
        // The L suffix keeps this in long arithmetic, because 89*24*3600*1000 = 7,689,600,000 is
        // larger than the int maximum of 2,147,483,647. A stored expiry more than that far ahead
        // passes.
        assertTrue(expires - System.currentTimeMillis() > 89L * 24 * 3600 * 1000);
        assertTrue(SessionStore.getLoginToken().length() > 0);
    }
}
