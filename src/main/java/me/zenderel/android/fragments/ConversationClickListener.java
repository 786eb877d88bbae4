/*
 * Opens the chat screen for the conversation tapped in the message list, passing that
 * conversation's user name to MessageActivity.
 */
package me.zenderel.android.fragments;

import android.view.View;
import android.widget.AdapterView;

import com.easemob.chat.EMConversation;

import me.zenderel.android.MessageActivity;

class ConversationClickListener implements AdapterView.OnItemClickListener {

    final MessageFragment fragment;

    ConversationClickListener(MessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes the fragment's adapter, which is only created when the fragment
        // took its logged-in path, so this listener is only installed then.
        EMConversation conversation = fragment.adapter.getItem(position);
        MessageActivity.start(fragment.getActivity(), conversation.getUserName());
    }
}
