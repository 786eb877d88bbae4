/*
 * Tests the bookmark heart and the bookmarks tab against Host's server. photographer makes a
 * photographer with a profile city and one album, then logs out, so a customer can log in next;
 * results opens the mixed search of that city, where row 0 is the album and row 1 the
 * photographer. Hearts are checked by the drawable resource they were created from, and the server
 * side through the album's albumStar and the info endpoint's userStar. The tab tests open the main
 * screen with its first-time flag off, switch to the bookmark tab and read the rows of its list.
 */
package me.zenderel.android;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import me.zenderel.android.data.AlbumApi;
import me.zenderel.android.data.Login;
import me.zenderel.android.data.SessionStore;
import me.zenderel.android.utils.HttpClient;

/** Issue 12: the bookmark heart, and the bookmarks tab. */
@RunWith(RobolectricTestRunner.class)
public class BookmarkTest {
    Application app;

    @Before
    public void setUp() {
        Host.prepare();
        app = RuntimeEnvironment.getApplication();
    }

    /** A photographer of that city with one album, whose uid is returned; logged out after. */
    String photographer(String phone, String city) throws Exception {
        Host.account(phone, "secret", 1, "摄影师" + phone.substring(7));
        Login.login(app, phone, "secret");
        Host.profile("男", city, "", null);
        // The album title is "草原" plus the phone, and its city code is the same string parsed as
        // an int.
        String uid = Host.album("草原" + phone, Integer.parseInt(city));
        Login.logout();
        return uid;
    }

    /** A customer, logged in; returns its id. */
    int customer(String phone) throws Exception {
        // Type 2 makes a customer; the returned id is the new account's.
        int id = Host.account(phone, "secret", 2, "游客");
        Login.login(app, phone, "secret");
        return id;
    }

    /** The mixed results of that city: the album row first, then the photographer's. */
    SearchResultActivity results(String city) throws Exception {
        SearchResultActivity page = (SearchResultActivity) Host.launch(new Intent(app, SearchResultActivity.class)
                .putExtra("city", city).putExtra("searchType", 3));
        Host.settle(2000);
        return page;
    }

    PhotographerActivity page(int id) throws Exception {
        PhotographerActivity page = (PhotographerActivity) Host.launch(
                new Intent(app, PhotographerActivity.class).putExtra("userId", id));
        Host.settle(2000);
        return page;
    }

    static ImageView heart(SearchResultActivity page, int row, int id) {
        // A row view is built for the call with no view to reuse, and the heart is taken from it
        // by id; clicks on it update that same view.
        return (ImageView) page.resultAdapter.getView(row, null, page.resultList).findViewById(id);
    }

