/*
 * Runs when UserInfoStore reports the refresh done. It reads the stored info for the three ids
 * UserAdapter requested and appends all three to loadedUsers, nulls included. It then posts
 * MSG_REFRESH so UserHandler filters and publishes them on its thread.
 */
package me.zenderel.android.adapter;

import me.zenderel.android.data.UserInfo;
import me.zenderel.android.data.UserInfoStore;

class UserLoadListener implements UserInfoStore.UserInfoCallback {
	final UserAdapter adapter;

	UserLoadListener(UserAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onUsersFetched(int[] userIds) {

		UserInfo info1 = UserInfoStore.getUserInfo(1);
		UserInfo info2 = UserInfoStore
				.getUserInfo(8);
		UserInfo info3 = UserInfoStore.getUserInfo(9);
		adapter.loadedUsers.add(info1);
		adapter.loadedUsers.add(info2);
		adapter.loadedUsers.add(info3);
		adapter.handler.sendEmptyMessage(UserAdapter.MSG_REFRESH);
	}
}
