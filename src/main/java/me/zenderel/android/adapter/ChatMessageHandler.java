/*
 * Applies chat UI updates chosen by message code. 0 reloads every message from the conversation
 * and rebinds, 1 scrolls to the last message, 2 scrolls to the position in arg1, and 3 reloads
 * peer and own user info. It writes the owner's fields directly.
 */
package me.zenderel.android.adapter;

import android.os.Handler;
import android.os.Message;
import android.widget.ListView;

import com.easemob.chat.EMMessage;

import java.util.List;

import me.zenderel.android.data.UserInfoStore;

class ChatMessageHandler extends Handler {
	MessageAdapter owner;
	ChatMessageHandler(MessageAdapter owner) {
		this.owner = owner;
	}

	private void refreshMessages() {
		List<EMMessage> extra = owner.conversation.getAllMessages();
		owner.messages = extra.toArray(new EMMessage[extra.size()]);
		for (int i=0; i<owner.messages.length; ++i) {
			owner.conversation.getMessage(i);
		}
		owner.notifyDataSetChanged();
	}
	@Override
	public void handleMessage(Message msg) {
		switch(msg.what) {
		case 0:
			refreshMessages();
			break;
		case 1:
			ListView listView = owner.activity.getMessageList();
			if (owner.messages.length>0) {
				listView.setSelection(owner.messages.length-1);
			}
			break;
		case 2:
			int arg = msg.arg1;
			listView = owner.activity.getMessageList();
			listView.setSelection(arg);
			break;
		case 3:
			// A zero id skips the lookup and keeps that user's current info.
			if (owner.peerUserId != 0)
				owner.peerUser = UserInfoStore.getUserInfo(owner.peerUserId);
			if (owner.myUserId != 0)
				owner.myUser = UserInfoStore.getUserInfo(owner.myUserId);
			owner.notifyDataSetChanged();
			break;
		}
	}
}
