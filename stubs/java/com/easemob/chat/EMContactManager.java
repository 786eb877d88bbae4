/* Stand-in for the Easemob chat SDK: the logged-in user's contacts. */
package com.easemob.chat;

import com.easemob.exceptions.EaseMobException;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class EMContactManager {
    private static final EMContactManager instance = new EMContactManager();
    private final Map<String, Set<String>> contacts = new HashMap<String, Set<String>>();

    public static EMContactManager getInstance() {
        return instance;
    }

    /**
     * Adds the user at once, ignoring reason; Easemob instead sends an invitation carrying it.
     */
    public synchronized void addContact(String user, String reason) throws EaseMobException {
        if (EMChat.passwordOf(user) == null) {
            throw new EaseMobException("no chat account " + user);
        }
        String me = EMChatManager.getInstance().getCurrentUser();
        if (!contacts.containsKey(me)) {
            contacts.put(me, new HashSet<String>());
        }
        contacts.get(me).add(user);
    }
}
