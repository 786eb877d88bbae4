package me.zenderel.android;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.umeng.socialize.controller.UMSocialService;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import me.zenderel.android.data.Album;
import me.zenderel.android.utils.ImageCache;
import me.zenderel.android.utils.location.LocationDatabase;
import me.zenderel.android.views.StarToggleButton;

/**
 * Shows one album: the info page first, then one zoomable page per photo.
 */
public class AlbumActivity extends android.support.v7.app.AppCompatActivity {
    String albumUid;
    Album album;

    ViewPager pager;
    AlbumPagerAdapter pagerAdapter;
    /** "position/pages" counter */
    TextView positionView;
    /** the info page */
    View infoPage;
    /** the star on the info page */
    StarToggleButton infoBookmarkButton;
    /** city names */
    LocationDatabase locationDatabase;
    /** the shown photo pages by photo index; each page's tag is its PhotoHolder */
    SparseArray<WeakReference<View>> photoPages = new SparseArray<WeakReference<View>>();
    List<AlbumPhotoItem> photos = new ArrayList<AlbumPhotoItem>();
    UMSocialService shareService;

    Handler handler = new AlbumHandler(this);

    /**
     * Start viewing an album.
     *
     * @param context  The context in which the activity is to be started.
     * @param albumUid The album's uid.
     */
    public static void start(Context context, String albumUid) {
        Intent intent = new Intent(context, AlbumActivity.class);
        intent.putExtra("albumUid", albumUid);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album);
        albumUid = getIntent().getStringExtra("albumUid");
        locationDatabase = new LocationDatabase(this);
        shareService = com.umeng.socialize.controller.a_2.a("com.umeng.share");

        positionView = (TextView) findViewById(R.id.position);
        findViewById(R.id.share_button).setOnClickListener(new ShareButtonClickListener(this));
        infoPage = LayoutInflater.from(this).inflate(R.layout.album_info_page, null);
        infoBookmarkButton = new StarToggleButton((ImageView) infoPage.findViewById(R.id.album_bookmark_button));

        pager = (ViewPager) findViewById(R.id.pager);
        pagerAdapter = new AlbumPagerAdapter(this);
        pager.setAdapter(pagerAdapter);
        pager.addOnPageChangeListener(new AlbumPageChangeListener(this));

        new Thread(new AlbumLoadRunnable(this)).start();
    }

    @Override
    public void onDestroy() {
        locationDatabase.close();
        super.onDestroy();
    }

    /**
     * One photo of the album and the state of its -cj1500 download.
     */
    class AlbumPhotoItem {
        String photoId;
        String url;
        File file;
        boolean downloading;
        boolean failed;
    }

    /**
     * The views of a photo page.
     */
    static class PhotoHolder {
        TextView captionView;
        SubsamplingScaleImageView photoView;
    }

    /**
     * The pages of the pager: the info page, then one page per photo. A new photo page starts
     * its download, whose progress and result AlbumPhotoDownloadListener hands to the handler.
     */
    static class AlbumPagerAdapter extends PagerAdapter {
        final AlbumActivity owner;

        AlbumPagerAdapter(AlbumActivity owner) {
            this.owner = owner;
        }

        @Override
        public int getCount() {
            return owner.photos.size() + 1;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            if (position == 0) {
                container.addView(owner.infoPage);
                return owner.infoPage;
            }
            int location = position - 1;
            AlbumPhotoItem item = owner.photos.get(location);
            View page = LayoutInflater.from(owner).inflate(R.layout.album_photo_page, container, false);
            PhotoHolder holder = new PhotoHolder();
            holder.captionView = (TextView) page.findViewById(R.id.caption);
            holder.photoView = (SubsamplingScaleImageView) page.findViewById(R.id.photo_view);
            page.setTag(holder);
            owner.photoPages.put(location, new WeakReference<View>(page));
            container.addView(page);
            if (item.failed) {
                holder.captionView.setText(R.string.download_fail);
            } else {
                holder.captionView.setText(owner.getString(R.string.downloading) + " 0%");
                if (!item.downloading) {
                    item.downloading = true;
                    ImageCache.fetchAsync(item.url, item.photoId + "-cj1500", location,
                            new AlbumPhotoDownloadListener(this));
                }
            }
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
