package me.zenderel.android.views;

import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import me.zenderel.android.R;
import me.zenderel.android.data.AlbumPageState;
import me.zenderel.android.data.UserInfoStore;

/**
 * The heart on a row of the mixed album and photographer list. A click toggles the bookmark of the
 * bound album or user through /star/{id}, and the answer is kept in the row's item, so a recycled
 * row shows the right heart when it is bound again.
 */
public class StarToggleButton implements View.OnClickListener {
	ImageView imageView;
	String id;
	AlbumPageState item;
	boolean busy = false;

	Handler handler = new StarToggleHandler(this);

	public StarToggleButton(ImageView imageView) {
		this.imageView = imageView;
		this.imageView.setOnClickListener(this);
	}

	/**
	 * Binds the heart to a row: id is the album uid or the user id that /star/ takes, starred the
	 * item's bookmark state.
	 */
	public void bind(String id, AlbumPageState item, boolean starred) {
		this.id = id;
		this.item = item;
		setStar(starred);
	}

	void setStar(boolean starred) {
		imageView.setImageResource(starred ? R.drawable.love_solid : R.drawable.love_colorful);
	}

	@Override
	public void onClick(View v) {
		if (UserInfoStore.getCurrentUserId() == 0) {
			Toast.makeText(imageView.getContext(), R.string.login_to_use_bookmark, Toast.LENGTH_SHORT).show();
			return;
		}
		if (busy) {
			return;
		}
		busy = true;
		new Thread(new StarToggleTask(this, id, item)).start();
	}
}
