package me.zenderel.android;

import android.os.Bundle;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import me.zenderel.android.adapter.AlbumAdapter;
import me.zenderel.android.data.Album;
import me.zenderel.android.data.UserInfoStore;
import me.zenderel.android.views.PullToRefreshListView;

/**
 * The current user's own albums: a row opens the album for editing, a long press deletes it, and
 * pulling down reloads the list.
 */
public class AlbumManageActivity extends android.support.v7.app.AppCompatActivity {
    PullToRefreshListView albumListView;
    AlbumAdapter albumAdapter;
    /** the shown albums, indexed by row id */
    List<Album> albums = new ArrayList<Album>();
    /** shown when there is no album */
    View emptyView;
    AlbumRefreshListener refreshListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album_manage);

        emptyView = findViewById(R.id.empty_view);
        albumListView = (PullToRefreshListView) findViewById(R.id.album_list);
        albumAdapter = new AlbumAdapter(this, UserInfoStore.getCurrentUserId(), albumListView, albums);
        albumListView.setAdapter(albumAdapter);
        refreshListener = new AlbumRefreshListener(this);
        albumListView.setOnRefreshListener(refreshListener);
        albumListView.setOnItemClickListener(new AlbumItemClickListener(this));
        albumListView.setOnItemLongClickListener(new AlbumLongClickListener(this));
        findViewById(R.id.previous).setOnClickListener(new AlbumManageCloseListener(this));
    }

    /**
     * Reloads the list, so an album edited meanwhile shows its new data.
     */
    @Override
    public void onResume() {
        super.onResume();
        refreshListener.onRefresh();
    }
}
