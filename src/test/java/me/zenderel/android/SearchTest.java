/*
 * Tests each way into search: the category tiles on Main's home tab, the city search screen with
 * its filtered list, and SearchResultActivity. For the results screen it covers the URL pattern,
 * paging, the filter and row taps. Each test builds photographers and albums through Host,
 * launches screens, settles, and then reads the fields the activities expose, such as pattern,
 * results, resultAdapter and resultList. Tests that assert exact result counts each put their
 * albums under a city value of their own, so the counts cover only albums made in that test.
 */
package me.zenderel.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URLEncoder;

import me.zenderel.android.data.Login;
import me.zenderel.android.data.UserInfoStore;

/** Issue 11: the home tab, the city search, the results with their filter, and opening a row. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    Application app;

    @Before
    public void setUp() {
        Host.prepare();
        app = RuntimeEnvironment.getApplication();
    }

    /** A photographer of that city, logged in. */
    int photographer(String phone, String city) throws Exception {
        int id = Host.account(phone, "secret", 1, "摄影师" + phone.substring(7));
        Login.login(app, phone, "secret");
        // This photographer gets a gender, city and introduction but no avatar.
        Host.profile("男", city, "擅长旅拍", null);
        return id;
    }

    SearchResultActivity results(String city, int serviceType, int searchType) throws Exception {
        SearchResultActivity page = (SearchResultActivity) Host.launch(new Intent(app, SearchResultActivity.class)
                .putExtra("city", city).putExtra("serviceType", serviceType).putExtra("searchType", searchType));
        Host.settle(2000);
        return page;
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The row of results item i, as the list shows it. */
    static View row(SearchResultActivity page, int i) {
        // Builds the row for results index i through the adapter, with no view to recycle. The
        // index counts from the first result and ignores list headers.
        return page.resultAdapter.getView(i, null, page.resultList);
    }

    @Test
    public void categoryTapOpensNationwideResultsOfThatType() throws Exception {
        // Marks the app as already started, so Main stays open instead of going on to the start-up
        // screen.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("PREFS_FIRST_TIME", false).commit();
        MainActivity main = (MainActivity) Host.launch(new Intent(app, MainActivity.class));
        // Fragment 0 is the home tab, holding the category list and the search bar.
        View index = main.fragments.get(0).getView();
        ListView grid = (ListView) index.findViewById(R.id.list_view);
        assertEquals(6, grid.getAdapter().getCount());
        assertEquals("蜜月游", text(grid.getAdapter().getView(1, null, grid), R.id.title));

        grid.performItemClick(null, 1, 1);
        Intent intent = Host.nextStarted();
        assertEquals(SearchResultActivity.class.getName(), intent.getComponent().getClassName());
        SearchResultActivity page = (SearchResultActivity) Host.launch(intent);
        Host.settle(1000);
        assertEquals("全国", text(page.resultList, R.id.search_location));
        LinearLayout types = (LinearLayout) page.resultList.findViewById(R.id.album_type_list);
        for (int i = 0; i < 6; i++) {
            // Tapping tile 1 checks exactly one type box, the one at index 3, and clears the other
            // five.
            assertEquals(i == 3, ((CheckBox) types.getChildAt(i)).isChecked());
        }
        assertTrue(((RadioButton) page.resultList.findViewById(R.id.search_type_service)).isChecked());

        index.findViewById(R.id.search_bar).performClick();
        assertEquals(SearchActivity.class.getName(), Host.nextStarted().getComponent().getClassName());

        // A keyword search names no city and no search type: nationwide, over albums.
        SearchResultActivity.startByPattern(main, "海边");
        page = (SearchResultActivity) Host.launch(Host.nextStarted());
        Host.settle(1000);
        assertEquals("全国", text(page.resultList, R.id.search_location));
        assertTrue(((RadioButton) page.resultList.findViewById(R.id.search_type_service)).isChecked());
    }

    @Test
    public void patternIsBuiltFromCityTypesAndSearchType() throws Exception {
        assertEquals(URLEncoder.encode("北京市", "UTF-8") + "/" + URLEncoder.encode("周年", "UTF-8") + "/photographer/",
                results("北京市", 5, 1).pattern);
        assertEquals("family/couple/friend/honeymoon/" + URLEncoder.encode("周年", "UTF-8") + "/"
                + URLEncoder.encode("个人", "UTF-8") + "/", results("", 0, 3).pattern);
    }

    static final String DEFAULT_CITIES =
            "北京市 北京市;上海市 上海市;广东省 广州市;福建省 厦门市;云南省 昆明市;广西壮族自治区 桂林市;";

    /** The rows of the city list, as shown. */
    static String cities(SearchActivity search) {
        ListView list = (ListView) search.findViewById(R.id.list_view);
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            rows.append(((TextView) list.getAdapter().getView(i, null, list)).getText()).append(";");
        }
        // The list shows province and city separated by five spaces, and collapsing that gap to
        // one space makes the rows comparable with DEFAULT_CITIES.
        return rows.toString().replace("     ", " ");
    }

    static void type(SearchActivity search, String text) {
        ((EditText) search.findViewById(R.id.search_text)).setText(text);
        // Gives the list time to refilter after the text changes.
        Host.settle(1000);
    }

    @Test
    public void cityTapShowsTheCitysAlbums() throws Exception {
        int id = photographer("17711000001", "350200");
        Host.album("鼓浪屿17711000001", 350200);
        // The user's own profile, brought up to date as the main screen does on resume.
        UserInfoStore.refreshUserInfo(new int[] {id});
        Host.settle(1000);

        SearchActivity search = (SearchActivity) Host.launch(new Intent(app, SearchActivity.class));
        // The logged-in user's own city is put ahead of the default list, even though the same
        // city also appears further down in that list.
        assertEquals("福建省 厦门市;" + DEFAULT_CITIES, cities(search));
        type(search, "厦");
        // Only one 厦门 row is left after filtering, though the city appeared twice in the
        // unfiltered list.
        assertEquals("福建省 厦门市;", cities(search));
        ListView list = (ListView) search.findViewById(R.id.list_view);
        list.getAdapter().getView(0, null, list).performClick();

        Intent intent = Host.nextStarted();
        assertEquals("厦门市", intent.getStringExtra("city"));
        SearchResultActivity page = (SearchResultActivity) Host.launch(intent);
        Host.settle(2000);
        assertEquals("厦门市", text(page.resultList, R.id.search_location));
        // Every result must be in city 350200. mine records where this test's album is, because
        // other albums of that city may come before it.
        int mine = -1;
        for (int i = 0; i < page.results.size(); i++) {
            assertEquals(350200, page.results.get(i).album.albumCity);
            mine = page.results.get(i).album.albumTitle.equals("鼓浪屿17711000001") ? i : mine;
        }
        View row = row(page, mine);
        assertEquals("厦门市", text(row, R.id.album_location));
        assertEquals("摄影师0001", text(row, R.id.photographer_name));
        assertEquals("300", text(row, R.id.charge_value));
        assertEquals(app.getString(R.string.charge_type_order), text(row, R.id.charge_type));

        search.findViewById(R.id.previous).performClick();
        // The previous button closes the search screen.
        assertTrue(search.isFinishing());
    }

    @Test
    public void cityNamesMatchFuzzilyAndByProvince() throws Exception {
        Host.account("17711000005", "secret", 2, "游客");
        Login.login(app, "17711000005", "secret");
        SearchActivity search = (SearchActivity) Host.launch(new Intent(app, SearchActivity.class));
        assertEquals(DEFAULT_CITIES, cities(search));
        type(search, "广市");
        // "广市" matches 广州市 but not 桂林市, so the match is made against each row's text and not as an
        // exact substring.
        assertEquals("广东省 广州市;", cities(search));
        type(search, "广东");
        // A province name matches every city under it, which brings in 深圳市, a city missing from
        // the default list.
        assertEquals("广东省 广州市;广东省 深圳市;", cities(search));
        search.findViewById(R.id.search_text).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        search.findViewById(R.id.search_text).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        assertEquals("广州市", Host.nextStarted().getStringExtra("city"));
        // One Enter press, down and then up, opens results for the first row only, and starts
        // exactly one activity.
        assertNull(Host.nextStarted());
        type(search, " ");
        // A blank query brings back the full default list.
        assertEquals(DEFAULT_CITIES, cities(search));
    }

    @Test
    public void resultsComeTenAPageAndStopAfterAShortPage() throws Exception {
        photographer("17711000002", "");
        for (int i = 0; i < 13; i++) {
            // Thirteen albums are created from 第0册 (oldest) to 第12册 (newest).
            Host.album("第" + i + "册", 990011);
        }
        SearchResultActivity page = results("990011", 0, 2);
        assertEquals(10, page.results.size());
        // The first page holds ten albums, newest first, so row 0 is 第12册.
        assertEquals("第12册", text(row(page, 0), R.id.album_title));

        page.resultList.setSelection(page.resultList.getCount() - 1);
        Host.settle(2000);
        // Scrolling to the last row fetches the next page, which holds only the remaining three
        // albums, giving 13 in all.
        assertEquals(13, page.results.size());
        assertEquals("第0册", page.results.get(12).album.albumTitle);

        Host.album("第13册", 990011);
        page.resultList.setSelection(page.resultList.getCount() - 1);
        Host.settle(2000);
        // After a short page no further page is requested, so 第13册, added later, is not fetched
        // and the count stays 13.
        assertEquals(13, page.results.size());

        // A new search from the filter at the top starts a new list: its full first page pages on.
        page.resultList.setSelection(0);
        Host.settle(500);
        page.resultList.findViewById(R.id.toggle_filter).performClick();
        page.resultList.findViewById(R.id.filter_confirm).performClick();
        Host.settle(2000);
        assertEquals(10, page.results.size());
        page.resultList.setSelection(page.resultList.getCount() - 1);
        Host.settle(2000);
        // The new first page is full (10 of 14 albums), so scrolling fetches the other 4.
        assertEquals(14, page.results.size());
    }

    @Test
    public void filterRunsTheSearchAgain() throws Exception {
        photographer("17711000003", "990012");
        Host.album("山城", 990012);
        SearchResultActivity page = results("990012", 0, 2);
        // Search type 2 in this city finds only the album.
        assertEquals(1, page.results.size());
        View filter = page.resultList.findViewById(R.id.filter_more);

        page.resultList.findViewById(R.id.toggle_filter).performClick();
        assertEquals(View.VISIBLE, filter.getVisibility());
        page.resultList.findViewById(R.id.search_type_mixed).performClick();
        page.resultList.findViewById(R.id.filter_confirm).performClick();
        Host.settle(2000);
        assertEquals(View.GONE, filter.getVisibility());
        // The mixed search type adds the photographer to the album, giving 2 results, and
        // confirming closes the filter panel.
        assertEquals(2, page.results.size());

        page.resultList.findViewById(R.id.toggle_filter).performClick();
        ((LinearLayout) page.resultList.findViewById(R.id.album_type_list)).getChildAt(1).performClick();
        page.resultList.findViewById(R.id.filter_confirm).performClick();
        Host.settle(2000);
        assertEquals(1, page.results.size());
        // After tapping the second type box, one result is left, and it is the photographer's row
        // with the name and introduction from the profile.
        assertEquals("摄影师0003", text(row(page, 0), R.id.name));
        assertEquals("擅长旅拍", text(row(page, 0), R.id.introduction));

        page.resultList.findViewById(R.id.toggle_filter).performClick();
        page.resultList.findViewById(R.id.search_type_service).performClick();
        page.resultList.findViewById(R.id.filter_confirm).performClick();
        Host.settle(2000);
        assertEquals(0, page.results.size());
        // With the service search type and this filter nothing matches, and the empty-result
        // layout is shown.
        assertEquals(View.VISIBLE, page.findViewById(R.id.empty_result_layout).getVisibility());
    }

    @Test
    public void rowOpensTheAlbumOrThePhotographer() throws Exception {
        int id = photographer("17711000004", "990013");
        String uid = Host.album("雪山", 990013);
        SearchResultActivity page = results("990013", 0, 3);
        int headers = page.resultList.getHeaderViewsCount();

        // With search type 3, the row at headers is the album and the row at headers + 1 is the
        // photographer.
        page.resultList.performItemClick(null, headers, page.resultList.getItemIdAtPosition(headers));
        Intent album = Host.nextStarted();
        assertEquals(AlbumActivity.class.getName(), album.getComponent().getClassName());
        assertEquals(uid, album.getStringExtra("albumUid"));
        page.resultList.performItemClick(null, headers + 1, page.resultList.getItemIdAtPosition(headers + 1));
        Intent photographer = Host.nextStarted();
        assertEquals(PhotographerActivity.class.getName(), photographer.getComponent().getClassName());
        // The photographer row passes the id as an int "userId" extra, which is the extra open in
        // PhotographerPageTest uses.
        assertEquals(id, photographer.getIntExtra("userId", 0));
    }
}
