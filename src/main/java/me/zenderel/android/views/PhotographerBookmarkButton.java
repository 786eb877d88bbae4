/*
 * Binds a bookmark icon to one user. A click goes through PhotographerBookmarkClickListener,
 * fetchBookmarkStatus runs PhotographerBookmarkStatusTask on a new thread, and
 * PhotographerBookmarkHandler updates the icon and stored user info from the result. The busy and
 * bookmarked fields are shared by all three.
 */
package me.zenderel.android.views;

import android.app.Activity;
import android.os.Handler;
import android.widget.ImageView;

import me.zenderel.android.R;

public class PhotographerBookmarkButton {
	private static final int MSG_FETCH_SUCCESS = 1,
						     MSG_FETCH_FAILURE = 2,
						     MSG_UPDATE_SUCCESS = 1,
						     MSG_UPDATE_FAILURE = 2;
	Activity activity;
	ImageView imageView;
	int userId;
	boolean bookmarked, busy;
	/**
	 * Index 0 shows the not-bookmarked state and index 2 the bookmarked one.
	 */
	int[] images;
	
	
	Handler handler = new PhotographerBookmarkHandler(this);
	
	public PhotographerBookmarkButton(Activity activity, ImageView imageView, int userId) {
		this(activity, imageView, userId, new int[] { 
				R.drawable.love_colorful, 
				R.drawable.love_colorful, 
				R.drawable.love_solid });
	}
	
	public PhotographerBookmarkButton(Activity activity, ImageView imageView, int userId, int[] images) {
		busy = false;
		bookmarked = false;

		this.activity = activity;
		this.imageView = imageView;
		this.userId = userId;
		this.images = images;

		this.imageView.setOnClickListener(new PhotographerBookmarkClickListener(this));
	}
	
	public void fetchBookmarkStatus() {
		// busy stays true until the handler gets a result, so the click listener ignores taps in
		// the meantime.
		busy = true;
		Thread t = new Thread(new PhotographerBookmarkStatusTask(this));
		t.start();
	}
	
	public void setBookmarked(boolean bookmarked) {
		this.bookmarked = bookmarked;
		if (bookmarked) {
			this.imageView.setImageResource(this.images[2]);
		} else {
			this.imageView.setImageResource(this.images[0]);
		}
	}

}
