/*
 * Shows search results as a pull-to-refresh list of mixed album and user rows under a filter
 * header. It is started either with a keyword or with a city, service type and search type.
 * onCreate turns those extras into the initial filter state, builds the header and the list, then
 * loads the first page through SearchTask. Further pages come from SearchNextPageTask via
 * loadNextPage. parseResponse turns the JSON held in response into AlbumPageState entries in
 * parsedResults, while results is the list the adapter shows.
 */
package me.zenderel.android;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import me.zenderel.android.adapter.MixListAdapter;
import me.zenderel.android.data.Album;
import me.zenderel.android.data.AlbumPageState;
import me.zenderel.android.data.UserInfo;
import me.zenderel.android.utils.FileLogger;
import me.zenderel.android.utils.JsonValueUtils;
import me.zenderel.android.utils.location.LocationDatabase;
import me.zenderel.android.views.FilterView;
import me.zenderel.android.views.PullToRefreshListView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchResultActivity extends android.support.v7.app.AppCompatActivity {
    /**
     * Expected number of results per page. loadNextPage compares the count of held results against
     * it.
     */
    private static final int PAGE_SIZE = 10;
    public static final int TYPE_PHOTOGRAPHER = 1;
    public static final int TYPE_SERVICE = 2;
    public static final int TYPE_MIXED = 3;
    /**
     * Used when the searchType extra is missing, so the service radio button ends up checked.
     */
    private static final int DEFAULT_TYPE = TYPE_SERVICE;

    private int serviceType;
    String city;
    int searchType;

    RadioGroup searchTypeGroup;

    /** 查询的结果 */
    PullToRefreshListView resultList;

    List<AlbumPageState> results;

    List<AlbumPageState> parsedResults;

    MixListAdapter resultAdapter;

    JSONObject response;

    /** 搜索结果为空 */
    RelativeLayout emptyLayout;

    FilterView filterView;

    /** 搜索结果页顶部的筛选器 */
    LinearLayout filterMore;

    /** 城市数据库 */
    LocationDatabase cityHelper;

    /** 展开/收起按钮 */
    TextView toggleFilter;

    /** 搜索关键词 */
    String pattern = "";

    /**
     * Holds one flag per album type, in the same order as the six labels given to FilterView. All
     * six start selected.
     */
    boolean[] selectedAlbumTypes = { true, true, true, true, true, true };

    /**
     * Indexed by searchType - 1, so searchType must be 1 to 3. For example, TYPE_PHOTOGRAPHER (1)
     * picks index 0 and TYPE_MIXED (3) picks index 2.
     */
    int[] searchTypeIds = new int[] {
            R.id.search_type_photographer,
            R.id.search_type_service,
            R.id.search_type_mixed,
    };

    /**
     * Passes no city or types, so onCreate falls back to an empty city, all album types selected
     * and DEFAULT_TYPE.
     */
    public static void startByPattern(Context from, String pattern) {
        Intent intent = new Intent(from, SearchResultActivity.class);
        intent.putExtra("searchPattern", pattern);
        from.startActivity(intent);
    }

    public static void startByCity(Context from, String city, int serviceType, int searchType) {
        Intent intent = new Intent(from, SearchResultActivity.class);
        intent.putExtra("city", city);
        intent.putExtra("serviceType", serviceType);
        intent.putExtra("searchType", searchType);
        from.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_result);

        // getStringExtra returns null when the extra is absent. Null becomes "" so the length
        // check in initViews works.
        city = getIntent().getStringExtra("city");
        if (city == null) {
            city = "";
        }
        serviceType = getIntent().getIntExtra("serviceType", 0);
        // A positive service type keeps only its own album type selected. For example, serviceType
        // 3 sets index 2 to true and the other five to false. The default of 0 leaves all six
        // selected.
        if (serviceType > 0) {
            for (int i = 0; i < selectedAlbumTypes.length; ++i) {
                selectedAlbumTypes[i] = (i == serviceType - 1);
            }
        }
        searchType = getIntent().getIntExtra("searchType", DEFAULT_TYPE);

        results = new ArrayList<AlbumPageState>();
        parsedResults = new ArrayList<AlbumPageState>();

        initViews();

        loadFirstPage();
    }

    private void initViews() {
        resultList = (PullToRefreshListView) findViewById(R.id.list_view);
        resultAdapter = new MixListAdapter(this, results);
        LinearLayout header = (LinearLayout) getLayoutInflater().inflate(R.layout.search_result_filter, null);

        // 初始化筛选器组件 Initialize filter component
        filterView = new FilterView(this, (LinearLayout) header.findViewById(R.id.album_type_list),
                new String[] {
                getString(R.string.album_type_family),
                getString(R.string.album_type_couple),
                getString(R.string.album_type_friend),
                getString(R.string.album_type_honeymoon),
                getString(R.string.album_type_anniversary),
                getString(R.string.album_type_personal)
        });
        // The FilterView checkboxes mirror selectedAlbumTypes, so the header opens showing the
        // filter chosen in onCreate.
        for (int i = 0; i < selectedAlbumTypes.length; ++i) {
            filterView.setTypeChecked(i, selectedAlbumTypes[i]);
        }

        searchTypeGroup = (RadioGroup) header.findViewById(R.id.search_type);
        ((RadioButton) header.findViewById(searchTypeIds[searchType - 1])).setChecked(true);
        cityHelper = new LocationDatabase(this);
        ((TextView)header.findViewById(R.id.search_location)).setText(city);
        // The city extra may be a numeric code or a name. A string that parses as an integer is
        // shown as the name the database gives for that code. Anything that fails to parse is
        // shown as is. An empty city shows a fixed label.
        if (city.length() > 0){
            try {
                int cityCode = Integer.valueOf(city);
                ((TextView)header.findViewById(R.id.search_location)).setText(cityHelper.getCityName(String.valueOf(cityCode)));
            }catch (Exception e){
                ((TextView) header.findViewById(R.id.search_location)).setText(city);
            }
        } else {
            ((TextView)header.findViewById(R.id.search_location)).setText("全国");
        }

        // 初始化搜索结果 Initialize search result
        resultList.addHeaderView(header);
        resultList.setAdapter(resultAdapter);
        resultList.setOnRefreshListener(new SearchResultRefreshListener(this));
        resultList.setOnLoadMoreListener(new SearchResultLoadMoreListener(this));
        resultList.setOnItemClickListener(new SearchResultItemClickListener(this));

        findViewById(R.id.previous).setOnClickListener(new SearchResultCloseListener(this));

        emptyLayout = (RelativeLayout) findViewById(R.id.empty_result_layout);
        filterMore = (LinearLayout) header.findViewById(R.id.filter_more);
        toggleFilter = (TextView) header.findViewById(R.id.toggle_filter);
        toggleFilter.setOnClickListener(new FilterToggleListener(this));
        header.findViewById(R.id.filter_confirm).setOnClickListener(new FilterApplyListener(this));
    }

    final void loadFirstPage() {
        SearchTask searchTask = new SearchTask(this);
        searchTask.execute(null, null, null);
    }

    boolean lastPageLoaded = false;

    Handler handler = new SearchResultErrorHandler(this);

    /**
     * Paging is skipped once a short page has come, and when fewer than PAGE_SIZE results are held. A
     * short first page has no next page: with PAGE_SIZE 10, holding 7 results stops paging.
     */
    final void loadNextPage() {
        if (!lastPageLoaded && results.size() >= PAGE_SIZE) {
            SearchNextPageTask moreTask = new SearchNextPageTask(this);
            moreTask.execute(null, null, null);
        }
    }

    final void parseResponse() {
        // A missing response or any status other than 1 sends message 2 to the handler and returns
        // before parsedResults is touched, so it still holds the last successful parse.
        if (response == null || JsonValueUtils.optInt(response, "status", 0) != 1) {
            handler.sendEmptyMessage(2);
            return;
        }

        // Cleared only after the status check, so each good response replaces the parsed entries
        // instead of appending to them. A response without a results array leaves the list empty.
        parsedResults.clear();
        JSONArray array = JsonValueUtils.optJSONArray(response, "results");
        if (array == null) {
            return;
        }

        for (int i = 0; i < array.length(); i++) {
            // 提取相册信息
            JSONObject albumInfo = JsonValueUtils.optJSONObjectAt(array, i);
            // Entries that are not JSON objects are skipped instead of failing the whole page.
            if (albumInfo == null) {
                continue;
            }

            // resultType defaults to 1, so entries without it are read as albums. Any other value
            // is read as a user.
            if (JsonValueUtils.optInt(albumInfo, "resultType", 1) == 1) {
                // 是相册类型的话
                parseAlbum(albumInfo);
            } else {
                parseUser(albumInfo);
            }
        }
    }

    private void parseAlbum(JSONObject albumInfo) {
        try {
            Album album = new Album();
            album.albumUid = JsonValueUtils.optString(albumInfo, "albumUid", "");
            album.albumTitle = JsonValueUtils.optString(albumInfo, "albumTitle", "");
            album.albumType = JsonValueUtils.optInt(albumInfo, "albumType", 1);
            album.chargeType = JsonValueUtils.optInt(albumInfo, "chargeType", 1);
            album.chargeValue = JsonValueUtils.optString(albumInfo, "chargeValue", "");
            album.coverPhoto = JsonValueUtils.optString(albumInfo, "coverPhoto", "");
            // isStar defaults to 1, so an album without the field is marked as starred.
            album.isStar = JsonValueUtils.optInt(albumInfo, "isStar", 1) == 1;
            album.albumStar = JsonValueUtils.optInt(albumInfo, "albumStar", 0);
            album.albumCity = JsonValueUtils.optInt(albumInfo, "albumCity", 0);

            // getJSONObject throws when userDatas is missing, so that album is dropped and logged
            // instead of being added without owner data.
            JSONObject userInfo = albumInfo.getJSONObject("userDatas");
            album.userId = JsonValueUtils.optInt(userInfo, "userId", 0);
            album.userName = JsonValueUtils.optString(userInfo, "userName", "");
            album.userPhoto = JsonValueUtils.optString(userInfo, "headPhoto", "");
            AlbumPageState state = new AlbumPageState();
            // viewMode 1 marks an album entry; parseUser uses 2 for user entries.
            state.viewMode = 1;
            state.album = album;
            parsedResults.add(state);
        } catch (JSONException e) {
            FileLogger.logException("Bookmark", "Json parse failed " + e.getMessage(), e);
        }
    }

    private void parseUser(JSONObject json) {
        try {
            UserInfo user = new UserInfo();
            // userId is the one required field: getInt throws when it is missing or not numeric,
            // and the user is then skipped with only a debug log.
            user.userId = json.getInt("userId");
            user.name = JsonValueUtils.optString(json, "userName", "");
            user.gender = JsonValueUtils.optString(json, "userSex", "男");
            user.photo = JsonValueUtils.optString(json, "headPhoto", "");
            user.introduction = JsonValueUtils.optString(json, "userDescription", "");
            user.renqi = JsonValueUtils.optInt(json, "userStar", 0);
            user.location = JsonValueUtils.optString(json, "userCity", "");
            user.isBookmarked = JsonValueUtils.optInt(json, "isStar", 1) == 1;

            AlbumPageState state = new AlbumPageState();
            state.user = user;
            state.viewMode = 2;
            parsedResults.add(state);
        }catch (JSONException e) {
            FileLogger.logDebug("Bookmark", "Json parse failed " + e.getMessage());
        }
    }

}
