/*
 * Decides whether a tap on the bookmark icon may start a request. It checks login, a running
 * request, the user's own profile and the target's stored client type, in that order.
 */
package me.zenderel.android.views;

import android.view.View;
import android.widget.Toast;

import me.zenderel.android.R;
import me.zenderel.android.data.UserInfo;
import me.zenderel.android.data.UserInfoStore;

class PhotographerBookmarkClickListener implements View.OnClickListener {
	final PhotographerBookmarkButton owner;
	
	PhotographerBookmarkClickListener(PhotographerBookmarkButton button) {
		this.owner = button;
	}
	
	@Override
	public void onClick(View v) {
		// A current user id of 0 is treated as not logged in and gets a hint toast.
		if (UserInfoStore.getCurrentUserId() == 0) {
			Toast.makeText(owner.activity, R.string.login_to_use_bookmark, Toast.LENGTH_SHORT).show();
			return;
		}
		
		if (owner.busy) {
			return;
		}
		
		if (UserInfoStore.getCurrentUserId() == owner.userId) {
			return;
		}
		
		UserInfo user = UserInfoStore.getUserInfo(owner.userId);
		if (user == null || user.clientType != 1) {
			return;
		}
		
		owner.fetchBookmarkStatus();
	}
}
