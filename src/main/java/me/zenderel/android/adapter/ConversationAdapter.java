/*
 * Renders the conversation list: each row shows the peer's name and avatar, the last message's
 * time, a shortened preview of its text and an unread badge. The peer is looked up in
 * UserInfoStore when the conversation's user name parses as a non-zero integer and stored info
 * exists; otherwise the raw user name is shown. The time becomes time only for today, a yesterday
 * label plus time for yesterday, or date only for older messages.
 */
package me.zenderel.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import me.zenderel.android.R;
import me.zenderel.android.data.UserInfo;
import me.zenderel.android.data.UserInfoStore;
import me.zenderel.android.views.CircleImageView;

public class ConversationAdapter extends ArrayAdapter<EMConversation> {
	private Context context;

	/**
	 * Formats as two-digit year/month/day, a single space, then hour:minutes; the code splits on
	 * that one space into date and time.
	 */
	private SimpleDateFormat sdf = new SimpleDateFormat("yy/M/d H':'mm");

	/**
	 * Fixed when the adapter is constructed, so every row compares against that day.
	 */
	private String todayDate = sdf.format(new Date()).split(" ")[0];

	/**
	 * 24 * 3600000 ms is one day, so this is the date part for one day before construction.
	 */
	private String yesterdayDate = sdf
			.format(new Date(new Date().getTime() - 24 * 3600000)).split(" ")[0];

	public ConversationAdapter(Context ctxt, List<EMConversation> objects) {
		super(ctxt, R.layout.conversation_item, objects);

		context = ctxt;
	}

	public class ConversationViewHolder {
		ImageView avatarView;
		TextView nameView;
		TextView lastMessageView;
		TextView unreadView;
		TextView timeView;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LinearLayout layout;
		ConversationViewHolder holder;

		if (convertView == null) {
			layout = (LinearLayout) LayoutInflater.from(context).inflate(
					R.layout.conversation_item, null);
			holder = new ConversationViewHolder();
			holder.avatarView = (CircleImageView) layout
					.findViewById(R.id.profile);
			holder.nameView = (TextView) layout.findViewById(R.id.name);
			holder.lastMessageView = (TextView) layout
					.findViewById(R.id.last_message);
			holder.unreadView = (TextView) layout.findViewById(R.id.unread);
			holder.timeView = (TextView) layout.findViewById(R.id.time);

			layout.setTag(holder);
		} else {
			layout = (LinearLayout) convertView;
			holder = (ConversationViewHolder) layout.getTag();
		}

		EMConversation item = getItem(position);

		// Zero means no numeric id: a non-numeric user name leaves it 0, and so does the name "0",
		// and either way the raw name is shown.
		int peerUserId = 0;
		try {
			peerUserId = Integer.valueOf(item.getUserName());
		} catch (NumberFormatException e) {
		}

		// Reset to the placeholder first so a recycled row never keeps another peer's avatar when
		// no stored info is found.
		holder.avatarView.setImageResource(R.drawable.sample_profile);
		if (peerUserId != 0) {
			UserInfo peerUser = UserInfoStore.getUserInfo(peerUserId);
			if (peerUser != null) {
				holder.nameView.setText(peerUser.name);
				holder.avatarView.setImageURI(UserInfoStore
						.getUserPhotoUri(peerUser));
			} else {
				holder.nameView.setText(item.getUserName());
			}
		} else {
			holder.nameView.setText(item.getUserName());
		}
		EMMessage lastMsg = item.getLastMessage();
		String lastMsgDate = sdf.format(new Date(lastMsg.getMsgTime()));
		String[] lastMsgSplit = lastMsgDate.split(" ");
		// E.g. a message sent at 9:07 today shows "9:07", one sent yesterday at 9:07 shows the
		// yesterday label plus " 9:07", and older ones show only the date part.
		if (lastMsgSplit[0].equals(todayDate)) {
			lastMsgDate = lastMsgSplit[1];
		} else if (lastMsgSplit[0].equals(yesterdayDate)) {
			lastMsgDate = getContext().getString(R.string.yesterday) + " "
					+ lastMsgSplit[1];
		} else {
			lastMsgDate = lastMsgSplit[0];
		}
		holder.timeView.setText(lastMsgDate);
		// The cast requires the last message to carry a text body.
		String lastMsgBody = ((TextMessageBody) lastMsg.getBody()).getMessage();

		// E.g. a 20-character message becomes its first 15 characters followed by "...".
		if (lastMsgBody.length() > 15) {
			lastMsgBody = lastMsgBody.substring(0, 15) + "...";
		}

		// Failed sends get the fail prefix and red text; every other status gets dark grey, which
		// also resets recycled rows.
		if (lastMsg.status == EMMessage.Status.FAIL) {
			holder.lastMessageView.setText(context
					.getString(R.string.msg_fail_prefix) + lastMsgBody);
			holder.lastMessageView.setTextColor(context.getResources().getColor(
					R.color.red));
		} else {
			holder.lastMessageView.setText(lastMsgBody);
			holder.lastMessageView.setTextColor(context.getResources().getColor(
					R.color.dark_grey));
		}

		// The badge is hidden when there are no unread messages, so recycled rows drop a stale
		// count.
		if (item.getUnreadMsgCount() > 0) {
			holder.unreadView.setText(String.valueOf(item.getUnreadMsgCount()));
			holder.unreadView.setVisibility(View.VISIBLE);
		} else {
			holder.unreadView.setVisibility(View.GONE);
		}

		return layout;
	}
}
