/*
 * Fills a list with mixed album and photographer rows. Each row is a recycled mix_list_item view
 * whose holder keeps both sets of child views, and getView hands that holder to the album or
 * photographer binder by the item's viewMode. Binders show an image from the disk cache when its
 * file exists, otherwise a placeholder plus an async download. That download's listener posts
 * message 1 to handler, RefreshHandler calls notifyDataSetChanged, and the rebind finds the file.
 * Screen width and row photo height, measured once in the constructor, drive cropping and sample
 * size in BitmapDecoder.
 */
package me.zenderel.android.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.File;
import java.util.List;

import me.zenderel.android.AlbumActivity;
import me.zenderel.android.MyApplication;
import me.zenderel.android.PhotographerActivity;
import me.zenderel.android.R;
import me.zenderel.android.data.Album;
import me.zenderel.android.data.AlbumPageState;
import me.zenderel.android.data.UserInfo;
import me.zenderel.android.data.ViewHolders;
import me.zenderel.android.utils.BitmapCache;
import me.zenderel.android.utils.ImageCache;
import me.zenderel.android.utils.location.LocationDatabase;
import me.zenderel.android.views.CircleImageView;
import me.zenderel.android.views.StarToggleButton;

/**
 * Album and photographer rows share one layout. Each bind shows albumLayout for albums or
 * userLayout for photographers and hides the other.
 */
