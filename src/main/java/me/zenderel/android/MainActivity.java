/*
 * Hosts the three-page main screen: a ViewPager of index, bookmark and message fragments with
 * matching tab buttons, plus a right-side drawer whose contents depend on login state. onCreate
 * sends the first launch to the start-up screen and then wires the views. onResume re-reads the
 * login token, sets the unread-message badge, registers for Easemob chat events, updates the
 * drawer and asks for a fresh user record. Chat events reach onEvent, which passes them to
 * whichever MessageListener a fragment has set and posts message 1 to mainHandler. onStop
 * unregisters the event listener.
 */
package me.zenderel.android;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.EMChatManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.zenderel.android.adapter.FragmentListPagerAdapter;
import me.zenderel.android.data.SessionStore;
import me.zenderel.android.data.UserInfo;
import me.zenderel.android.data.UserInfoStore;
import me.zenderel.android.fragments.BookmarkFragment;
import me.zenderel.android.fragments.IndexFragment;
import me.zenderel.android.fragments.MessageFragment;
import me.zenderel.android.utils.ImageCache;

/**
 * Define the entry activity which contains tabs and manages the navigation
 * view.
 * 
 */
public class MainActivity extends android.support.v7.app.AppCompatActivity implements
		EMEventListener {
	/**
	 * Define the MessageListener interface for message handling.
	 * 
	 */
	public interface MessageListener {
		/**
		 * Handle the message received by the Easemob SDK.
		 * 
		 * @param emArg0
		 *            The received event.
		 */
		public void onNotifierEvent(EMNotifierEvent emArg0);
	}

	/**
	 * Page identifiers start at 1, while the fragment, tab button and tab icon lists are indexed
	 * from 0.
	 */
	public static final int PAGE_INDEX = 1;
	public static final int PAGE_BOOKMARK = 2;
	public static final int PAGE_MESSAGE = 3;
	public static final int PAGE_PERSONAL = 4;
	public static final int PAGE_ALBUM = 5;

	List<View> pageViews = new ArrayList<View>();
	List<android.support.v4.app.Fragment> fragments = new ArrayList<android.support.v4.app.Fragment>();

	ViewPager viewPager;
	FragmentListPagerAdapter pagerAdapter;
	List<RelativeLayout> tabButtons = new ArrayList<RelativeLayout>();
	/**
	 * Each entry holds the grey and the colourful drawable for the tab at the same index in
	 * tabButtons.
	 */
	List<int[]> tabIcons = new ArrayList<int[]>();

	RelativeLayout.LayoutParams indicatorLayoutParams;

	DrawerLayout drawerLayout;
	LinearLayout drawerOptionsLayout;

	ImageView drawerLogoImage;
	TextView drawerLogoText;
	ImageView addAlbumButton;
	TextView personalPageView;

	View indicator = null;
	int indicatorTop = 0;
	int tabWidth = 0;

	/**
	 * Set by refreshLoginState from UserInfoStore while a login token exists.
	 */
	UserInfo currentUser = null;
	Handler mainHandler = new MainHandler(this);

	/**
	 * True when the login token is non-empty. It is recomputed in onCreate, onResume and
	 * refreshLoginState, so it is never carried over stale across a resume.
	 */
	boolean loggedIn = false;
	View topBar;
	View bottomBar;
	View headerView;
	View footerView;

	/**
	 * Only one listener is held, and setMessageListener replaces any earlier one. While it is
	 * null, the only effect of an event is the unread-count refresh.
	 */
	MessageListener messageListener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// pop up the startup activity at the first time.
		SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(this);
		// The default of true makes a missing key count as the first launch. The flag is set to
		// false before leaving, so the start-up screen appears once. commit writes synchronously,
		// so the flag is stored before the new activity starts.
		if (preferences.getBoolean("PREFS_FIRST_TIME", true)) {
			SharedPreferences.Editor editor = preferences.edit();
			editor.putBoolean("PREFS_FIRST_TIME", false);
			editor.commit();
			Intent startupIntent = new Intent(MainActivity.this,
					StartUpActivity.class);
			startActivity(startupIntent);
			// finish only schedules the close, so the rest of onCreate still runs and the views
			// are initialised either way.
			finish();
		}
		// An empty token string means logged out.
		loggedIn = !SessionStore.getLoginToken().equals("");
		initViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// check whether the user logs in.
		loggedIn = !SessionStore.getLoginToken().equals("");
		// The badge and the chat listener are set up only when a login token exists.
		// refreshLoginState and fetchUserInfo run either way.
		if (loggedIn) {
			if (EMChatManager.getInstance().getUnreadMsgsCount() > 0) {
				findViewById(R.id.unread_message_sign).setVisibility(View.VISIBLE);
			} else {
				findViewById(R.id.unread_message_sign).setVisibility(View.GONE);
			}
			// Pairs with the unregister in onStop, so events arrive only between resume and stop.
			EMChatManager
					.getInstance()
					.registerEventListener(
							this,
							new EMNotifierEvent.Event[] {
									EMNotifierEvent.Event.EventNewMessage,
									EMNotifierEvent.Event.EventOfflineMessage,
									EMNotifierEvent.Event.EventDeliveryAck,
									EMNotifierEvent.Event.EventReadAck });
		}
		refreshLoginState();
		fetchUserInfo();
	}

	@Override
	public void onStop() {
		EMChatManager.getInstance().unregisterEventListener(this);
		super.onStop();
	}

	@Override
	public void onEvent(EMNotifierEvent event) {
		// forward the received EMNotifierEvent to the registered listener.
		if (messageListener != null) {
			messageListener.onNotifierEvent(event);
		} else {
			switch (event.getEvent()) {
			case EventNewMessage:
				break;
			case EventDeliveryAck:
			case EventReadAck:
			case EventOfflineMessage:
			default:
				break;
			}
		}

		// refresh the unread message count
		if (EMChatManager.getInstance().getUnreadMsgsCount() > 0) {
			// ensure that the main thread refreshes the unread message count.
			mainHandler.sendEmptyMessage(1);
		}
	}

	/**
	 * Register a listener to handle the event dispatched by the easemob SDK.
	 * 
	 * @param msgListener
	 *            The listener.
	 */
	public void setMessageListener(MessageListener msgListener) {
		this.messageListener = msgListener;
	}

	/**
	 * Clear the registered MessageListener.
	 */
	public void clearMessageListener() {
		this.messageListener = null;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		// Back first closes an open right-hand drawer and reports the key as handled. Otherwise
		// the default handling applies.
		if (keyCode == KeyEvent.KEYCODE_BACK && drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
			// click back in the navigation bar to close the navigation bar.
			drawerLayout.closeDrawer(Gravity.RIGHT);
			handled = true;
		} else {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}

	/**
	 * Refresh the login state.
	 */
	final void refreshLoginState() {
		// Reads the token directly rather than relying on loggedIn. When logged in, the drawer
		// shows the logout label, the options and the user's details. Otherwise it shows the login
		// label and the default camera image.
		if (!SessionStore.getLoginToken().equals("")) {
			((TextView) findViewById(R.id.login_or_logout))
					.setText(R.string.logout);
			drawerOptionsLayout.setVisibility(View.VISIBLE);
			loggedIn = true;
			currentUser = UserInfoStore.getCurrentUser();
			if (currentUser != null) {
				if (!currentUser.photo.equals("")) {
					// The cache key is the photo name up to its first dot, for example "abc.jpg"
					// gives "abc". The cached file is used only if it exists and is not a
					// directory.
					String picName = currentUser.photo.split("\\.")[0];
					File picFile = ImageCache.latestCacheFile(picName);
					if (!picFile.isDirectory() && picFile.exists()) {
						drawerLogoImage.setImageURI(Uri.fromFile(picFile));
					}
				}
				drawerLogoText.setText(currentUser.name);
				// Client type 1 shows the add-album button, album management and the personal page
				// entry. Any other value hides all three.
				if (currentUser.clientType == 1) {
					addAlbumButton.setVisibility(View.VISIBLE);
					findViewById(R.id.album_manage).setVisibility(View.VISIBLE);
					personalPageView.setVisibility(View.VISIBLE);
				} else {
					addAlbumButton.setVisibility(View.GONE);
					findViewById(R.id.album_manage).setVisibility(View.GONE);
					personalPageView.setVisibility(View.GONE);
				}
			}
		} else {
			((TextView) findViewById(R.id.login_or_logout))
					.setText(R.string.login_or_register);
			drawerOptionsLayout.setVisibility(View.GONE);
			addAlbumButton.setVisibility(View.GONE);
			loggedIn = false;
			drawerLogoImage.setImageResource(R.drawable.camera_white);
			drawerLogoText.setText("");
		}
	}

	/**
	 * Fetch the User Information.
	 */
	private void fetchUserInfo() {
		// A current user id of 0 means no known user, so no refresh is requested.
		// LoginStateListener receives the refreshed record.
		if (UserInfoStore.getCurrentUserId() != 0) {
			UserInfoStore
					.refreshCurrentUser(new LoginStateListener(
							this));
		}
	}

	/**
	 * Initialise the views of the activity.
	 */
	private void initViews() {
		viewPager = (ViewPager) findViewById(R.id.view_pager);
		// The order added here fixes the page order (index, bookmark, message). tabButtons and
		// tabIcons below must follow the same order.
		fragments.add(new IndexFragment());
		fragments.add(new BookmarkFragment());
		fragments.add(new MessageFragment());
		pagerAdapter = new FragmentListPagerAdapter(getSupportFragmentManager(),
				fragments);
		viewPager.setAdapter(pagerAdapter);
		viewPager
				.addOnPageChangeListener(new MainPageChangeListener(this));

		tabButtons.add((RelativeLayout) findViewById(R.id.index_page_button));
		tabButtons.add((RelativeLayout) findViewById(R.id.bookmark_page_button));
		tabButtons.add((RelativeLayout) findViewById(R.id.message_page_button));
		// Each tab listener gets its position i, which matches the fragment at the same index in
		// the pager.
		for (int i = 0; i < tabButtons.size(); i++) {
			tabButtons.get(i).setOnClickListener(
					new TabClickListener(this, i));
		}
		tabIcons.add(new int[] { R.drawable.camera_grey,
				R.drawable.camera_colorful });
		tabIcons.add(new int[] { R.drawable.love_grey, R.drawable.love_colorful });
		tabIcons.add(new int[] { R.drawable.envelope_grey,
				R.drawable.envelope_colorful });

		indicator = findViewById(R.id.pager_indicator);
		drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		findViewById(R.id.personal_button).setOnClickListener(
				new OpenDrawerClickListener(this));
		findViewById(R.id.album_manage).setOnClickListener(
				new OpenAlbumManageListener(this));
		findViewById(R.id.login_logout_button).setOnClickListener(
				new LogoutClickListener(this));
		findViewById(R.id.settings).setOnClickListener(
				new OpenSettingsListener(this));
		drawerOptionsLayout = (LinearLayout) findViewById(R.id.drawer_options_layout);
		findViewById(R.id.account).setOnClickListener(
				new OpenAccountListener(this));

		drawerLogoImage = (ImageView) findViewById(R.id.drawer_logo_image);
		drawerLogoText = (TextView) findViewById(R.id.drawer_logo_text);
		addAlbumButton = (ImageView) findViewById(R.id.add_new_album);
		addAlbumButton.setOnClickListener(new CreateAlbumClickListener(
				this));
		personalPageView = (TextView) findViewById(R.id.personal_page);
		personalPageView
				.setOnClickListener(new PhotographerClickListener(
						this));
	}
}
