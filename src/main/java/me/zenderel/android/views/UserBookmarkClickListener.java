/*
 * Starts a status request on click, unless one is still running or the current user id is 0.
 */
package me.zenderel.android.views;

import android.view.View;

import me.zenderel.android.data.UserInfoStore;

class UserBookmarkClickListener implements View.OnClickListener {
	final UserBookmarkButton owner;
	
	UserBookmarkClickListener(UserBookmarkButton button) {
		this.owner = button;
	}
	
	@Override
	public void onClick(View v) {
		if (owner.busy) {
			return;
		}
		
		if (UserInfoStore.getCurrentUserId() == 0) {
			return;
		}
		
		owner.fetchBookmarkStatus();
	}
}
