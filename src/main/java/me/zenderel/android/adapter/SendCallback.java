/*
 * Chat send callback that, on success and on error alike, asks the adapter to update the message's
 * row through updateMessageOnUi. It uses the message and holder given at creation; progress is
 * ignored.
 */
package me.zenderel.android.adapter;

import com.easemob.EMCallBack;
import com.easemob.chat.EMMessage;

class SendCallback implements EMCallBack {
	MessageAdapter owner;
	EMMessage message;
	MessageAdapter.MessageViewHolder holder;
	SendCallback(MessageAdapter owner, EMMessage msg, MessageAdapter.MessageViewHolder holder) {
		this.owner = owner;
		this.message = msg;
		this.holder = holder;
	}
	@Override
	public void onSuccess() {
		owner.updateMessageOnUi(message, holder);
	}
	@Override
	public void onError(int code, String error) {
		owner.updateMessageOnUi(message, holder);
	}
	@Override
	public void onProgress(int progress, String status) {
	}

}
