/*
 * Shows a photographer's profile page: a header with photo, name, location, bookmark, message and
 * share buttons above a list of that user's albums. onCreate gives up when the "userId" extra is
 * missing or 0. Otherwise it builds the views, draws any cached user record through the handler
 * and asks UserInfoStore for a fresh one. Albums are reloaded on each resume through
 * PhotographerAlbumsTask, and parseAlbum turns each album object into an entry of newAlbumItems.
 * The location database opened in onCreate is closed in onDestroy.
 */
package me.zenderel.android;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.socialize.controller.UMSocialService;

import java.util.ArrayList;
import java.util.List;

import me.zenderel.android.adapter.MixListAdapter;
import me.zenderel.android.data.Album;
import me.zenderel.android.data.AlbumPageState;
import me.zenderel.android.data.UserInfo;
import me.zenderel.android.data.UserInfoStore;
import me.zenderel.android.utils.JsonValueUtils;
import me.zenderel.android.utils.location.LocationDatabase;
import me.zenderel.android.views.PhotographerBookmarkButton;
import me.zenderel.android.views.CircleImageView;

import org.json.JSONObject;

/**
 * Activity for displaying the personal page of a photographer.
 * 
 */
public class PhotographerActivity extends android.support.v7.app.AppCompatActivity {
	int userId = 0;
	UserInfo user;
	RelativeLayout headerView;
	ImageView bookmarkButton;
	ImageView messageButton;
	ImageView genderIcon;
	TextView bookmarkCountView;
	ImageView shareButton;
	ListView albumList;
	CircleImageView profileImage;
	TextView nameView;
	TextView locationView;
	TextView introductionView;

	List<AlbumPageState> albumItems, newAlbumItems;
	MixListAdapter albumAdapter;
	LocationDatabase locationDatabase;
	PhotographerBookmarkButton bookmarkController;

	UMSocialService shareService;

	public static final int MSG_REFRESH_PROFILE = 1;
	Handler handler = new PhotographerHandler(this);

	/**
	 * Start the activity of viewing the personal page.
	 * 
	 * @param parent
	 *            The context in which the activity is to be started.
	 * @param userId
	 *            The user id of the personal page.
	 */
	public static void start(Context parent, int userId) {
		// An id of 0 means no user, so nothing is started.
		if (userId == 0) {
			return;
		}
		Intent photographerIntent = new Intent(parent,
				PhotographerActivity.class);
		photographerIntent.putExtra("userId", userId);
		parent.startActivity(photographerIntent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_photographer);

		userId = getIntent().getIntExtra("userId", 0);
		if (userId == 0) {
			// Without an id no views are wired and no profile data is requested.
			return;
		}
		locationDatabase = new LocationDatabase(this);
		initViews();
		user = UserInfoStore.getUserInfo(userId);
		// A cached record is drawn at once. The refresh below can update it later through
		// PhotographerDataCallback.
		if (user != null) {
			handler.sendEmptyMessage(MSG_REFRESH_PROFILE);
		}
		int[] userIds = { userId };
		UserInfoStore.refreshUserInfo(userIds,
				new PhotographerDataCallback(this));
	}