    static int image(ImageView view) {
        // The drawable's source resource tells the solid heart from the colorful one.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    /** The photographer's bookmark count on the server. */
    static int stars(int id) throws Exception {
        // The count is read from the first object of the first array in "results", found with an
        // empty post body.
        return new JSONObject(HttpClient.post("http://app.photoapp.example/info/" + id + "/", ""))
                .getJSONArray("results").getJSONArray(0).getJSONObject(0).getInt("userStar");
    }

    void click(View view) {
        view.performClick();
        // The heart's click runs its request on a new thread and answers through a handler, so the
        // settle gives that answer time to arrive.
        Host.settle(2000);
    }

    @Test
    public void heartTogglesTheBookmark() throws Exception {
        String uid = photographer("17712000001", "990021");
        customer("17712000002");
        SearchResultActivity results = results("990021");
        int id = results.results.get(1).user.userId;

        ImageView heart = heart(results, 0, R.id.album_bookmark_button);
        // The first click answers status 1: solid heart, the success toast and albumStar 1; the
        // second answers 0: colorful heart and albumStar back to 0.
        click(heart);
        assertEquals(R.drawable.love_solid, image(heart));
        assertEquals(app.getString(R.string.add_to_bookmark_success), ShadowToast.getTextOfLatestToast());
        assertEquals(1, AlbumApi.getAlbum(uid).albumStar);
        click(heart);
        assertEquals(R.drawable.love_colorful, image(heart));
        assertEquals(0, AlbumApi.getAlbum(uid).albumStar);

        ImageView userHeart = heart(results, 1, R.id.bookmark_button);
        click(userHeart);
        assertEquals(R.drawable.love_solid, image(userHeart));
        assertEquals(1, stars(id));

        PhotographerActivity page = page(id);
        ImageView pageHeart = (ImageView) page.findViewById(R.id.bookmark_button);
        // The photographer page shows the bookmark made from the list.
        assertEquals(R.drawable.love_solid, image(pageHeart));
        click(pageHeart);
        assertEquals(R.drawable.love_colorful, image(pageHeart));
        assertEquals(0, stars(id));
    }

    @Test
    public void loggedOutHeartAsksForLogin() throws Exception {
        String uid = photographer("17712000003", "990022");
        SearchResultActivity results = results("990022");
        ImageView heart = heart(results, 0, R.id.album_bookmark_button);
        // Logged out, the current user id is 0, so the click only shows the login toast and sends
        // nothing.
        click(heart);
        assertEquals(app.getString(R.string.login_to_use_bookmark), ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.love_colorful, image(heart));
        assertEquals(0, AlbumApi.getAlbum(uid).albumStar);

        // The reset makes the page's own login toast the latest one.
        ShadowToast.reset();
        click(page(results.results.get(1).user.userId).findViewById(R.id.bookmark_button));
        assertEquals(app.getString(R.string.login_to_use_bookmark), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void yourselfAndCustomersCannotBeBookmarked() throws Exception {
        photographer("17712000004", "990023");
        Login.login(app, "17712000004", "secret");
        SearchResultActivity results = results("990023");
        int me = results.results.get(1).user.userId;
        ImageView heart = heart(results, 1, R.id.bookmark_button);
        click(heart);
        // Bookmarking oneself comes back as a refusal or failure, message 2, so the fail toast
        // shows and the heart stays colorful.
        assertEquals(app.getString(R.string.add_to_bookmark_fail), ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.love_colorful, image(heart));
        click(page(me).findViewById(R.id.bookmark_button));
        // The photographer page's heart also leaves the own count at 0.
        assertEquals(0, stars(me));

        int customer = customer("17712000005");
        Login.login(app, "17712000004", "secret");
        View customerHeart = page(customer).findViewById(R.id.bookmark_button);
        // A customer's page hides its heart, and even a click on it changes no count.
        assertEquals(View.GONE, customerHeart.getVisibility());
        click(customerHeart);
        assertEquals(0, stars(customer));
    }

    MainActivity main() throws Exception {
        // With the first-time flag off, the main screen opens directly.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("PREFS_FIRST_TIME", false).commit();
        MainActivity main = (MainActivity) Host.launch(new Intent(app, MainActivity.class));
        click(main.findViewById(R.id.bookmark_page_button));
        Host.settle(1000);
        return main;
    }

    /** The titles or names of the tab's rows. */
    static String rows(ListView list) {
        StringBuilder rows = new StringBuilder();
        // Rows are read after the header views; a visible album layout means an album row, read by
        // its title, otherwise a user row, read by its name.
        for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            boolean album = row.findViewById(R.id.album_layout).getVisibility() == View.VISIBLE;
            rows.append(((TextView) row.findViewById(album ? R.id.album_title : R.id.name)).getText()).append(";");
        }
        return rows.toString();
    }

    /** Pulls the list down from its top and lets go. */
    static void pull(ListView list) {
        long t = SystemClock.uptimeMillis();
        // A touch down at y 100, a move to y 600 and a release pull the list 500 pixels down from
        // its top.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, 600, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 100, 600, 0));
        Host.settle(2000);
    }

    @Test
    public void tabListsBookmarksAndRefreshDropsRemovedOnes() throws Exception {
        String uid = photographer("17712000006", "990024");
        int other = Host.account("17712000007", "secret", 1, "摄影师0007");
        customer("17712000008");
        int owner = results("990024").results.get(1).user.userId;
        // The album and the other photographer are bookmarked directly with the customer's cookie,
        // since /star/ takes an album uid or a user id.
        HttpClient.post("http://app.travel.example/star/" + uid, SessionStore.getTokenCookie());
        HttpClient.post("http://app.travel.example/star/" + other, SessionStore.getTokenCookie());

        View tab = main().fragments.get(1).getView();
        ListView list = (ListView) tab.findViewById(R.id.user_list);
        // The other photographer's row comes before the album row.
        assertEquals("摄影师0007;草原17712000006;", rows(list));
        assertEquals(View.GONE, tab.findViewById(R.id.empty_result_layout).getVisibility());

        // Removed on another phone of the same account.
        HttpClient.post("http://app.travel.example/star/" + other, SessionStore.getTokenCookie());
        // A second post removed the other photographer's bookmark, and only the pull refreshes the
        // list.
        pull(list);
        assertEquals("草原17712000006;", rows(list));

        int row = list.getHeaderViewsCount();
        // Clicking the album row opens that album; the owner's photo in the row opens the owner's
        // page.
        list.performItemClick(null, row, list.getItemIdAtPosition(row));
        assertEquals(uid, Host.nextStarted().getStringExtra("albumUid"));
        list.getAdapter().getView(row, null, list).findViewById(R.id.album_user_photo).performClick();
        assertEquals(owner, Host.nextStarted().getIntExtra("userId", 0));
    }

    @Test
    public void noBookmarksShowsEmptyLayout() throws Exception {
        customer("17712000009");
        View tab = main().fragments.get(1).getView();
        // A customer with no bookmarks sees the empty layout.
        assertEquals(View.VISIBLE, tab.findViewById(R.id.empty_result_layout).getVisibility());
    }

    @Test
    public void loggedOutTabOffersLogin() throws Exception {
        View tab = main().fragments.get(1).getView();
        // Logged out, the tab shows the login layout, whose button starts the start-up screen.
        assertEquals(View.VISIBLE, tab.findViewById(R.id.not_login_layout).getVisibility());
        tab.findViewById(R.id.login_button).performClick();
        assertEquals(StartUpActivity.class.getName(), Host.nextStarted().getComponent().getClassName());
    }
}
