/*
 * Checks the photographer page, including its header (name, place, bookmark count and heart), its
 * album list and the message and share buttons. Each check runs against accounts and albums built
 * on the server through Host. photographer sets up a photographer with a profile and two albums
 * and then logs out. customer then logs in as a second user, so the page is viewed by someone
 * else. ownPageHidesMessageButton instead logs back in as the owner. open passes the "userId"
 * extra and waits, and the tests then read the activity's albumList, albumItems, bookmarkButton
 * and user fields directly.
 */
package me.zenderel.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import me.zenderel.android.data.Login;
import me.zenderel.android.data.SessionStore;
import me.zenderel.android.data.UserInfoStore;
import me.zenderel.android.utils.HttpClient;

/** Issue 13: a photographer's page, with its albums, message and share. */
@RunWith(RobolectricTestRunner.class)
public class PhotographerPageTest {
    Application app;

    @Before
    public void setUp() {
        Host.prepare();
        app = RuntimeEnvironment.getApplication();
    }

    /** A photographer of 厦门 with an avatar and two albums; logged out after. */
    int photographer(String phone) throws Exception {
        // The display name is "摄影师" plus the phone from index 7, so "17713000001" gives "摄影师0001",
        // which the name assertions expect.
        int id = Host.account(phone, "secret", 1, "摄影师" + phone.substring(7));
        // The profile and albums below are created while this account is logged in, and the logout
        // after them leaves no session behind.
        Login.login(app, phone, "secret");
        Host.profile("女", "350200", "爱拍海", Host.photo(Color.RED));
        Host.album("海岸", 350200);
        Host.album("渔村", 350200);
        Login.logout();
        return id;
    }

    /** A customer, logged in. */
    void customer(String phone) throws Exception {
        Host.account(phone, "secret", 2, "游客");
        Login.login(app, phone, "secret");
    }

    PhotographerActivity open(int id) throws Exception {
        PhotographerActivity page = (PhotographerActivity) Host.launch(
                new Intent(app, PhotographerActivity.class).putExtra("userId", id));
        Host.settle(3000);
        return page;
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    static int image(View parent, int id) {
        // Reads back the drawable resource the ImageView was given, through its Robolectric
        // shadow, so icons can be compared by resource id.
        return shadowOf(((ImageView) parent.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void firstVisitShowsProfileAndAlbums() throws Exception {
        int id = photographer("17713000001");
        customer("17713000002");
        // The customer's session cookie goes with this post, which sets up the bookmark count of
        // "1" and the solid heart asserted below.
        HttpClient.post("http://app.travel.example/star/" + id, SessionStore.getTokenCookie());
        // A first visit, where the albums arrive before the profile: the phone has no copy of the
        // photographer yet, and its user cache is kept busy, so the fetched profile is stored and
        // reported only after the albums have loaded.
        SQLiteDatabase cache = MyApplication.getDatabase();
        // Emptying the user table means the phone holds no copy of the photographer, so the
        // profile has to be fetched.
        cache.delete(UserInfoStore.USER_INFO_TABLE, null, null);
        cache.beginTransaction();
        PhotographerActivity page = open(id);
        // A tap on the heart before the profile is there does nothing.
        page.bookmarkButton.performClick();
        // Ending the transaction without marking it successful rolls it back. It held no writes,
        // so nothing is lost, and the cache is free again for the following settle, when the
        // profile is stored.
        cache.endTransaction();
        Host.settle(3000);

        assertEquals("摄影师0001", text(page.albumList, R.id.name));
        assertEquals("爱拍海", text(page.albumList, R.id.introduction));
        assertEquals("厦门市", text(page.albumList, R.id.location));
        assertEquals("1", text(page.albumList, R.id.bm_count));
        assertEquals(R.drawable.gender_female, image(page.albumList, R.id.gender));
        // The heart is still solid, so the tap made before the profile arrived did not toggle the
        // bookmark.
        assertEquals(R.drawable.love_solid, image(page.albumList, R.id.bookmark_button));
        // The avatar was loaded, so the placeholder image no longer shows.
        assertTrue(image(page.albumList, R.id.profile) != R.drawable.sample_profile);

        ListView albums = page.albumList;
        // Header rows come first in ListView positions, so album rows start at index headers.
        int headers = albums.getHeaderViewsCount();
        assertEquals(2, albums.getCount() - headers);
        // The first album row is "渔村", the album created second, so albums are listed newest first
        // and position headers + 1 is "海岸".
        assertEquals("渔村", text(albums.getAdapter().getView(headers, null, albums), R.id.album_title));
        albums.performItemClick(null, headers + 1, albums.getItemIdAtPosition(headers + 1));
        Intent album = Host.nextStarted();
        assertEquals(AlbumActivity.class.getName(), album.getComponent().getClassName());
        // albumItems is indexed without the headers: list position headers + 1 matches
        // albumItems.get(1).
        assertEquals(page.albumItems.get(1).album.albumUid, album.getStringExtra("albumUid"));
        assertEquals("海岸", page.albumItems.get(1).album.albumTitle);
    }

    @Test
    public void messageOpensChatAndShareOpensChooser() throws Exception {
        int id = photographer("17713000003");
        customer("17713000004");
        PhotographerActivity page = open(id);

        page.findViewById(R.id.message_button).performClick();
        Intent chat = Host.nextStarted();
        assertEquals(MessageActivity.class.getName(), chat.getComponent().getClassName());
        // The chat is addressed to the photographer's id, passed as a string.
        assertEquals(String.valueOf(id), chat.getStringExtra("username"));

        page.findViewById(R.id.share_button).performClick();
        Intent chooser = Host.nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The share text is built from the photographer's name, and the stream is a URI made from
        // the server address and the avatar file name in page.user.photo.
        assertEquals("摄影师0003在光影集发布的主页很精彩哦，快来看看", send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(Uri.parse("http://app.tripshot.example/" + page.user.photo),
                send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue(page.user.photo.endsWith(".jpg"));
    }

    @Test
    public void ownPageHidesMessageButton() throws Exception {
        int id = photographer("17713000005");
        Login.login(app, "17713000005", "secret");
        PhotographerActivity page = open(id);
        assertEquals(View.GONE, page.findViewById(R.id.message_button).getVisibility());
    }
}
