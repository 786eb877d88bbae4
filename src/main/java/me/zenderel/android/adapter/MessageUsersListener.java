/*
 * Handles the end of the peer info refresh started in MessageAdapter's constructor by posting
 * empty code 3 to the adapter's handler.
 */
package me.zenderel.android.adapter;

import me.zenderel.android.data.UserInfoStore;

class MessageUsersListener implements UserInfoStore.UserInfoCallback {
	
	final MessageAdapter adapter;
	
	MessageUsersListener(MessageAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public void onUsersFetched(int[] userIds) {
		adapter.handler.sendEmptyMessage(3);
	}
}
