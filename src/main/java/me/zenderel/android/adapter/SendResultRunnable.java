/*
 * Shows a message's send outcome on its row. A failed message reveals the fail icon, on the right
 * for sent or the left for received messages, and toasts a failure notice. Every run ends with a
 * list refresh.
 */
package me.zenderel.android.adapter;

import android.view.View;
import android.widget.Toast;

import com.easemob.chat.EMMessage;

import me.zenderel.android.R;

class SendResultRunnable implements Runnable {
	MessageAdapter owner;
	EMMessage message;
	MessageAdapter.MessageViewHolder holder;

	SendResultRunnable(MessageAdapter owner, EMMessage message, MessageAdapter.MessageViewHolder holder) {
		this.owner = owner;
		this.message = message;
		this.holder = holder;
	}

	@Override
	public void run() {
		// Success needs no row change beyond the refresh.
		if(message.status == EMMessage.Status.SUCCESS) {
			// do nothing
		} else if(message.status == EMMessage.Status.FAIL) {
			if (message.direct == EMMessage.Direct.SEND) {
				holder.rightFailIcon.setVisibility(View.VISIBLE);
			} else {
				holder.leftFailIcon.setVisibility(View.VISIBLE);
			}
			Toast.makeText(owner.activity, R.string.send_msg_fail, Toast.LENGTH_SHORT).show();
			// these error codes get no extra handling
			if (message.getError() == -2001) {
			} else if (message.getError() == -2000) {
			}
		}
		owner.notifyDataSetChanged();
	}

}
