package me.zenderel.android.views;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import me.zenderel.android.R;
import me.zenderel.android.data.AlbumPageState;

class StarToggleHandler extends Handler {
	final StarToggleButton owner;

	StarToggleHandler(StarToggleButton owner) {
		this.owner = owner;
	}

	// 1: toggled, arg1 1 when now bookmarked; 2: refused or failed. obj is the row item.
	@Override
	public void handleMessage(Message msg) {
		owner.busy = false;
		if (msg.what != 1) {
			Toast.makeText(owner.imageView.getContext(), R.string.add_to_bookmark_fail, Toast.LENGTH_LONG).show();
			return;
		}
		boolean starred = msg.arg1 == 1;
		AlbumPageState item = (AlbumPageState) msg.obj;
		if (item.viewMode == 1) {
			item.album.isStar = starred;
		} else {
			item.user.isBookmarked = starred;
		}
		// Only a row still bound to this item shows the change.
		if (owner.item == item) {
			owner.setStar(starred);
		}
		if (starred) {
			Toast.makeText(owner.imageView.getContext(), R.string.add_to_bookmark_success, Toast.LENGTH_SHORT).show();
		}
	}
}
