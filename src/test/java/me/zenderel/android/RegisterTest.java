/*
 * Drives registration from the start-up screen. fillFirstStep requests a code, picks the customer
 * role, accepts the agreement and types the code and passwords, and submit sends them. On success
 * the same activity shows the profile step. The main test then fills the profile (region spinners,
 * an avatar picked through a dialog and a result intent, name, gender, description) and follows
 * into Main to read back what the server stored. The other tests change one input each: a wrong
 * code, a repeated phone or mismatched passwords. The static helpers newPhone, type and text are
 * shared with PasswordResetTest.
 */
package me.zenderel.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import me.zenderel.android.data.UserInfo;
import me.zenderel.android.data.UserInfoStore;
import me.zenderel.android.utils.ImageCache;

/** Registering by phone, then the profile step (issue 9). */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {
    BackendServer server;

    @Before
    public void setUp() {
        server = Host.prepare();
    }

    /** A phone number that no other test uses. */
    static String newPhone() {
        // Produces "13" followed by nine zero-padded digits of nanoTime modulo 10^9, eleven digits
        // in all. For example, nanoTime 5,000,000,123,456 leaves 123,456, which gives
        // "13000123456".
        return "13" + String.format("%09d", System.nanoTime() % 1000000000L);
    }

    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static void touch(View view, int action) {
        // MotionEvent.obtain takes downTime, eventTime, action, x, y and metaState, and here
        // everything except the action is zero.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0, 0, 0));
    }

    /**
     * Start-up screen, "register", then the first step: sends a code to the phone, chooses the
     * customer role, ticks the agreement and types the code the stand-in sent and the passwords.
     */
    Activity fillFirstStep(String phone, String password, String again) throws Exception {
        Activity startUp = Host.launch(new Intent(RuntimeEnvironment.getApplication(), StartUpActivity.class));
        startUp.findViewById(R.id.register_button).performClick();
        Activity a = Host.launch(Host.nextStarted());
        type(a, R.id.cellphone, phone);
        a.findViewById(R.id.verification_send).performClick();
        Host.settle(2000);
        assertTrue(text(a, R.id.verification_send).startsWith(a.getString(R.string.sent)));
        // The role and the agreement are set through raw touch events rather than performClick:
        // the role on ACTION_DOWN and the agreement text on ACTION_UP.
        touch(a.findViewById(R.id.i_am_customer), MotionEvent.ACTION_DOWN);
        touch(a.findViewById(R.id.check_text1), MotionEvent.ACTION_UP);
        type(a, R.id.verification_code, server.lastCode(phone));
        type(a, R.id.first_password, password);
        type(a, R.id.second_password, again);
        return a;
    }

    Activity submit(Activity a) {
        a.findViewById(R.id.register_button).performClick();
        Host.settle(3000);
        return a;
    }

    @Test
    public void registersThenFillsInProfileAndOpensMain() throws Exception {
        String phone = newPhone();
        Activity a = submit(fillFirstStep(phone, "secret1", "secret1"));
        assertEquals(a.getString(R.string.register_success), ShadowToast.getTextOfLatestToast());
        // The profile step shows the role chosen in the first step.
        assertEquals(a.getString(R.string.customer), text(a, R.id.client_type_text));

        // The city spinner follows the province: 广东省 has 广州市 and 深圳市.
        Spinner provinces = (Spinner) a.findViewById(R.id.provinces);
        Spinner cities = (Spinner) a.findViewById(R.id.cities);
        Host.settle(1500);
        // The settles before and after the province change give the city spinner time to reload,
        // so that it holds the two cities counted next.
        provinces.setSelection(5);
        Host.settle(1500);
        assertEquals(2, cities.getCount());
        cities.setSelection(1);
        Host.settle(500);

        a.findViewById(R.id.profile).performClick();
        // Item 0 of the avatar dialog starts an activity for a result, and the test answers it
        // with RESULT_OK and a red photo file.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(Host.photo(Color.RED))));
        // The name is "小" followed by the last four digits of the phone, so each run uses its own
        // name.
        String name = "小" + phone.substring(7);
        type(a, R.id.name, name);
        ((RadioButton) a.findViewById(R.id.gender_female)).setChecked(true);
        type(a, R.id.description_input, "海边婚纱");
        a.findViewById(R.id.next_step).performClick();
        Host.settle(3000);
        assertEquals(a.getString(R.string.update_info_success), ShadowToast.getTextOfLatestToast());

        Activity main = Host.launch(Host.nextStarted());
        Host.settle(2000);
        assertTrue(main instanceof MainActivity);
        assertEquals(name, text(main, R.id.drawer_logo_text));
        // The avatar, 300x300 as the profile step made it, served back by the server.
        BitmapDrawable avatar = (BitmapDrawable) ((ImageView) main.findViewById(R.id.drawer_logo_image)).getDrawable();
        assertEquals(300, avatar.getBitmap().getWidth());
        // The profile as the server stores it, fetched back by the main screen.
        UserInfo me = UserInfoStore.getCurrentUser();
        assertEquals("女", me.gender);
        // The province and city chosen above come back as this single location value.
        assertEquals("440300", me.location);
        assertEquals("海边婚纱", me.introduction);
        // The photo name up to its first dot is the key for the image cache, and a non-empty
        // cached file shows that the avatar was downloaded and stored.
        assertTrue(ImageCache.latestCacheFile(me.photo.split("\\.")[0]).length() > 0);
    }

    @Test
    public void wrongCodeIsRefused() throws Exception {
        String phone = newPhone();
        Activity a = fillFirstStep(phone, "secret1", "secret1");
        type(a, R.id.verification_code, String.format("%04d", (Integer.parseInt(server.lastCode(phone)) + 1) % 10000));
        submit(a);
        assertEquals(a.getString(R.string.wrong_verification_code), ShadowToast.getTextOfLatestToast());
        // A refused code hides the submitting overlay again, so the form can be sent once more.
        assertEquals(View.GONE, a.findViewById(R.id.submitting_layout).getVisibility());
    }

    @Test
    public void previousThenSamePhoneAgainIsAnExistingUser() throws Exception {
        Activity a = submit(fillFirstStep(newPhone(), "secret1", "secret1"));
        assertNotNull(a.findViewById(R.id.name));
        a.findViewById(R.id.previous).performClick();
        Host.settle(500);
        // Going back to the first step removes the profile views, so the name field is no longer
        // found.
        assertNull(a.findViewById(R.id.name));
        submit(a);
        // The same phone and code go out again, but the phone is now registered, so the server
        // answers that the user already exists.
        assertEquals(a.getString(R.string.user_already_exist), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void differentPasswordsAreRefused() throws Exception {
        String phone = newPhone();
        Activity a = submit(fillFirstStep(phone, "secret1", "secret2"));
        assertEquals(a.getString(R.string.password_not_match), ShadowToast.getTextOfLatestToast());
        // Mismatched passwords are refused with their own message, and the overlay ends hidden.
        assertEquals(View.GONE, a.findViewById(R.id.submitting_layout).getVisibility());
    }
}
