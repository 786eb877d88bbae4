/*
 * Drives the forgot-password flow from the start-up screen through the reset form against the
 * server that Host.prepare returns, then checks the result by calling Login.login directly. Each
 * test starts from an account made in setUp with password "old-pw". sendCode walks the shared
 * first half: it opens the form, requests a code and types "new-pw". The two tests differ only in
 * whether the code they then submit is the one the server sent.
 */
package me.zenderel.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import me.zenderel.android.data.Login;

/** Resetting a forgotten password (issue 9). */
@RunWith(RobolectricTestRunner.class)
public class PasswordResetTest {
    BackendServer server;
    Context app = RuntimeEnvironment.getApplication();
    /**
     * newPhone gives a number that no other test uses, so the account created in setUp starts on
     * an unregistered phone.
     */
    String phone = RegisterTest.newPhone();

    @Before
    public void setUp() throws Exception {
        server = Host.prepare();
        Host.account(phone, "old-pw", 2, null);
    }

    /** Start-up screen, "forgot password", then the phone and a code sent to it. */
    Activity sendCode() throws Exception {
        Activity startUp = Host.launch(new Intent(app, StartUpActivity.class));
        startUp.findViewById(R.id.forgot_password).performClick();
        Activity a = Host.launch(Host.nextStarted());
        RegisterTest.type(a, R.id.cellphone, phone);
        // The password part of the form stays hidden until a code is sent, so checking GONE here
        // shows that the send is what reveals it.
        assertEquals(View.GONE, a.findViewById(R.id.modify_pw_layout).getVisibility());
        a.findViewById(R.id.verification_send).performClick();
        Host.settle(2000);
        assertTrue(RegisterTest.text(a, R.id.verification_send).startsWith(a.getString(R.string.sent)));
        assertEquals(View.VISIBLE, a.findViewById(R.id.modify_pw_layout).getVisibility());
        RegisterTest.type(a, R.id.password, "new-pw");
        return a;
    }

    @Test
    public void newPasswordWorksAndOldOneNoLonger() throws Exception {
        Activity a = sendCode();
        // server.lastCode returns the code just sent to this phone, so this submit carries the
        // right code.
        RegisterTest.type(a, R.id.verification_code, server.lastCode(phone));
        a.findViewById(R.id.submit_button).performClick();
        Host.settle(3000);
        assertEquals(a.getString(R.string.modify_pw_success), ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
        // Login.login returns 1 for accepted credentials and -1 for refused ones, so the new
        // password must work and the old one must now fail.
        assertEquals(1, Login.login(app, phone, "new-pw"));
        assertEquals(-1, Login.login(app, phone, "old-pw"));
    }

    @Test
    public void wrongCodeChangesNothing() throws Exception {
        Activity a = sendCode();
        // Adding one modulo 10000 always gives a different four-digit code, and %04d keeps leading
        // zeros: "0427" becomes "0428", and "9999" wraps to "0000".
        RegisterTest.type(a, R.id.verification_code,
                String.format("%04d", (Integer.parseInt(server.lastCode(phone)) + 1) % 10000));
        a.findViewById(R.id.submit_button).performClick();
        Host.settle(3000);
        assertEquals(a.getString(R.string.modify_pw_failed), ShadowToast.getTextOfLatestToast());
        // The form stays open and the old password still logs in, so a refused code changes
        // neither the screen nor the account.
        assertFalse(a.isFinishing());
        assertEquals(1, Login.login(app, phone, "old-pw"));
    }
}
