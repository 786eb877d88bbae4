/*
 * Shows a user's albums in a ListView, one row per album with a cover thumbnail, a title and a
 * progress label. Album records are fetched into the albums list, either on a new thread through
 * startLoading or on the calling thread through reload. The handler then copies them into
 * shownAlbums, the list that backs this ArrayAdapter, and refreshes the list. Cover bitmaps come
 * from a cache keyed by list position: its loader decodes and crops images against thumbHeight and
 * screenWidth, and its listener posts refresh messages back to the handler.
 */
package me.zenderel.android.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.zenderel.android.R;
import me.zenderel.android.data.Album;
import me.zenderel.android.data.AlbumApi;

public class AlbumAdapter extends ArrayAdapter<Album> {

	private me.zenderel.android.utils.BitmapCache<Integer> imageLoader;

	/**
	 * Staging list that AlbumApi.loadAlbums fills; rows read shownAlbums, and this list reaches
	 * them only when the handler copies it on MSG_ALBUMS_LOADED.
	 */
	public List<Album> albums;

	/**
	 * Same list object passed to the ArrayAdapter constructor, so getItem and getCount read from
	 * it.
	 */
	List<Album> shownAlbums;
	Context context;
	private ListView listView;

	/**
	 * Maps each cover view to the position it was last bound to; filled in getView.
	 */
	private HashMap<ImageView, Integer> viewPositions;
	/**
	 * Indexed by position and holding the cover view last bound there; getView pads it with nulls
	 * so every index up to the highest bound position exists.
	 */
	private List<ImageView> imageViews;

	/**
	 * Position to progress label last bound there; recycled rows mean one TextView can appear
	 * under several positions.
	 */
	private HashMap<Integer, TextView> progressViews;

	/**
	 * Posted after a fetch; the handler swaps in the new albums and clears loading.
	 */
	static final int MSG_ALBUMS_LOADED = 1;

	/**
	 * Posted by the load listener when a position's bitmap is recycled; the handler only refreshes
	 * the list.
	 */
	static final int MSG_ITEM_LOADED = 2;

	/**
	 * Posted by the load listener when a position's bitmap finishes loading; the handler only
	 * refreshes the list.
	 */
	static final int MSG_ITEM_UPDATED = 3;

	/**
	 * Target thumbnail size: height from a dimension resource, width the full screen width in
	 * pixels; both feed the sample size and the crop.
	 */
	int thumbHeight = 0;
	int screenWidth = 0;

	/**
	 * Guards startLoading and reload against a second fetch; set true when a fetch starts and
	 * false by the handler after publishing.
	 */
	boolean loading = false;

	public AlbumAdapter(Context ctxt, int userId, ListView view,
			List<Album> shownAlbums) {
		super(ctxt, R.layout.album_item, shownAlbums);

		this.shownAlbums = shownAlbums;
		albums = new ArrayList<Album>();
		this.context = ctxt;

		listView = view;
		imageViews = new ArrayList<ImageView>();
		viewPositions = new HashMap<ImageView, Integer>();
		progressViews = new HashMap<Integer, TextView>();

		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics metrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(metrics);
		screenWidth = metrics.widthPixels;

		thumbHeight = (int) ctxt.getResources().getDimension(
				R.dimen.photographer_album_size);
		// The cache is keyed by list position; AlbumImageLoader produces bitmaps and
		// AlbumLoadListener turns its events into handler messages.
		imageLoader = new me.zenderel.android.utils.BitmapCache<Integer>(new AlbumImageLoader(this), new AlbumLoadListener(this));

		this.userId = userId;
	}

	public class AlbumViewHolder {
		ImageView coverView;
		TextView titleView;
		TextView progressView;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AlbumViewHolder holder;

		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.album_item, null);
			holder = new AlbumViewHolder();
			holder.coverView = (ImageView) convertView
					.findViewById(R.id.cover_photo);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.album_title);
			holder.progressView = (TextView) convertView
					.findViewById(R.id.progress_text);
			convertView.setTag(holder);
		} else {
			holder = (AlbumViewHolder) convertView.getTag();
		}

		// A cache miss shows the default image with the loading label; the row is redrawn once the
		// listener reports the load.
		Bitmap bitmap = imageLoader.getBitmap(position);
		if (bitmap == null) {
			holder.coverView.setImageResource(R.drawable.default_img);
			holder.progressView.setVisibility(View.VISIBLE);
			holder.progressView.setText(R.string.loading);
		} else {
			holder.progressView.setVisibility(View.GONE);
			holder.coverView.setImageBitmap(bitmap);
		}
		progressViews.put(position, holder.progressView);
		viewPositions.put(holder.coverView, position);
		// Pads with nulls so set(position) is in range, e.g. size 2 and position 4 adds three
		// nulls, giving size 5.
		while (imageViews.size() <= position) {
			imageViews.add(null);
		}
		imageViews.set(position, holder.coverView);

		holder.titleView.setText(getItem(position).albumTitle);

		return convertView;
	}

	/**
	 * Divides the image size by twice the target size on each axis and returns 1 unless both
	 * ratios exceed 1. E.g. a 2000x1500 image, thumbHeight 300 and screenWidth 1080: inSampleY =
	 * 1500*2/300 = 10, inSampleX = 2000*2/1080 ≈ 3.70, so the result is floor(3.70) = 3.
	 */
	final int calculateInSampleSize(BitmapFactory.Options opts) {
		double inSampleY = opts.outHeight * 2.0 / thumbHeight;
		double inSampleX = opts.outWidth * 2.0 / screenWidth;
		if (inSampleY > 1 && inSampleX > 1) {
			// the smaller ratio keeps enough pixels to fill the thumbnail before cropping
			double sample = inSampleY > inSampleX ? inSampleX : inSampleY;

			return (int) Math.floor(sample);
		}

		return 1;
	}

	int userId;

	/**
	 * Returns at once while a fetch runs; otherwise AlbumLoadTask does the fetch on a new thread
	 * and sets loading itself.
	 */
	public void startLoading() {
		if (loading) {
			return;
		}

		Thread loadThread = new Thread(new AlbumLoadTask(this));
		loadThread.start();
	}

	/**
	 * Fetches on the calling thread, then clears cached bitmaps because they are keyed by position
	 * and positions may now belong to other albums.
	 */
	public void reload() {
		if (loading) {
			return;
		}

		loading = true;
		AlbumApi.loadAlbums(userId, albums);
		imageLoader.clear();
		handler.sendEmptyMessage(MSG_ALBUMS_LOADED);
	}

	/**
	 * AlbumHandler calls the no-argument Handler constructor, so it binds to the looper of the
	 * thread that builds this adapter.
	 */
	Handler handler = new AlbumHandler(this);

	/**
	 * Both bounds are inclusive; asks the cache for each position's bitmap.
	 */
	public void loadRange(int first, int last) {
		for (int position = first; position <= last; position++) {
			imageLoader.requestLoad(position);
		}
	}

	/**
	 * Both bounds are inclusive; releases each position's bitmap from the cache.
	 */
	public void cancelLoadRange(int first, int last) {
		for (int position = first; position <= last; position++) {
			imageLoader.recycleBitmap(position);
		}
	}

}