public class MixListAdapter extends ArrayAdapter<AlbumPageState>
        implements View.OnClickListener {

	/**
	 * viewMode value for album rows; every other value is bound as a photographer row.
	 */
	private static final int ITEM_TYPE_ALBUM = 1;

	List<AlbumPageState> items;
	/**
	 * Pixel height of a row's photo area, from a dimension resource. BitmapDecoder crops to
	 * screenWidth by this height.
	 */
	int itemPhotoHeight = 0;
	int screenWidth = 0;
	/**
	 * Built during construction, so it is tied to the constructing thread's looper. Each download
	 * and bitmap listener sends message 1 here.
	 */
	Handler handler = new RefreshHandler(this);
	/**
	 * Keyed by thumbnail URL. BitmapDecoder produces each bitmap and ImageLoadCallback reacts when
	 * one is loaded.
	 */
	BitmapCache<String> imageLoader;
	LocationDatabase locationDatabase;

	Activity activity;

	/**
	 * Reads screen width through the application context and photo height from resources, then
	 * creates the bitmap cache and the city lookup database.
	 */
	public MixListAdapter(Activity activity, List<AlbumPageState> items) {
		super(activity, R.layout.mix_list_item, items);
		this.activity = activity;
		this.items = items;
		WindowManager wm = (WindowManager)MyApplication.getAppContext().getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics met = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(met);
		screenWidth = met.widthPixels;
		itemPhotoHeight = (int)activity.getResources().getDimension(R.dimen.mix_list_item_photo_height);
		imageLoader = new BitmapCache<String>(
				new BitmapDecoder(this), new ImageLoadCallback(this));
		locationDatabase = new LocationDatabase(activity);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		FrameLayout viewMix = null;
		ViewHolders holder = null;
		// New rows inflate once and store every child view in a holder kept as the view's tag.
		// Recycled rows take that holder back, so each bind must overwrite what an earlier item
		// set.
		if (null == convertView) {
			// Create a new view
			LayoutInflater inflater = LayoutInflater.from(activity);
			viewMix = (FrameLayout)inflater.inflate(
					R.layout.mix_list_item, null);
			holder = new ViewHolders();
			// Get references to the children views
			holder.userLayout = (RelativeLayout)viewMix.findViewById(R.id.user_layout);
			holder.albumLayout = (RelativeLayout)viewMix.findViewById(R.id.album_layout);

			holder.userViews.photoView = (CircleImageView)holder.userLayout.findViewById(R.id.photo);
			holder.userViews.nameView = (TextView)holder.userLayout.findViewById(R.id.name);
			holder.userViews.introductionView = (TextView)holder.userLayout.findViewById(R.id.introduction);
			holder.userViews.genderIcon = (ImageView)holder.userLayout.findViewById(R.id.gender);
			holder.userViews.locationView = (TextView)holder.userLayout.findViewById(R.id.location);
			holder.userViews.bookmarkButton = (ImageView)holder.userLayout.findViewById(R.id.bookmark_button);
			// Each bookmark button carries its own StarToggleButton in its tag, created once per
			// inflated row and rebound on every bind.
			StarToggleButton ctl = new StarToggleButton(holder.userViews.bookmarkButton);
			holder.userViews.bookmarkButton.setTag(ctl);
			holder.userViews.bookmarkCountView = (TextView)holder.userLayout.findViewById(R.id.bm_count);

			holder.albumViews.coverImage = (ImageView)holder.albumLayout.findViewById(R.id.cover_photo);
			holder.albumViews.bookmarkButton = (ImageView)holder.albumLayout.findViewById(R.id.album_bookmark_button);
			StarToggleButton albumBookmarkButtonController = new StarToggleButton(
					holder.albumViews.bookmarkButton);
			holder.albumViews.bookmarkButton.setTag(albumBookmarkButtonController);
			holder.albumViews.chargeUnitView = (TextView)holder.albumLayout.findViewById(R.id.charge_unit);
			holder.albumViews.chargeUnitView.setText("\uffe5");
			holder.albumViews.chargeTypeView = (TextView)holder.albumLayout.findViewById(R.id.charge_type);
			holder.albumViews.chargeValueView = (TextView)holder.albumLayout.findViewById(R.id.charge_value);
			holder.albumViews.chargeValueView.setTypeface(Typeface.createFromAsset(
					getContext().getAssets(), "fonts/myriad.otf"));
			holder.albumViews.titleView = (TextView)holder.albumLayout.findViewById(R.id.album_title);
			holder.albumViews.userPhotoView = (CircleImageView)holder.albumLayout.findViewById(R.id.album_user_photo);
			holder.albumViews.bookmarkCountView = (TextView)holder.albumLayout.findViewById(R.id.album_bm_count);
			holder.albumViews.photographerNameView = (TextView)holder.albumLayout.findViewById(R.id.photographer_name);
			holder.albumViews.locationView = (TextView)holder.albumLayout.findViewById(R.id.album_location);

			viewMix.setTag(holder);
		} else {
			// Get the ViewHolder back to get fast access to the TextViews and
			// ImageView
			viewMix = (FrameLayout)convertView;
			holder = (ViewHolders)convertView.getTag();
		}

		AlbumPageState item = getItem(position);
		// Both binders share one holder and switch which layout is visible, so a row can change
		// type when recycled.
		if (item.viewMode == ITEM_TYPE_ALBUM) {
			bindAlbumItem(position, holder);
		} else {
			bindPhotographerItem(position, holder);
		}

		return viewMix;
	}

	private void bindAlbumItem(int position, ViewHolders holder) {

		ViewHolders.AlbumViews holders = holder.albumViews;

		holder.albumLayout.setVisibility(View.VISIBLE);
		holder.userLayout.setVisibility(View.GONE);

		final Album album = getItem(position).album;
		// With an empty cover name the cover view is not touched.
		if (!album.coverPhoto.equals("")) {
			// The cached name, cover name plus -sfw500, matches the name passed to fetchAsync
			// below, so after a download the next bind takes this branch.
			File imageFile = ImageCache.latestCacheFile(album.coverPhoto + "-sfw500");
			if (imageFile.exists()) {
				holders.coverImage.setImageURI(Uri.fromFile(imageFile));
			}
			else {
				holders.coverImage.setImageResource(R.drawable.default_img);
				// position goes in as the callback parameter, but the listener ignores it and
				// refreshes the whole list.
				ImageCache.fetchAsync("http://images.example/" + album.coverPhoto + "-sfw500",
						album.coverPhoto+"-sfw500", position, new AlbumCoverDownloadListener(this));
			}
		}

		// A count of 0 shows an empty label instead of 0.
		holders.bookmarkCountView.setText(String.valueOf(album.albumStar == 0 ?
				"" : album.albumStar));
		StarToggleButton albumBookmarkButtonController = (StarToggleButton)holders.bookmarkButton.getTag();
		// Points this row's toggle at the album id, item and current starred state, replacing
		// whatever the recycled row held.
		albumBookmarkButtonController.bind(album.albumUid, getItem(position), album.isStar);

		holders.photographerNameView.setText(album.userName);
		holders.locationView.setText(locationDatabase.getCityName(String.valueOf(album.albumCity)));

		holders.chargeValueView.setText(album.chargeValue);
		// This is reset on every bind because charge type 4 hides it on a row that may be
		// recycled. Types outside 1 to 4 leave chargeTypeView unchanged.
		holders.chargeUnitView.setVisibility(View.VISIBLE);
		switch (album.chargeType) {
		case 1:
			holders.chargeTypeView.setText(R.string.charge_type_order);
			break;
		case 2:
			holders.chargeTypeView.setText(R.string.charge_type_hour);
			break;
		case 3:
			holders.chargeTypeView.setText(R.string.charge_type_day);
			break;
		case 4:
			holders.chargeValueView.setText("");
			holders.chargeUnitView.setVisibility(View.GONE);
			holders.chargeTypeView.setText(R.string.charge_type_negotiate);
			break;
		}
		holders.titleView.setText(album.albumTitle);

		if (!album.userPhoto.equals("")) {
			// Avatar files are cached under the photo name up to its first dot, e.g. a.jpg as a,
			// the same key fetchAsync is given.
			File imageFile = ImageCache.latestCacheFile(album.userPhoto.split("\\.")[0]);
			if (imageFile.exists()) {
				holders.userPhotoView.setImageURI(Uri.fromFile(imageFile));
			}
			else {
				holders.userPhotoView.setImageResource(R.drawable.sample_profile);
				ImageCache.fetchAsync("http://app.example/" + album.userPhoto,
				album.userPhoto.split("\\.")[0], new AvatarDownloadListener(this));
			}
		}

		int userId = album.userId;
		// A new listener is set on every bind, so a recycled avatar opens this row's photographer.
		holders.userPhotoView.setOnClickListener(new AlbumPhotographerClickListener(this, userId));
	}

	/**
	 * Photographer counterpart of bindAlbumItem. It shows userLayout, then fills text, the
	 * bookmark toggle, gender icon, city and avatar the same way.
	 */
	private void bindPhotographerItem(int position, ViewHolders holder) {
		ViewHolders.UserViews holders = holder.userViews;

		holder.userLayout.setVisibility(View.VISIBLE);
		holder.albumLayout.setVisibility(View.GONE);

		final UserInfo user = getItem(position).user;
		holders.nameView.setText(user.name);
		// Count comes from renqi with 0 shown as empty, and the toggle's state from isBookmarked.
		holders.bookmarkCountView.setText(String.valueOf(user.renqi == 0 ? "" : user.renqi));
		StarToggleButton ctl = (StarToggleButton)holders.bookmarkButton.getTag();
		ctl.bind(String.valueOf(user.userId), getItem(position), user.isBookmarked);
		holders.genderIcon.setImageResource(
				user.gender.equals("男") ? R.drawable.gender_male : R.drawable.gender_female);
		holders.introductionView.setText(user.introduction);
		holders.locationView.setText(locationDatabase.getCityName(user.location));
		if (!user.photo.equals("")) {
			File imageFile = ImageCache.latestCacheFile(user.photo.split("\\.")[0]);
			if (imageFile.exists()) {
				holders.photoView.setImageURI(Uri.fromFile(imageFile));
			}
			else {
				holders.photoView.setImageResource(R.drawable.sample_profile);
				ImageCache.fetchAsync("http://app.example/" + user.photo,
				user.photo.split("\\.")[0], new UserPhotoDownloadListener(this));
			}
		}
	}

	/**
	 * Expects the clicked view's tag to be the Integer row position, else the cast or unboxing
	 * throws. It opens the album by albumUid or the photographer by userId, chosen by viewMode.
	 */
	@Override
	public void onClick(View v) {
		int position = (Integer)v.getTag();
		AlbumPageState holder = getItem(position);
		if (holder.viewMode == ITEM_TYPE_ALBUM) {
			AlbumActivity.start(getContext(), holder.album.albumUid);
		} else {
			PhotographerActivity.start(getContext(), holder.user.userId);
		}
	}

	/**
	 * Picks the decode subsample factor from image bounds. Each side is doubled and divided by its
	 * target, and only when both ratios exceed 1 is the smaller one floored. E.g. a 1600x1200
	 * image for a 1080x540 area gives width 2.96 and height 4.44, so 2; a 400x200 image gives 0.74
	 * for both, so 1.
	 */
	final int calculateSampleSize(BitmapFactory.Options options) {
		double heightRatio = (double)(options.outHeight)*2/itemPhotoHeight;
		double widthRatio = (double)(options.outWidth)*2/screenWidth;
		if (heightRatio > 1 && widthRatio > 1) {
			return (int)Math.floor(heightRatio > widthRatio ? widthRatio : heightRatio);
		}
		return 1;
	}
}
