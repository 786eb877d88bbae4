/*
 * On MSG_REFRESH, replaces users with the non-null entries of loadedUsers on the handler's thread
 * and refreshes the list, so rows never bind a user whose lookup failed.
 */
package me.zenderel.android.adapter;

import android.os.Handler;
import android.os.Message;

class UserHandler extends Handler {
	final UserAdapter adapter;

	UserHandler(UserAdapter adapter) {
		this.adapter = adapter;
	}

	public void handleMessage(Message msg) {
		switch (msg.what) {
		case UserAdapter.MSG_REFRESH:
			adapter.users.clear();
			for (int i = 0; i < adapter.loadedUsers.size(); i++) {
				if (adapter.loadedUsers.get(i) != null) {
					adapter.users.add(adapter.loadedUsers.get(i));
				}
			}
			adapter.notifyDataSetChanged();
			break;
		}
	}
}