	/**
	 * Initialise the views in this activity.
	 */
	private void initViews() {
		albumList = (ListView) findViewById(R.id.album_list);
		// The adapter shows albumItems, while parseAlbum fills the separate newAlbumItems list.
		albumItems = new ArrayList<AlbumPageState>();
		newAlbumItems = new ArrayList<AlbumPageState>();
		albumAdapter = new MixListAdapter(this, albumItems);

		// Inflated with the list as parent but not attached, so its layout params fit the list.
		// addHeaderView attaches it below.
		headerView = (RelativeLayout) LayoutInflater.from(this).inflate(
				R.layout.user_nametag, albumList, false);
		profileImage = (CircleImageView) headerView
				.findViewById(R.id.profile);
		nameView = (TextView) headerView.findViewById(R.id.name);
		introductionView = (TextView) headerView
				.findViewById(R.id.introduction);
		locationView = (TextView) headerView.findViewById(R.id.location);
		bookmarkCountView = (TextView) headerView.findViewById(R.id.bm_count);
		bookmarkButton = (ImageView) headerView.findViewById(R.id.bookmark_button);
		bookmarkController = new PhotographerBookmarkButton(this, bookmarkButton, userId);
		genderIcon = (ImageView) headerView.findViewById(R.id.gender);
		messageButton = (ImageView) headerView.findViewById(R.id.message_button);
		messageButton.setOnClickListener(new MessageClickListener(this));
		
		// register the social sharing platforms.
		shareService = com.umeng.socialize.controller.a_2
				.a("com.umeng.share");
		shareService.c().a(
				new com.umeng.socialize.sso.j());
		com.umeng.socialize.sso.l wxCircleHandler = new com.umeng.socialize.sso.l(
				this, "APP_ID_PLACEHOLDER_1", "APP_KEY_PLACEHOLDER_1");
		wxCircleHandler.i();
		com.umeng.socialize.sso.c wxHandler = new com.umeng.socialize.sso.c(
				this, "APP_ID_PLACEHOLDER_1", "APP_KEY_PLACEHOLDER_1");
		wxHandler.i();
		shareButton = (ImageView) headerView.findViewById(R.id.share_button);
		shareButton.setOnClickListener(new ShareClickListener(this));
		com.umeng.socialize.f.a.a_2 qZoneHandler = new com.umeng.socialize.f.a.a_2(this,
				"APP_ID_PLACEHOLDER_2", "APP_SECRET_PLACEHOLDER_2");
		qZoneHandler.i();
		com.umeng.socialize.f.a.a_2 qqCircleHandler = new com.umeng.socialize.f.a.a_2(this,
				"APP_ID_PLACEHOLDER_2", "APP_SECRET_PLACEHOLDER_2");
		qqCircleHandler.d(true);
		qqCircleHandler.i();
		shareService.c().a(com.umeng.socialize.bean.q.SINA,
				com.umeng.socialize.bean.q.WEIXIN,
				com.umeng.socialize.bean.q.WEIXIN_CIRCLE,
				com.umeng.socialize.bean.q.QQ,
				com.umeng.socialize.bean.q.QZONE,
				com.umeng.socialize.bean.q.DOUBAN);

		// The header is added before setAdapter, since older ListView versions reject
		// addHeaderView after an adapter is set.
		albumList.addHeaderView(headerView);
		albumList.setAdapter(albumAdapter);

		albumList.setOnScrollListener(new PhotographerScrollListener(this));
		albumList.setOnItemClickListener(new PhotographerAlbumClickListener(this));
		findViewById(R.id.previous).setOnClickListener(
				new PhotographerCloseListener(this));
	}

	/**
	 * Fetch the user's album list.
	 */
	void loadAlbums() {
		PhotographerAlbumsTask loadTask = new PhotographerAlbumsTask(this);
		Void nullParam = null;
		// The task takes three null Void parameters. Its loading and result handling are in
		// PhotographerAlbumsTask.
		loadTask.execute(nullParam, nullParam, nullParam);
	}

	/**
	 * Parse the JSONObject to an Album item.
	 * 
	 * @param albumJson
	 *            The JSONObject to parse.
	 */
	void parseAlbum(JSONObject albumJson) {
		Album newAlbum = new Album();
		// Missing fields get defaults: empty strings, album and charge type 1, star and city count
		// 0. isStar is true unless the field is present with a value other than 1, so an object
		// holding only "albumTitle" gives a starred album with that title.
		newAlbum.albumUid = JsonValueUtils.optString(albumJson, "albumUid",
				"");
		newAlbum.albumTitle = JsonValueUtils.optString(albumJson, "albumTitle",
				"");
		newAlbum.albumType = JsonValueUtils.optInt(albumJson, "albumType",
				1);
		newAlbum.chargeType = JsonValueUtils.optInt(albumJson, "chargeType",
				1);
		newAlbum.chargeValue = JsonValueUtils.optString(albumJson, "chargeValue",
				"");
		newAlbum.coverPhoto = JsonValueUtils.optString(albumJson, "coverPhoto",
				"");
		newAlbum.isStar = JsonValueUtils.optInt(albumJson, "isStar", 1) == 1;
		newAlbum.albumStar = JsonValueUtils.optInt(albumJson, "albumStar", 0);
		newAlbum.albumCity = JsonValueUtils.optInt(albumJson, "albumCity", 0);
		// The owner fields come from the loaded profile, so user must be non-null before any album
		// is parsed.
		newAlbum.userId = userId;
		newAlbum.userName = user.name;
		newAlbum.userPhoto = user.photo;
		AlbumPageState albumState = new AlbumPageState();
		albumState.viewMode = 1;
		albumState.album = newAlbum;
		newAlbumItems.add(albumState);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Albums are fetched again on each resume, including the first one after onCreate.
		loadAlbums();
	}

	/**
	 * Perform the operation according to the activity's return values.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The result is passed on only when the share service returns a handler for this request
		// code. Any other request code gives null and is ignored here.
		com.umeng.socialize.sso.v ssoHandler = shareService.c()
				.a(requestCode);
		if (ssoHandler != null) {
			ssoHandler.a(requestCode, resultCode, data);
		}
	}

	@Override
	public void onDestroy() {
		// Null when onCreate returned early for a missing id.
		if (locationDatabase != null) {
			locationDatabase.close();
		}
		super.onDestroy();
	}
}
