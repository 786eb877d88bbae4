/*
 * Shows the signed-in user's bookmarked albums and users in a pull-to-refresh list, or a login
 * prompt when no login token is stored. The fetch tasks call parseResponse on a background thread,
 * which fills items from the JSON reply. Each task then copies items into bookmarks, the list the
 * adapter was built on. Failures are reported by posting LOAD_FAILED to handler. updateView runs
 * on every resume and uses the views found in onCreateView, so onCreateView must have run first.
 */
package me.zenderel.android.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

import me.zenderel.android.R;
import me.zenderel.android.adapter.MixListAdapter;
import me.zenderel.android.data.Album;
import me.zenderel.android.data.AlbumPageState;
import me.zenderel.android.data.SessionStore;
import me.zenderel.android.data.UserInfo;
import me.zenderel.android.utils.FileLogger;
import me.zenderel.android.utils.JsonValueUtils;
import me.zenderel.android.views.PullToRefreshListView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BookmarkFragment extends android.support.v4.app.Fragment {
    private final String TAG = "BookmarkFragment";
    PullToRefreshListView listView;
    MixListAdapter adapter;
    /**
     * The list the adapter wraps. It is cleared and refilled in place rather than replaced, so the
     * adapter keeps seeing the current entries.
     */
    List<AlbumPageState> bookmarks;
    /**
     * Staging list filled by parseAlbum and parseUser. parseResponse clears it before a successful
     * parse, and FetchBookmarksTask clears it again after copying it into bookmarks.
     */
    ArrayList<AlbumPageState> items;
    /**
     * Last parsed reply. The tasks set it just before calling parseResponse, which reads it.
     */
    JSONObject response;
    RelativeLayout notLoginLayout;
    RelativeLayout emptyLayout;

    public BookmarkFragment() {
        bookmarks = new ArrayList<AlbumPageState>();
        items = new ArrayList<AlbumPageState>();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View resultView = inflater.inflate(R.layout.fragment_bookmark, null);

        listView = (PullToRefreshListView) resultView.findViewById(R.id.user_list);
        // The adapter is given bookmarks itself, so clearing and adding to that list, followed by
        // notifyDataSetChanged, updates the rows.
        adapter = new MixListAdapter(getActivity(),bookmarks);

        notLoginLayout = (RelativeLayout) resultView.findViewById(R.id.not_login_layout);
        emptyLayout = (RelativeLayout) resultView.findViewById(R.id.empty_result_layout);

        return resultView;
    }

    /**
     * Fetches only when a login token is stored and nothing has been loaded yet, so calls after a
     * successful load with results do nothing; pulls to refresh go through RefreshTask instead.
     */
    public void loadBookmarks() {
        if (!SessionStore.getLoginToken().equals("") && bookmarks.size() <= 0) {
            new FetchBookmarksTask(this).execute((Void)null, (Void)null, (Void)null);
        }
    }

    /**
     * 更新页面的View
     */
    private void updateView() {
        // With no token, the login prompt is shown and the list gets no adapter or listeners.
        if (SessionStore.getLoginToken().equals("")) {
            notLoginLayout.setVisibility(View.VISIBLE);
            ((Button) notLoginLayout.findViewById(R.id.login_button)).setOnClickListener(new LoginClickListener(this));
        } else {
            notLoginLayout.setVisibility(View.GONE);

            // Runs on every resume, so new listener objects replace the previous ones each time,
            // while the adapter stays the instance built in onCreateView.
            listView.setOnRefreshListener(new BookmarkRefreshListener(this));
            listView.setAdapter(adapter);

            listView.setOnItemClickListener(new BookmarkItemClickListener(this));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        updateView();
    }

    /**
     * Accepts only status 1; a null response or any other status posts LOAD_FAILED and leaves
     * items untouched. Null entries are skipped. Entries with resultType 1, or with no resultType,
     * become albums, and all others become users. Example: results [{resultType:1},
     * {resultType:2}] yields one item with viewMode 1 followed by one with viewMode 2.
     */
    final void parseResponse(){
        if (response != null) {
            int status = JsonValueUtils.optInt(response, "status", 0);
            if (status == 1) {
                // Cleared only on success, so a failed reply leaves whatever items already held.
                items.clear();

                JSONArray results = JsonValueUtils.optJSONArray(response, "results");
                if (results != null) {
                    for (int i = 0; i < results.length(); i++) {
                        JSONObject album = JsonValueUtils.optJSONObjectAt(results, i);
                        if (album != null) {
                            // A missing resultType defaults to 1 and is treated as an album.
                            int type = JsonValueUtils.optInt(album, "resultType", 1);
                            if (type == 1) {
                                parseAlbum(album);
                            } else {
                                parseUser(album);
                            }
                        }
                    }
                }
            } else {
                handler.sendEmptyMessage(LOAD_FAILED);
            }
        } else {
            handler.sendEmptyMessage(LOAD_FAILED);
        }
    }

    /**
     * Missing album fields take the shown defaults. A missing userDatas object makes getJSONObject
     * throw, so the whole entry is dropped and the exception is logged, with no item added.
     */
    private void parseAlbum(JSONObject albumJson) {
        try {
            Album album = new Album();

            album.albumUid = JsonValueUtils.optString(albumJson, "albumUid", "");
            album.albumTitle = JsonValueUtils.optString(albumJson, "albumTitle", "");
            album.albumType = JsonValueUtils.optInt(albumJson, "albumType", 1);
            album.chargeType = JsonValueUtils.optInt(albumJson, "chargeType", 1);
            album.chargeValue = JsonValueUtils.optString(albumJson, "chargeValue", "");
            album.coverPhoto = JsonValueUtils.optString(albumJson, "coverPhoto", "");
            // An absent isStar defaults to 1, so it counts as starred.
            album.isStar = JsonValueUtils.optInt(albumJson, "isStar", 1) == 1;
            album.albumStar = JsonValueUtils.optInt(albumJson, "albumStar", 0);
            album.albumCity = JsonValueUtils.optInt(albumJson, "albumCity", 0);

            JSONObject user = albumJson.getJSONObject("userDatas");
            album.userId = JsonValueUtils.optInt(user, "userId", 0);
            album.userName = JsonValueUtils.optString(user, "userName", "");
            album.userPhoto = JsonValueUtils.optString(user, "headPhoto", "");

            AlbumPageState item = new AlbumPageState();
            item.viewMode = 1;
            item.album = album;

            items.add(item);
        } catch (JSONException error) {
            FileLogger.logException("Bookmark", "Json parse failed " + error.getMessage(), error);
        }
    }

    /**
     * userId is required through getInt. A missing or non-numeric userId throws, the entry is
     * skipped, and only a debug line is logged. The other fields fall back to the shown defaults.
     */
    private void parseUser(JSONObject userJson) {
        try {
            UserInfo user = new UserInfo();
            user.userId = userJson.getInt("userId");
            user.name = JsonValueUtils.optString(userJson, "userName", "");
            user.gender = JsonValueUtils.optString(userJson, "userSex", "男");
            user.photo = JsonValueUtils.optString(userJson, "headPhoto", "");
            user.introduction = JsonValueUtils.optString(userJson, "userDescription", "");
            user.renqi = JsonValueUtils.optInt(userJson, "userStar", 0);
            user.location = JsonValueUtils.optString(userJson, "userCity", "");
            user.isBookmarked = JsonValueUtils.optInt(userJson, "isStar", 1) == 1;

            AlbumPageState item = new AlbumPageState();
            item.user = user;
            item.viewMode = 2;

            items.add(item);
        } catch (JSONException error) {
            FileLogger.logDebug("Bookmark", "Json parse failed " + error.getMessage());
        }
    }

    /**
     * Sent by the fetch tasks and handled by BookmarkHandler.
     */
    static final int LOAD_FAILED = 2;
    /**
     * The background tasks post here instead of showing the toast themselves; the toast is shown
     * from BookmarkHandler.handleMessage.
     */
    Handler handler = new BookmarkHandler(this);

}
