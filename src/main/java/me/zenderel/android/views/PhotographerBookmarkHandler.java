/*
 * Applies a bookmark request's outcome on the thread whose Looper it was created with. For what 1
 * it shows the state already written to owner.bookmarked, and for what 2 a failure toast. In both
 * cases it clears busy so taps work again.
 */
package me.zenderel.android.views;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import me.zenderel.android.R;
import me.zenderel.android.data.UserInfo;
import me.zenderel.android.data.UserInfoStore;

class PhotographerBookmarkHandler extends Handler {
	final PhotographerBookmarkButton owner;
	
	PhotographerBookmarkHandler(PhotographerBookmarkButton button) {
		this.owner = button;
	}

	// 1: request succeeded, 2: request failed
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 1: {
				UserInfo user = UserInfoStore.getUserInfo(owner.userId);
				// The status task set owner.bookmarked before it sent this message.
				if (owner.bookmarked) {
					Toast.makeText(owner.activity, R.string.add_to_bookmark_success, Toast.LENGTH_SHORT).show();
					owner.imageView.setImageResource(owner.images[2]);
					
					if (user != null) {
						// The cached user is saved again with every field unchanged except the
						// last argument, which follows the new bookmark state: 1 here and 0 below.
						UserInfoStore.saveUserInfo(
								user.userId, 
								user.name, 
								user.photo, 
								user.gender, 
								user.clientType, 
								user.location, 
								user.renqi, 
								user.introduction,
								1);
					}
				} else {
					owner.imageView.setImageResource(owner.images[0]);
					
					if (user != null) {
						UserInfoStore.saveUserInfo(
								user.userId, 
								user.name,
								user.photo, 
								user.gender, 
								user.clientType, 
								user.location, 
								user.renqi, 
								user.introduction,
								0);
					}
				}
				
				owner.busy = false;
				break;
			}
	
			case 2:
				Toast.makeText(owner.activity, R.string.add_to_bookmark_fail, Toast.LENGTH_LONG).show();
				owner.busy = false;
				break;

			default:
				break;
		}
	}
}
