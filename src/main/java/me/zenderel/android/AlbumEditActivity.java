package me.zenderel.android;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import org.json.JSONArray;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.zenderel.android.adapter.ProvinceSpinnerAdapter;
import me.zenderel.android.adapter.CitySpinnerAdapter;
import me.zenderel.android.adapter.StringSpinnerAdapter;
import me.zenderel.android.data.Album;
import me.zenderel.android.utils.BitmapCache;
import me.zenderel.android.utils.BitmapUtils;
import me.zenderel.android.utils.location.City;
import me.zenderel.android.utils.location.LocationDatabase;
import me.zenderel.android.utils.location.Province;

/**
 * Creates an album (empty albumId) or edits one: its fields, its city, and its photos, which are
 * uploaded one by one after the server has accepted the album.
 */
public class AlbumEditActivity extends android.support.v7.app.AppCompatActivity {
    static final int REQUEST_PICK_IMAGE = 1;

    /** "" for a new album */
    String albumId;
    /** the album being edited, loaded by AlbumLoadEditRunnable */
    Album album;

    EditText titleEdit;
    EditText descriptionEdit;
    EditText chargeValueEdit;
    Spinner chargeTypeSpinner;
    Spinner albumTypeSpinner;
    Spinner provinceSpinner;
    Spinner citySpinner;
    View loadingLayout;

    List<Province> provinces = new ArrayList<Province>();
    List<City> cities = new ArrayList<City>();
    ProvinceSpinnerAdapter provinceAdapter;
    CitySpinnerAdapter cityAdapter;
    /** the location database */
    LocationDatabase locationDatabase;
    /** the code of the album's city, preselected once its province's cities are loaded */
    int albumCityCode = 0;
    /** the province code of albumCityCode */
    int albumProvinceCode = 0;
    /** true once the city has been preselected */
    boolean citySelected = false;

    List<AlbumEditPhotoItem> photos = new ArrayList<AlbumEditPhotoItem>();
    List<AlbumEditPhotoItem> removedPhotos = new ArrayList<AlbumEditPhotoItem>();
    PhotoGridAdapter photoAdapter;
    /** the decode size of a grid thumbnail, in pixels */
    int thumbSize;

    FrameLayout progressContainer;
    View progressBar;
    FrameLayout.LayoutParams progressBarParams;
    /** the full width of the progress bar, taken on the first progress report */
    int progressFullWidth = 0;
    TextView uploadingText;

    /** new photos to upload, and how many of them have been put */
    int totalCount = 0;
    int uploadedCount = 0;
    /** the upload token */
    String uploadToken;
    /** the key of a new cover photo */
    String coverPhotoKey;
    /** the keys of the other new photos */
    JSONArray otherPhotoKeys;

    Handler handler = new AlbumEditHandler(this);

    /**
     * Start editing an album.
     *
     * @param context The context in which the activity is to be started.
     * @param albumId The album's uid, or "" to create a new album.
     */
    public static void start(Context context, String albumId) {
        Intent intent = new Intent(context, AlbumEditActivity.class);
        intent.putExtra("albumId", albumId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album_edit);
        albumId = getIntent().getStringExtra("albumId");
        thumbSize = getResources().getDisplayMetrics().widthPixels / 3;
        locationDatabase = new LocationDatabase(this);

        titleEdit = (EditText) findViewById(R.id.album_title_input);
        descriptionEdit = (EditText) findViewById(R.id.album_description_input);
        chargeValueEdit = (EditText) findViewById(R.id.charge_value_input);
        loadingLayout = findViewById(R.id.loading_layout);
        progressContainer = (FrameLayout) findViewById(R.id.progress_container);
        progressBar = findViewById(R.id.progress_bar);
        progressBarParams = new FrameLayout.LayoutParams(0, FrameLayout.LayoutParams.MATCH_PARENT);
        uploadingText = (TextView) findViewById(R.id.uploading_text);

        chargeTypeSpinner = (Spinner) findViewById(R.id.charge_type);
        chargeTypeSpinner.setAdapter(new StringSpinnerAdapter(this, Arrays.asList(
                getString(R.string.charge_type_order), getString(R.string.charge_type_hour),
                getString(R.string.charge_type_day), getString(R.string.charge_type_negotiate))));
        chargeTypeSpinner.setOnItemSelectedListener(new ChargeTypeSelectListener(this));
        albumTypeSpinner = (Spinner) findViewById(R.id.album_type);
        albumTypeSpinner.setAdapter(new StringSpinnerAdapter(this, Arrays.asList(
                getString(R.string.album_type_family), getString(R.string.album_type_couple),
                getString(R.string.album_type_friend), getString(R.string.album_type_honeymoon),
                getString(R.string.album_type_anniversary), getString(R.string.album_type_personal))));

        provinceSpinner = (Spinner) findViewById(R.id.provinces);
        provinceAdapter = new ProvinceSpinnerAdapter(this, provinces);
        provinceSpinner.setAdapter(provinceAdapter);
        provinceSpinner.setOnItemSelectedListener(new AlbumProvinceSelectListener(this));
        citySpinner = (Spinner) findViewById(R.id.cities);
        cityAdapter = new CitySpinnerAdapter(this, cities);
        citySpinner.setAdapter(cityAdapter);
        citySpinner.setOnItemSelectedListener(new AlbumCitySelectListener(this));

        GridView photoGrid = (GridView) findViewById(R.id.photo_grid);
        photoAdapter = new PhotoGridAdapter(this);
        photoGrid.setAdapter(photoAdapter);
        photoGrid.setOnItemClickListener(new PhotoCoverItemClickListener(this));

        findViewById(R.id.add_photo).setOnClickListener(new AlbumAddPhotoClickListener(this));
        findViewById(R.id.submit).setOnClickListener(new AlbumSubmitClickListener(this));
        findViewById(R.id.previous).setOnClickListener(new AlbumEditBackClickListener(this));

        new Thread(new LoadSelectedAlbumRunnable(this)).start();
        if (albumId.equals("")) {
            loadingLayout.setVisibility(View.GONE);
        } else {
            new Thread(new AlbumLoadEditRunnable(this)).start();
        }
    }

