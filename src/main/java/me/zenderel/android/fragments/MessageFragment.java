/*
 * Shows the user's chat conversations in a list, or a login prompt when no session token is
 * stored. onCreateView picks one of the two paths and records it in loggedIn; only the logged-in
 * path creates the adapter and the item click listener. onResume and every chat event delivered by
 * the hosting MainActivity reload the list through refreshConversations, which refills the
 * conversations list from the chat manager and notifies the adapter. The fragment registers itself
 * as MainActivity's message listener on attach and unregisters on detach.
 */
package me.zenderel.android.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.easemob.EMNotifierEvent;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

import me.zenderel.android.MainActivity;
import me.zenderel.android.R;
import me.zenderel.android.adapter.ConversationAdapter;
import me.zenderel.android.data.SessionStore;

public class MessageFragment extends android.support.v4.app.Fragment implements MainActivity.MessageListener {

    private ListView conversationList;
    ConversationAdapter adapter;
    RelativeLayout notLoginLayout;
    RelativeLayout emptyResultLayout;
    private final String tag = "MessageFragment";
    /**
     * Handed to the adapter on creation. refreshConversations clears and refills this same list
     * object and never replaces it.
     */
    public List<EMConversation> conversations = new ArrayList<EMConversation>();
    /**
     * Set only in onCreateView. It keeps onResume from using adapter when adapter was never
     * created.
     */
    private boolean loggedIn = false;

    public MessageFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View messageView = inflater.inflate(R.layout.fragment_message, null);
        conversationList = (ListView) messageView.findViewById(R.id.conversation_list);

        notLoginLayout = (RelativeLayout) messageView.findViewById(R.id.not_login_layout);
        // A token equal to the empty string counts as not logged in, so the list gets no adapter.
        if (SessionStore.getLoginToken().equals("")) {
            notLoginLayout.setVisibility(View.VISIBLE);
            ((Button) notLoginLayout.findViewById(R.id.login_button)).setOnClickListener(new MessageLoginClickListener(this));
        } else {
            loggedIn = true;
            notLoginLayout.setVisibility(View.GONE);
            adapter = new ConversationAdapter(getActivity(), conversations);
            conversationList.setAdapter(adapter);
            conversationList.setOnItemClickListener(new ConversationClickListener(this));
        }

        // Looked up in both branches, although only the logged-in path in onResume() toggles it.
        emptyResultLayout = (RelativeLayout) messageView.findViewById(R.id.empty_result_layout);
        return messageView;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (loggedIn) {
            refreshConversations();

            // Checked after the reload, so the empty view reflects the conversations just fetched.
            if (adapter.getCount() == 0) {
                emptyResultLayout.setVisibility(View.VISIBLE);
            } else {
                emptyResultLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Needs adapter to be set, which only the logged-in path of onCreateView does. The order
     * follows the Hashtable's key iteration, which is unspecified, so it can differ between calls.
     */
    public void refreshConversations() {
        conversations.clear();
        Hashtable<String, EMConversation> tmpConversations = EMChatManager.getInstance().getAllConversations();
        Iterator iterator = tmpConversations.keySet().iterator();
        while (iterator.hasNext()) {
            conversations.add(tmpConversations.get(iterator.next()));
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onNotifierEvent(EMNotifierEvent emNotifierEvent) {
        // Every chat event reloads the conversation list
        switch (emNotifierEvent.getEvent()) {
            default:
                refreshConversations();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Only a MainActivity host delivers chat events. Under any other activity the list reloads
        // only in onResume.
        if (activity instanceof MainActivity) {
            ((MainActivity) activity).setMessageListener(this);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clears the registration so the activity stops calling into a fragment that is no longer
        // attached.
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).clearMessageListener();
        }
    }

}
