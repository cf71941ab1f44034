// Stand-in for the Easemob SDK's EMContactManager: friend invitations go to the stand-in server;
// the blacklist is kept in memory.
package com.easemob.chat;

import com.easemob.exceptions.EaseMobException;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class EMContactManager {
    private static final EMContactManager INSTANCE = new EMContactManager();
    private final List<String> blackList = new ArrayList<String>();

    public static EMContactManager getInstance() {
        return INSTANCE;
    }

    public void addContact(String toAddUsername, String reason) throws EaseMobException {
        Map<String, String> p = new LinkedHashMap<String, String>();
        p.put("from", EMChatManager.getInstance().getCurrentUser());
        p.put("to", toAddUsername);
        p.put("reason", reason);
        EMLink.post("/easemob/contact/invite", p);
    }

    public void deleteContact(String username) throws EaseMobException {
        Map<String, String> p = new LinkedHashMap<String, String>();
        p.put("from", EMChatManager.getInstance().getCurrentUser());
        p.put("to", username);
        EMLink.post("/easemob/contact/delete", p);
        EMChatManager.getInstance().deleteConversation(username, false, true);
    }

    public synchronized List<String> getBlackListUsernames() {
        return new ArrayList<String>(blackList);
    }

    /**
     * In this stub the both argument is ignored and the list lasts only as long as the process,
     * whereas the Easemob SDK keeps the blacklist on its server.
     */
    public synchronized void addUserToBlackList(String username, boolean both) throws EaseMobException {
        if (username == null) {
            throw new EaseMobException("no user");
        }
        if (!blackList.contains(username)) {
            blackList.add(username);
        }
    }
}