    /**
     * A photo picked from the gallery joins the grid as a new photo.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK_IMAGE || resultCode != RESULT_OK || data == null) {
            return;
        }
        AlbumEditPhotoItem item = new AlbumEditPhotoItem();
        item.uri = data.getData();
        item.file = BitmapUtils.getFileFromUri(this, item.uri);
        photos.add(item);
        photoAdapter.notifyDataSetChanged();
    }

    /**
     * Counts the new photos and submits the album; the handler then uploads them. When no photo
     * has been chosen as the cover, the first one is.
     */
    void startUpload() {
        totalCount = 0;
        uploadedCount = 0;
        boolean coverChosen = false;
        for (int i = 0; i < photos.size(); i++) {
            coverChosen |= photos.get(i).cover;
        }
        photos.get(0).cover |= !coverChosen;
        for (int i = 0; i < photos.size(); i++) {
            if (photos.get(i).photoId == 0) {
                photos.get(i).uploaded = false;
                totalCount++;
            }
        }
        new Thread(new AlbumSubmitRunnable(this)).start();
    }

    /**
     * Puts the next new photo that is not uploaded yet, under the key the server returned for
     * it: coverPhotoKey for the cover, otherwise the next of otherPhotoKeys in grid order. The
     * completion sends the handler its next check.
     */
    void uploadNext() {
        AlbumEditPhotoItem next = null;
        String key = null;
        int other = 0;
        for (int i = 0; i < photos.size() && next == null; i++) {
            AlbumEditPhotoItem item = photos.get(i);
            if (item.photoId != 0) {
                continue;
            }
            String itemKey = item.cover ? coverPhotoKey : otherPhotoKeys.optString(other++);
            if (!item.uploaded) {
                next = item;
                key = itemKey;
            }
        }
        uploadedCount++;
        new com.c.a.c.UploadManager(new UploadKeyGenerator(this)).put(next.file, key, uploadToken,
                new UploadCompleteListener(this, next, this),
                new com.c.a.c.UploadOptions(new UploadProgressListener(this)));
    }

    @Override
    public void onDestroy() {
        locationDatabase.close();
        super.onDestroy();
    }

    /**
     * A photo of the grid. photoId is the photo's id on the server, 0 for a new photo.
     */
    class AlbumEditPhotoItem {
        int photoId;
        /** the photo's key on the server */
        String photoKey;
        boolean cover;
        File file;
        Uri uri;
        boolean uploaded;
    }

    /**
     * The photo grid: each cell shows the thumbnail, the cover mark, and a delete button tagged
     * with its position.
     */
    static class PhotoGridAdapter extends BaseAdapter {
        final AlbumEditActivity activity;
        final BitmapCache<String> thumbnails;

        PhotoGridAdapter(AlbumEditActivity activity) {
            this.activity = activity;
            thumbnails = new BitmapCache<String>(new AlbumImageDecoder(activity), new AlbumDataChangeListener(activity));
        }

        @Override
        public int getCount() {
            return activity.photos.size();
        }

        @Override
        public Object getItem(int position) {
            return activity.photos.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View cell = convertView;
            if (cell == null) {
                cell = LayoutInflater.from(activity).inflate(R.layout.album_edit_photo_item, parent, false);
            }
            AlbumEditPhotoItem item = activity.photos.get(position);
            ImageView photoView = (ImageView) cell.findViewById(R.id.photo);
            // AlbumImageDecoder reads the key as the file's path
            String key = item.file.getAbsolutePath();
            Bitmap bitmap = thumbnails.getBitmap(key);
            if (bitmap == null) {
                photoView.setImageResource(R.drawable.default_img);
                thumbnails.requestLoad(key);
            } else {
                photoView.setImageBitmap(bitmap);
            }
            cell.findViewById(R.id.cover_mark).setVisibility(item.cover ? View.VISIBLE : View.GONE);
            View deleteButton = cell.findViewById(R.id.delete_button);
            deleteButton.setTag(position);
            deleteButton.setOnClickListener(new PhotoDeleteClickListener(this));
            return cell;
        }
    }
}
