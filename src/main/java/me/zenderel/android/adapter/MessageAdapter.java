/*
 * Backs the chat screen's ListView with the messages of one conversation. Each row shows the text
 * with smiley spans on the right for sent messages or on the left for received ones, with the
 * matching avatar. getCount and getMessage treat a null messages array as empty. Refreshes go out
 * as message codes 0 to 3 posted to a ChatMessageHandler. Sent messages whose status is not FAIL,
 * SUCCESS or INPROGRESS are sent from getView, and SendCallback later hands the result to
 * updateMessageOnUi.
 */
package me.zenderel.android.adapter;

import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;

import me.zenderel.android.MessageActivity;
import me.zenderel.android.R;
import me.zenderel.android.data.UserInfo;
import me.zenderel.android.data.UserInfoStore;
import me.zenderel.android.utils.SmileUtils;

public class MessageAdapter extends BaseAdapter {
	MessageActivity activity;
	EMConversation conversation;

	ListView listView;

	EMMessage[] messages;
	
	/**
	 * Both ids stay 0 when the current user name or the peer's user name is not numeric.
	 */
	public int myUserId = 0;
	public int peerUserId = 0;
	
	public float touchStartY = 0;
	
	public boolean scrolling = false;
	
	UserInfo peerUser = null;
	UserInfo myUser = null;

	private static final int TYPE_SENT = 0;
	private static final int TYPE_RECEIVED = 1;
	private static final int TYPE_TIMESTAMP = 2;
	private static final int TYPE_FAILED = 3;

	/**
	 * Created during field initialisation, so it binds to the looper of the thread that builds the
	 * adapter.
	 */
	Handler handler = new ChatMessageHandler(this);

	public Object getItem(int position) {
		return getMessage(position);
	}

	public MessageAdapter(MessageActivity messageActivity, String username,
			ListView listView) {
		this.activity = messageActivity;
		conversation = EMChatManager.getInstance().getConversation(username);
		this.listView = listView;
		
		try {
			myUserId = Integer.valueOf(EMChatManager.getInstance().getCurrentUser());
			// If the current user name fails to parse, this line is skipped and peerUserId stays 0
			// as well.
			peerUserId = Integer.valueOf(conversation.getUserName());
		} catch (NumberFormatException e) {
			
		}
		
		// Read before the refresh below completes, so these may be null or stale until
		// MessageUsersListener posts code 3.
		myUser = UserInfoStore.getUserInfo(myUserId);
		peerUser = UserInfoStore.getUserInfo(peerUserId);
		UserInfoStore.refreshUserInfo(new int[] {peerUserId}, new MessageUsersListener(this));
		
		this.listView.setOnTouchListener(new LoadMoreTouchListener(this));
	}

	/**
	 * Coalesces requests: code 0 is posted only when none is queued, so a burst of calls leaves a
	 * single pending refresh.
	 */
	public void scheduleRefresh() {
		if (!handler.hasMessages(0)) {
			Message msg = handler.obtainMessage(0);
			handler.sendMessage(msg);
		}
	}

	/**
	 * Posts code 0 and then code 1; a Handler delivers messages from one thread in the order they
	 * were sent.
	 */
	public void refreshAll() {
		handler.sendMessage(handler.obtainMessage(0));
		handler.sendMessage(handler.obtainMessage(1));
	}

