/*
 * Opens the photographer screen for the Integer user id stored as the clicked view's tag, doing
 * nothing when that id is the current user's.
 */
package me.zenderel.android.adapter;

import android.view.View;

import me.zenderel.android.PhotographerActivity;
import me.zenderel.android.data.UserInfoStore;

class PhotographerClickListener implements View.OnClickListener {
	MessageAdapter owner;
	PhotographerClickListener(MessageAdapter owner) {
		this.owner = owner;
	}
	@Override
	public void onClick(View v) {
		int id = (Integer)v.getTag();
		if (id != UserInfoStore.getCurrentUserId()) {
			PhotographerActivity.start(owner.activity, id);
		}
	}
}
