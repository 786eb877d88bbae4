/*
 * Drives the account screen end to end: each test creates a customer, logs in through the main
 * screen's helpers and opens the account screen from the drawer's account button. One test edits
 * the display name and checks the success toast and the drawer text of the main screen started
 * afterwards; the other logs out and checks that the screen finishes, the login token is emptied
 * and the main screen offers login again. Both helpers open the screen from the last intent Host
 * recorded as started, so each must follow the click that starts it.
 */
package me.zenderel.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import me.zenderel.android.data.SessionStore;

/** Issue 17: the account screen, opened from the main screen's drawer. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    @Before
    public void setUp() {
        Host.prepare();
        MainScreenTest.notFirstStart();
    }

    /** Logs in, opens the main screen and from its drawer the account screen. */
    static Activity account(String phone, String name) throws Exception {
        // Type 2 is the customer type these tests use; photographers are created with 1.
        Host.account(phone, "pw", 2, name);
        MainScreenTest.logIn(phone, "pw");
        MainActivity main = MainScreenTest.main();
        main.findViewById(R.id.account).performClick();
        // The drawer click only records an intent, so the account screen is launched from it here.
        return Host.launch(Host.nextStarted());
    }

    static Activity next() throws Exception {
        Intent intent = Host.nextStarted();
        Activity next = Host.launch(intent);
        // The settle lets the launched screen finish its first load before the caller reads it.
        Host.settle(2500);
        return next;
    }

    @Test
    public void editedProfileReachesServerAndDrawer() throws Exception {
        Activity account = account("18808082001", "旧名字");
        account.findViewById(R.id.edit_profile).performClick();
        Activity update = next();
        EditText name = (EditText) update.findViewById(R.id.name);
        assertEquals("旧名字", name.getText().toString());
        name.setText("新名字");
        update.findViewById(R.id.next_step).performClick();
        Host.settle(2500);
        assertEquals(update.getString(R.string.update_info_success), ShadowToast.getTextOfLatestToast());
        // The main screen started after a successful update must already show the new name in its
        // drawer.
        assertEquals("新名字", MainScreenTest.text((MainActivity) next(), R.id.drawer_logo_text));
    }

    @Test
    public void logOutEndsSessionAndMainShowsLoggedOut() throws Exception {
        Activity account = account("18808082002", "顾客壬");
        account.findViewById(R.id.logout).performClick();
        assertTrue(account.isFinishing());
        // Logging out clears the stored login token as well as finishing the screen.
        assertEquals("", SessionStore.getLoginToken());
        MainActivity main = MainScreenTest.main();
        assertEquals(main.getString(R.string.login_or_register), MainScreenTest.text(main, R.id.login_or_logout));
    }
}