	/**
	 * Code 0 is queued before code 2, so the refresh request reaches the handler ahead of the
	 * selection.
	 */
	public void refreshAndSelect(int position) {
		handler.sendMessage(handler.obtainMessage(0));
		Message msg = handler.obtainMessage(2);
		// The row to select travels in arg1.
		msg.arg1 = position;
		handler.sendMessage(msg);
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * Returns null when no array is set or the position is past its end.
	 */
	public EMMessage getMessage(int position) {
		return (messages != null && position < messages.length) ? messages[position]
				: null;
	}

	public int getCount() {
		return messages == null ? 0 : messages.length;
	}

	public class MessageViewHolder {
		LinearLayout leftContainer;
		LinearLayout rightContainer;
		ImageView leftAvatar;
		ImageView rightAvatar;
		TextView leftText;
		TextView rightText;
		TextView leftFailIcon;
		TextView rightFailIcon;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LinearLayout layout;
		MessageViewHolder holder;

		// The left avatar's click listener is attached only when a row is inflated; recycled rows
		// keep it.
		if (convertView == null) {
			layout = (LinearLayout) LayoutInflater.from(activity).inflate(
					R.layout.message_item, null);
			holder = new MessageViewHolder();
			holder.leftText = (TextView) layout.findViewById(R.id.left_message);
			holder.rightText = (TextView) layout
					.findViewById(R.id.right_message);
			holder.leftAvatar = (ImageView) layout
					.findViewById(R.id.left_profile);
			holder.rightAvatar = (ImageView) layout
					.findViewById(R.id.right_profile);
			holder.leftContainer = (LinearLayout) layout
					.findViewById(R.id.left);
			holder.rightContainer = (LinearLayout) layout
					.findViewById(R.id.right);
			holder.leftFailIcon = (TextView) layout
					.findViewById(R.id.left_send_fail);
			holder.rightFailIcon = (TextView) layout
					.findViewById(R.id.right_send_fail);

			layout.setTag(holder);
			holder.leftAvatar.setOnClickListener(new PhotographerClickListener(this));
		} else {
			layout = (LinearLayout) convertView;
			holder = (MessageViewHolder) convertView.getTag();
		}

		EMMessage message = getMessage(position);

		// The cast requires a text body.
		TextMessageBody body = (TextMessageBody) message.getBody();

		Spannable span = SmileUtils.getSmiledText(activity, body.getMessage());
		// Message direction picks the side: the unused container is hidden, and the visible avatar
		// is tagged with the matching user id and shows that user's photo.
		if (message.direct == EMMessage.Direct.SEND) {
			holder.rightContainer.setVisibility(View.VISIBLE);
			holder.leftContainer.setVisibility(View.GONE);
			holder.rightText.setText(span, TextView.BufferType.SPANNABLE);
			holder.rightAvatar.setTag(myUserId);
			holder.rightAvatar.setImageURI(UserInfoStore.getUserPhotoUri(myUser));
		} else {
			holder.leftContainer.setVisibility(View.VISIBLE);
			holder.rightContainer.setVisibility(View.GONE);
			holder.leftText.setText(span, TextView.BufferType.SPANNABLE);
			holder.leftAvatar.setTag(peerUserId);
			holder.leftAvatar.setImageURI(UserInfoStore.getUserPhotoUri(peerUser));
		}
		// Both fail icons are hidden before updateSendStatus runs, so a recycled row shows an icon
		// only for its own failed send.
		holder.rightFailIcon.setVisibility(View.GONE);
		holder.leftFailIcon.setVisibility(View.GONE);
		updateSendStatus(message, holder);

		return layout;
	}

	/**
	 * Acts only on sent messages: FAIL shows the fail icon, SUCCESS and INPROGRESS leave the row
	 * as is, and any other status starts a send.
	 */
	private void updateSendStatus(EMMessage message, MessageViewHolder holder) {
		if (message.direct == EMMessage.Direct.SEND) {
			switch (message.status) {
			case FAIL:
				if (message.direct == EMMessage.Direct.SEND) {
					holder.rightFailIcon.setVisibility(View.VISIBLE);
				} else {
					holder.leftFailIcon.setVisibility(View.VISIBLE);
				}
				break;
			case SUCCESS:
				break;
			case INPROGRESS:
				break;
			default:
				sendMessage(message, holder);
				break;
			}
		}
	}

	/**
	 * The callback keeps both the message and the holder it was bound to.
	 */
	public void sendMessage(EMMessage message, final MessageViewHolder holder) {
		SendCallback msgCallback = new SendCallback(this,
				message, holder);
		EMChatManager.getInstance().sendMessage(message, msgCallback);
	}

	/**
	 * Posts SendResultRunnable to the activity's UI thread, since views may only be changed there.
	 */
	final void updateMessageOnUi(EMMessage message, MessageViewHolder holder) {
		this.activity.runOnUiThread(new SendResultRunnable(this, message,
				holder));
	}
}
