/*
 * Turns a downward drag at the top of a chat list into loading older messages. Tracking starts on
 * the first move while the first row is visible. On lift, a drag of more than 20 pixels asks the
 * database for 20 messages before the first one and keeps the old top message in view. Events
 * always pass on to the view.
 */
package me.zenderel.android.adapter;

import android.view.MotionEvent;
import android.view.View;

import com.easemob.chat.EMMessage;

import java.util.List;

class LoadMoreTouchListener implements View.OnTouchListener {
	MessageAdapter owner;
	LoadMoreTouchListener(MessageAdapter owner) {
		this.owner = owner;
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (owner.listView.getFirstVisiblePosition() == 0) {
			if (event.getAction() == MotionEvent.ACTION_MOVE && owner.scrolling == false) {
				owner.scrolling = true;
				owner.touchStartY = event.getRawY();
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				if (owner.scrolling == true) {
					if (owner.getCount() > 0 && (event.getRawY() - owner.touchStartY) > 20) {
						int messageLen = owner.messages.length;
						owner.conversation.loadMoreMsgFromDB(owner.messages[0].getMsgId(), 20);
						List<EMMessage> extra = owner.conversation.getAllMessages();
						owner.messages = extra.toArray(new EMMessage[extra.size()]);
						owner.notifyDataSetChanged();
						// Older messages come first, so new count minus old count, e.g. 35 - 20 =
						// 15, is the former top message.
						owner.listView.setSelection(owner.messages.length-messageLen);
					}
				}
			}
		}
		// Every lift ends the drag, so the next one records its own start.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			owner.scrolling = false;
		}
		return v.onTouchEvent(event);
	}
}
