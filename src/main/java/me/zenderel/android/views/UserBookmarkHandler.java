/*
 * Applies a finished request's result to the button on the handler's thread, reading the
 * bookmarked flag that the task set before it posted the message.
 */
package me.zenderel.android.views;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import me.zenderel.android.R;

class UserBookmarkHandler extends Handler {
	final UserBookmarkButton owner;
	
	UserBookmarkHandler(UserBookmarkButton button) {
		this.owner = button;
	}

	// 1: request succeeded, 2: request failed
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 1:
				// Only a bookmarked result shows the success message.
				if (owner.bookmarked) {
					Toast.makeText(owner.activity, R.string.add_to_bookmark_success, Toast.LENGTH_SHORT).show();
					owner.imageView.setImageResource(owner.images[2]);
					
				} else {
					owner.imageView.setImageResource(owner.images[0]);
				}
				
				// Clearing busy on either result lets the next click through.
				owner.busy = false;
				break;
	
			case 2:
				Toast.makeText(owner.activity, R.string.add_to_bookmark_fail, Toast.LENGTH_LONG).show();
				owner.busy = false;
				break;

			default:
				// Other codes leave busy set.
				break;
		}
	}
}
