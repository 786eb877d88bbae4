/*
 * Tests chat end to end under Robolectric against the backend that Host.prepare starts before each
 * test. Accounts are opened, users log in to the app and to chat in turn, and sendFrom injects
 * messages on behalf of the peer. Each test then checks what MessageActivity or the messages tab
 * of MainActivity shows, so most steps are followed by Host.settle to let the main looper and
 * background work catch up before asserting. Logging out and in as another account switches which
 * side of a conversation the screens show, and clearing PREFS_FIRST_TIME lets MainActivity start
 * without handing over to start-up.
 */
package me.zenderel.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

import me.zenderel.android.data.ChatLogin;
import me.zenderel.android.data.Login;
import me.zenderel.android.data.UserInfoStore;

/** Messages and chat (issue 16): sending and receiving, the conversation list, notifications. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {
    /**
     * One password is shared by every account these tests open, so logging in needs only the
     * phone.
     */
    static final String PASSWORD = "chat123";

    @Before
    public void setUp() {
        // Runs before each test, so each one starts with the backend running, Wi-Fi connected and
        // the data folder made.
        Host.prepare();
    }

    /** Opens a named customer account with a phone no other test uses; returns the phone. */
    static String account(String name) throws Exception {
        // Builds an 11-digit number from the low nine digits of the nano clock, zero padded: a
        // reading of 12345678901234 gives 678901234 and the phone 15678901234, while a reading of
        // 5 gives 15000000005.
        String phone = "15" + String.format("%09d", Math.abs(System.nanoTime()) % 1000000000L);
        // Host.account logs the new account out again, so callers must log in afterwards.
        Host.account(phone, PASSWORD, 2, name);
        return phone;
    }

    /**
     * Logs in as the login screen does, then to chat, and caches the own profile as the main
     * screen does; returns the user id.
     */
    static int login(String phone) {
        // The order matters: the chat login reads its password from the store that the app login
        // fills, and the profile refresh needs the current user id set by the same login.
        Login.login(RuntimeEnvironment.getApplication(), phone, PASSWORD);
        ChatLogin.loginChat(UserInfoStore.getCurrentUserEasemobPassword());
        UserInfoStore.refreshUserInfo(new int[] {UserInfoStore.getCurrentUserId()});
        // Lets the chat login and profile download finish, so the screens opened next find the
        // name and chat session in place.
        Host.settle(1500);
        return UserInfoStore.getCurrentUserId();
    }

    /** The other phone, logged in as from, sends a text to user to. */
    static void sendFrom(int from, int to, String text) {
        // Sender and receiver are both set on the message, so the sender need not be the account
        // logged in to chat at the time.
        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
        message.setFrom(String.valueOf(from));
        message.setReceipt(String.valueOf(to));
        message.addBody(new TextMessageBody(text));
        // The callback ignores success and errors alike, so tests observe the outcome only through
        // the screens after Host.settle.
        EMChatManager.getInstance().sendMessage(message, new EMCallBack() {
            public void onSuccess() {
            }

            public void onError(int code, String error) {
            }

            public void onProgress(int progress, String status) {
            }
        });
    }

    static MessageActivity openChat(int peer) throws Exception {
        // The peer goes into the username extra as the decimal id string, the same form the
        // conversation list puts in its intent, as the unread test checks.
        MessageActivity chat = (MessageActivity) Host.launch(new Intent(
                RuntimeEnvironment.getApplication(), MessageActivity.class)
                .putExtra("username", String.valueOf(peer)));
        // Gives the screen time to load the conversation before the caller reads its list.
        Host.settle(1500);
        return chat;
    }

    static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    static String text(View root, int id) {
        // Throws ClassCastException if the view is not a TextView, and NullPointerException if
        // root has no view with that id.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void sentTextReachesPeerOnTheLeft() throws Exception {
        // B logs in once before A so that B's user id is known as the peer to address; each login
        // replaces the last, hence the logout between them.
        String phoneA = account("小安"), phoneB = account("小白");
        int b = login(phoneB);
        Login.logout();
        int a = login(phoneA);
        MessageActivity chat = openChat(b);
        // The title shows the peer's profile name, not the id passed in the intent.
        assertEquals("小白", text(chat, R.id.message_to));
        ((TextView) chat.findViewById(R.id.msg_input)).setText("明天拍照吗");
        // Sending must put the message in row 0 on the right, hide the fail mark and empty the
        // input box.
        chat.findViewById(R.id.send_button_layout).performClick();
        Host.settle(1000);
        ListView list = chat.getMessageList();
        View row = list.getChildAt(0);
        assertEquals(View.VISIBLE, row.findViewById(R.id.right).getVisibility());
        assertEquals("明天拍照吗", text(row, R.id.right_message));
        assertEquals(View.GONE, row.findViewById(R.id.right_send_fail).getVisibility());
        assertEquals("", text(chat, R.id.msg_input));

        Login.logout();
        // Switching to B shows the same message as received: on the left, with the right half
        // hidden.
        login(phoneB);
        chat = openChat(a);
        assertEquals("小安", text(chat, R.id.message_to));
        list = chat.getMessageList();
        row = list.getChildAt(0);
        assertEquals(View.VISIBLE, row.findViewById(R.id.left).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.right).getVisibility());
        assertEquals("明天拍照吗", text(row, R.id.left_message));

        // A's phone answers while B has the chat open: it comes in on the left, at the end.
        sendFrom(a, b, "好的");
        // The reply is appended at position 1 and the selection moves to it, so the newest message
        // is the one in view.
        Host.settle(500);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals(1, list.getSelectedItemPosition());
        assertEquals("好的", text(list.getChildAt(1), R.id.left_message));

        // The peer's avatar opens their page.
        list.getChildAt(1).findViewById(R.id.left_profile).performClick();
        // The avatar of a left row leads to PhotographerActivity, with the peer id as an int extra
        // rather than the string username extra a chat uses.
        Intent page = Host.nextStarted();
        assertEquals(PhotographerActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(a, page.getIntExtra("userId", 0));
    }

    @Test
    public void unreadConversationIsListedAndBadgedUntilOpened() throws Exception {
        // A sends while B is logged out, so B finds the message only on logging in later.
        String phoneA = account("阿光"), phoneB = account("小北");
        int b = login(phoneB);
        Login.logout();
        int a = login(phoneA);
        sendFrom(a, b, "您好，请问五一假期还可以预约拍摄吗");
        Host.settle(500);
        Login.logout();
        login(phoneB);
        // The app's process starts again, as after a phone restart: chat logs the same user back in.
        RuntimeEnvironment.getApplication().onCreate();
        // Without this flag MainActivity would hand over to start-up instead of showing its tabs.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("PREFS_FIRST_TIME", false).commit();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        // The unread sign on the tab bar shows before the messages page is even opened.
        assertEquals(View.VISIBLE, main.findViewById(R.id.unread_message_sign).getVisibility());
        main.findViewById(R.id.message_page_button).performClick();
        Host.settle(1500);
        ListView list = main.findViewById(R.id.conversation_list);
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getChildAt(0);
        // The 17-character message is cut to its first 15 characters plus "...".
        assertEquals("您好，请问五一假期还可以预约拍...", text(row, R.id.last_message));
        EMMessage last = EMChatManager.getInstance().getConversation(String.valueOf(a)).getLastMessage();
        // The time uses H:mm with no leading zero on the hour, so a message at 09:05 shows 9:05;
        // it is derived from the stored last message, so the check does not depend on when the
        // test runs.
        assertEquals(new SimpleDateFormat("H:mm").format(new Date(last.getMsgTime())), text(row, R.id.time));
        assertEquals("1", text(row, R.id.unread));

        // Another message while the list is shown reloads it.
        sendFrom(a, b, "在吗");
        // Both the last-message text and the unread count of the row change, from 1 to 2, without
        // the page being reopened.
        Host.settle(500);
        row = list.getChildAt(0);
        assertEquals("在吗", text(row, R.id.last_message));
        assertEquals("2", text(row, R.id.unread));

        // Clicking the row only starts MessageActivity; opening it by hand and then pausing and
        // resuming main must clear both the tab badge and the row's unread count.
        list.performItemClick(row, 0, 0);
        Intent open = Host.nextStarted();
        assertEquals(String.valueOf(a), open.getStringExtra("username"));
        Host.launch(open);
        controller.pause().resume();
        Host.settle(500);
        assertEquals(View.GONE, main.findViewById(R.id.unread_message_sign).getVisibility());
        row = list.getChildAt(0);
        assertEquals(View.GONE, row.findViewById(R.id.unread).getVisibility());
        // The row name comes from A's profile, not from the id.
        assertEquals("阿光", text(row, R.id.name));
    }

    @Test
    public void recycledRowShowsNoOtherPeersAvatar() throws Exception {
        // Only A gets a photo, so A's row has an avatar and C's has none.
        String phoneA = account("阿图"), phoneB = account("小图"), phoneC = account("小丙");
        int a = login(phoneA);
        Host.profile("男", "", "", Host.photo(Color.RED));
        // Refreshing after the upload caches A's new photo for the rows to show.
        UserInfoStore.refreshUserInfo(new int[] {a});
        Host.settle(1500);
        Login.logout();
        int c = login(phoneC);
        Login.logout();
        int b = login(phoneB);
        sendFrom(a, b, "你好");
        sendFrom(c, b, "在吗");
        Host.settle(500);
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("PREFS_FIRST_TIME", false).commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.message_page_button).performClick();
        Host.settle(1500);
        ListView list = main.findViewById(R.id.conversation_list);
        ListAdapter adapter = list.getAdapter();
        // The order of the two conversations is not fixed, so A's position is found by user name
        // and C's is the other one, 1 - rowA.
        int rowA = String.valueOf(a).equals(((EMConversation) adapter.getItem(0)).getUserName()) ? 0 : 1;
        // Passing null as the old view makes the adapter build a new row, which shows A's cached
        // photo rather than the default picture.
        View row = adapter.getView(rowA, null, list);
        assertTrue(PhotographerPageTest.image(row, R.id.profile) != R.drawable.sample_profile);

        // The phone no longer knows C's profile when A's row is reused for C.
        MyApplication.getDatabase().delete(UserInfoStore.USER_INFO_TABLE, null, null);
        // A's row is passed back in to be reused for C; with no cached profile the row must fall
        // back to C's id as the name and reset the picture instead of keeping A's.
        row = adapter.getView(1 - rowA, row, list);
        assertEquals(String.valueOf(c), text(row, R.id.name));
        assertEquals(R.drawable.sample_profile, PhotographerPageTest.image(row, R.id.profile));
    }

    @Test
    public void notificationTellsTheMessageAndOpensTheChat() throws Exception {
        String phoneA = account("阿雅"), phoneB = account("小南");
        // A logs in first and B last, so B is the chat user when A's message arrives and the
        // notification is raised on B's side.
        int a = login(phoneA);
        Login.logout();
        int b = login(phoneB);
        sendFrom(a, b, "样片已经修好了");
        Host.settle(500);
        NotificationManager manager = RuntimeEnvironment.getApplication()
                .getSystemService(NotificationManager.class);
        // Takes the first notification posted, which this message's must be.
        Notification n = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("您收到一条消息", String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE)));
        assertEquals("样片已经修好了", String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)));
        // The sub text counts contacts and messages, here one of each.
        assertEquals("您收到1个联系人的1条消息",
                String.valueOf(n.extras.getCharSequence(Notification.EXTRA_SUB_TEXT)));

        // The notification's pending intent is opened as the system would open it, and it must
        // name MessageActivity with the sender as the peer.
        MessageActivity chat = (MessageActivity) Host.launch(shadowOf(n.contentIntent).getSavedIntent());
        Host.settle(1500);
        assertEquals("阿雅", text(chat, R.id.message_to));
        assertEquals("样片已经修好了", text(chat.getMessageList().getChildAt(0), R.id.left_message));
    }

    @Test
    public void failedSendShowsFailMark() throws Exception {
        login(account("小东"));
        // The peer 999999 is passed as a plain id, and sending to it is expected to fail, as the
        // assertions below check.
        MessageActivity chat = openChat(999999);
        // Pulling down a chat with no messages has nothing older to load.
        drag(chat.getMessageList(), 100, 200);
        // The list is still empty after the drag.
        assertEquals(0, chat.getMessageList().getAdapter().getCount());
        ((TextView) chat.findViewById(R.id.msg_input)).setText("有人吗");
        // The failed message stays in row 0 with its fail mark shown, and a toast says the send
        // failed.
        chat.findViewById(R.id.send_button_layout).performClick();
        Host.settle(1000);
        View row = chat.getMessageList().getChildAt(0);
        assertEquals(View.VISIBLE, row.findViewById(R.id.right_send_fail).getVisibility());
        assertEquals(chat.getString(R.string.send_msg_fail), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pullingDownLoadsOlderMessages() throws Exception {
        String phoneA = account("阿西"), phoneB = account("小西");
        int b = login(phoneB);
        Login.logout();
        int a = login(phoneA);
        // Twenty-five messages are sent, so the chat opens with 20 of them and 5 older ones left
        // to load.
        for (int i = 0; i < 25; i++) {
            sendFrom(a, b, "第" + i + "条");
        }
        Host.settle(1000);
        Login.logout();
        login(phoneB);
        MessageActivity chat = openChat(a);
        ListView list = chat.getMessageList();
        assertEquals(20, list.getAdapter().getCount());
        // Pulling down loads older messages only from the top of the list, so the list is moved
        // there first.
        list.setSelection(0);
        Host.settle(200);
        // Short drags load nothing, and each drag is measured from its own start.
        drag(list, 100, 110);
        // Each of these drags moves 10 pixels; if the second were measured from the first drag's
        // start, it would span 210 pixels and load.
        drag(list, 300, 310);
        assertEquals(20, list.getAdapter().getCount());
        // A 100-pixel pull is long enough, so the load threshold lies above 10 and at most 100
        // pixels; all 5 remaining messages come in at once.
        drag(list, 100, 200);
        assertEquals(25, list.getAdapter().getCount());
        EMMessage first = (EMMessage) list.getAdapter().getItem(0);
        // Item 0 is now the oldest message, so older messages are prepended above the 20 already
        // shown.
        assertEquals("第0条", ((TextMessageBody) first.getBody()).getMessage());
    }

    static void drag(ListView list, float fromY, float toY) {
        // No ACTION_DOWN is sent: the list sees a move at fromY and then the finger lifting at
        // toY, with x fixed at 10 and the event time at 0.
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, fromY, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, toY, 0));
        // Gives any load started by the lift time to finish.
        Host.settle(200);
    }

    @Test
    public void closesWhenLoggedOutOrPeerIsYourself() throws Exception {
        Intent chat = new Intent(RuntimeEnvironment.getApplication(), MessageActivity.class)
                .putExtra("username", "1");
        // With nobody logged in, the chat closes during create.
        assertTrue(Robolectric.buildActivity(MessageActivity.class, chat).create().get().isFinishing());
        int me = login(account("小北"));
        chat.putExtra("username", String.valueOf(me));
        // A chat whose peer is one's own id closes as well.
        assertTrue(Robolectric.buildActivity(MessageActivity.class, chat).create().get().isFinishing());

        // Logged in to the app but not to chat: it closes, says so and logs in to chat again.
        EMChatManager.getInstance().logout();
        // Only the chat session is dropped here; the app login stays.
        MessageActivity closed = Robolectric.buildActivity(MessageActivity.class, chat).create().get();
        assertTrue(closed.isFinishing());
        assertEquals(closed.getString(R.string.chat_server_login_fail), ShadowToast.getTextOfLatestToast());
        // Waits for the chat login started by the closing screen before checking it.
        Host.settle(500);
        assertTrue(EMChat.getInstance().isLoggedIn());
    }

    @Test
    public void loggedOutMessagesTabShowsLoginPrompt() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("PREFS_FIRST_TIME", false).commit();
        // No one is logged in in this test, so the messages page shows the prompt instead of
        // conversations.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.message_page_button).performClick();
        Host.settle(500);
        View prompt = main.findViewById(R.id.not_login_layout);
        assertEquals(View.VISIBLE, prompt.getVisibility());
        prompt.findViewById(R.id.login_button).performClick();
        // The prompt's login button leads to StartUpActivity.
        assertEquals(StartUpActivity.class.getName(), Host.nextStarted().getComponent().getClassName());
    }
}
