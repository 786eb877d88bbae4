/*
 * Shows one Easemob chat conversation with the user named in the "username" extra and adds typed
 * text messages to it. onCreate closes the screen in three cases: there is no app login, the chat
 * server session is missing (a background chat login is started first), or the target is the
 * current user. Otherwise it adds the target as a contact, builds the list and sets the title.
 * Chat events are registered in onResume and removed in onStop. They reach onEvent, which
 * refreshes the list on the UI thread through runnables bound to this activity.
 */
package me.zenderel.android;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContactManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.easemob.exceptions.EaseMobException;

import me.zenderel.android.adapter.MessageAdapter;
import me.zenderel.android.data.SessionStore;
import me.zenderel.android.data.UserInfo;
import me.zenderel.android.data.UserInfoStore;
import me.zenderel.android.utils.FileLogger;

/**
 * Activity for displaying the message conversation.
 * 
 */
public class MessageActivity extends android.support.v7.app.AppCompatActivity implements
		EMEventListener {
	public static final int PAGE_SIZE = 20;
	private LinearLayout sendButtonLayout;
	EditText inputField;
	ImageView sendIcon;
	private ListView messageList;
	MessageAdapter messageAdapter;
	private EMConversation conversation;
	TextView messageToView;
	/**
	 * Parsed from the username, and 0 when the username is not an integer. In that case the raw
	 * username is shown as the title.
	 */
	int targetUserId = 0;
	UserInfo targetUser;
	private String username;
	RelativeLayout loadingLayout;
	private UserInfo currentUser = null;

	public static final int MSG_NEW = 1;
	public static final int MSG_RELOAD = 2;
	Handler handler = new MessageHandler(this);

	/**
	 * Start this activity and redirect to the chat module.
	 * 
	 * @param context
	 *            The parent context.
	 * @param username
	 *            The username of the user to chat with.
	 */
	public static void start(Context context, String username) {
		Intent chatIntent = new Intent(context, MessageActivity.class);
		chatIntent.putExtra("username", username);
		context.startActivity(chatIntent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message);

		// Either a missing user id or an empty token counts as logged out.
		if (UserInfoStore.getCurrentUserId() == 0
				|| SessionStore.getLoginToken().length() == 0 ) {
			// when not logged in, close the page
			finish();
		} else if (!EMChat.getInstance().isLoggedIn()) {
			// when failed to log in the chat server correctly
			FileLogger.logError(
					"Message",
					"Chat not logged in userId="
							+ UserInfoStore.getCurrentUserId());
			Toast.makeText(MyApplication.getAppContext(),
					R.string.chat_server_login_fail, Toast.LENGTH_SHORT).show();
			// The chat login retry runs on its own thread, and the screen closes without waiting
			// for its result.
			new Thread(new ChatLoginRunnable(this)).start();
			finish();
		} else {
			username = getIntent().getStringExtra("username");
			try {
				// For example "42" gives 42, while "abc" throws and leaves 0.
				targetUserId = Integer.valueOf(username);
			} catch (NumberFormatException e) {
				targetUserId = 0;
			}
			currentUser = UserInfoStore.getCurrentUser();
			int currentUserId = currentUser.userId;
			// A chat with oneself is refused, as is a current user whose id is 0.
			if (currentUserId != 0 && targetUserId == currentUserId) {
				finish();
			} else if (currentUserId == 0) {
				finish();
			} else {
				// register the contact with the easemob server.
				try {
					// A failure here is only logged, and the chat screen still opens.
					EMContactManager.getInstance().addContact(username, "");
				} catch (EaseMobException e) {
					FileLogger.logException("MessageActivity", e.getMessage(),
							e);
				}
				initViews();
				// May return null while the record is being fetched, and MessageUpdateListener
				// receives the update. Meanwhile a numeric target shows the loading overlay, and a
				// non-numeric one shows its raw username.
				targetUser = UserInfoStore.getUserInfo(targetUserId,
						new MessageUpdateListener(this));
				if (targetUser != null) {
					messageToView.setText(targetUser.name);
				} else {
					if (targetUserId != 0) {
						loadingLayout.setVisibility(View.VISIBLE);
					} else {
						messageToView.setText(username);
					}
				}
			}
		}
	}

	/**
	 * Initialise the views in the message activity.
	 */
	private void initViews() {
		inputField = (EditText) findViewById(R.id.msg_input);
		sendIcon = (ImageView) findViewById(R.id.send_button);
		sendButtonLayout = (LinearLayout) findViewById(R.id.send_button_layout);
		inputField.addTextChangedListener(new MessageInputWatcher(this));
		sendButtonLayout
				.setOnClickListener(new SendMessageClickListener(
						this));

		// The conversation must exist before the adapter is built and before sendTextMessage adds
		// to it.
		conversation = EMChatManager.getInstance().getConversation(username);

		messageList = (ListView) findViewById(R.id.message_list);
		messageAdapter = new MessageAdapter(this, username, messageList);
		messageList.setAdapter(messageAdapter);

		// Loading the messages and then resetting the unread count marks the conversation as read
		// when it opens.
		messageAdapter.refreshAll();
		conversation.resetUnreadMsgCount();

		loadingLayout = (RelativeLayout) findViewById(R.id.loading_layout);
		messageToView = (TextView) findViewById(R.id.message_to);
		findViewById(R.id.previous).setOnClickListener(
				new MessageCloseListener(this));
	}

	@Override
	public void onResume() {
		EMChatManager
				.getInstance()
				.registerEventListener(
						this,
						new EMNotifierEvent.Event[] {
								EMNotifierEvent.Event.EventNewMessage,
								EMNotifierEvent.Event.EventOfflineMessage,
								EMNotifierEvent.Event.EventDeliveryAck,
								EMNotifierEvent.Event.EventReadAck });
		messageAdapter.scheduleRefresh();
		super.onResume();
	}

	@Override
	public void onStop() {
		EMChatManager.getInstance().unregisterEventListener(this);
		super.onStop();
	}

	public ListView getMessageList() {
		return messageList;
	}

	@Override
	public void onEvent(EMNotifierEvent event) {
		switch (event.getEvent()) {
		// when receiving a new message
		case EventNewMessage:
			// Retrieve the message
			EMMessage message = (EMMessage) event.getData();
			// judge whether the message is the current conversation and refresh
			// if needed.
			String conversationUsername;
			// Group and chat-room messages are keyed by their recipient, and one-to-one messages
			// by their sender. Only messages for the open conversation trigger a refresh.
			if (message.getChatType() == EMMessage.ChatType.GroupChat
					|| message.getChatType() == EMMessage.ChatType.ChatRoom) {
				conversationUsername = message.getTo();
			} else {
				conversationUsername = message.getFrom();
			}
			if (conversationUsername.equals(getUsername())) {
				 refreshMessages();
			}
			break;
		// when receiving message sent confirmation, refresh the conversation.
		case EventDeliveryAck:
			message = (EMMessage) event.getData();
			refreshConversation();
			break;
		// when receiving message read confirmation, refresh the conversation.
		case EventReadAck:
			message = (EMMessage) event.getData();
			refreshConversation();
			break;
		// when receiving offline message, refresh the conversation.
		case EventOfflineMessage:
			refreshConversation();
			break;
		default:
			break;
		}
	}

	/**
	 * Refresh the message page.
	 */
	private void refreshMessages() {
		// The adapter is null when onCreate closed the screen early, because initViews never ran.
		if (messageAdapter != null) {
			// onEvent may be called off the main thread, so the list work is posted with
			// runOnUiThread.
			runOnUiThread(new StartRefreshRunnable(this));
		}
	}

	/**
	 * Refresh the conversation page.
	 */
	private void refreshConversation() {
		if (messageAdapter != null) {
			runOnUiThread(new StopRefreshRunnable(this));
		}
	}

	public String getUsername() {
		return username;
	}

	/**
	 * Send a text message to the username.
	 * 
	 * @param content
	 *            The text message.
	 */
	public void sendTextMessage(String content) {
		/**
		 * 发送文本消息
		 */
		if (content.length() > 0) {
			// Empty input is ignored. The message is addressed to username and added to the local
			// conversation before the list refresh, and the input box is cleared afterwards.
			EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
			TextMessageBody txtBody = new TextMessageBody(content);
			// 设置消息body
			message.addBody(txtBody);
			// 设置要发给谁,用户username或者群聊groupid
			message.setReceipt(username);
			// 把messgage加到conversation中
			conversation.addMessage(message);
			// 通知adapter有消息变动
			messageAdapter.refreshAll();
			inputField.setText("");
		}
	}
}
