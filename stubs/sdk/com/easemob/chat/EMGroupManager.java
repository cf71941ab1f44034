// Stand-in for the Easemob SDK's EMGroupManager: creates, joins and leaves groups through the
// stand-in server and keeps the logged-in user's groups in memory.
package com.easemob.chat;

import com.easemob.exceptions.EaseMobException;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class EMGroupManager {
    private static final EMGroupManager INSTANCE = new EMGroupManager();
    private final Map<String, EMGroup> groups = new LinkedHashMap<String, EMGroup>();

    public static EMGroupManager getInstance() {
        return INSTANCE;
    }

    /**
     * In this stub needApprovalRequired and maxUsers are never sent to the server, unlike the
     * Easemob SDK, which applies them to the new group.
     */
    public EMGroup createPublicGroup(String groupName, String desc, String[] members, boolean needApprovalRequired,
                                     int maxUsers) throws EaseMobException {
        Map<String, String> p = new LinkedHashMap<String, String>();
        p.put("owner", requireUser());
        p.put("groupName", groupName);
        p.put("desc", desc);
        p.put("members", join(members));
        return keep(EMLink.post("/easemob/group/create", p).get("group"));
    }

    public EMGroup getGroup(String groupId) {
        synchronized (groups) {
            return groupId == null ? null : groups.get(groupId);
        }
    }

    public List<EMGroup> getAllGroups() {
        synchronized (groups) {
            return new ArrayList<EMGroup>(groups.values());
        }
    }

    /** Loads the logged-in user's groups; when the server cannot be reached the groups held stay. */
    public void loadAllGroups() {
        try {
            getGroupsFromServer();
        } catch (EaseMobException e) {
            e.printStackTrace();
        }
    }

    @SuppressWarnings("unchecked")
    public List<EMGroup> getGroupsFromServer() throws EaseMobException {
        Map<String, String> p = new LinkedHashMap<String, String>();
        p.put("user", requireUser());
        List<Object> list = (List<Object>) EMLink.post("/easemob/group/list", p).get("groups");
        synchronized (groups) {
            groups.clear();
        }
        if (list != null) {
            for (Object g : list) {
                keep(g);
            }
        }
        return getAllGroups();
    }

    public void addUsersToGroup(String groupId, String[] newMembers) throws EaseMobException {
        Map<String, String> p = new LinkedHashMap<String, String>();
        p.put("groupId", groupId);
        p.put("members", join(newMembers));
        keep(EMLink.post("/easemob/group/add", p).get("group"));
    }

    public void removeUserFromGroup(String groupId, String username) throws EaseMobException {
        Map<String, String> p = new LinkedHashMap<String, String>();
        p.put("groupId", groupId);
        p.put("user", username);
        p.put("operator", requireUser());
        keep(EMLink.post("/easemob/group/remove", p).get("group"));
    }

    /** Leaves a group: it is dropped from the groups held and its conversation is deleted. */
    public void exitFromGroup(String groupId) throws EaseMobException {
        Map<String, String> p = new LinkedHashMap<String, String>();
        p.put("groupId", groupId);
        p.put("user", requireUser());
        p.put("operator", requireUser());
        EMLink.post("/easemob/group/remove", p);
        synchronized (groups) {
            groups.remove(groupId);
        }
        EMChatManager.getInstance().deleteConversation(groupId, true, true);
    }

    void clear() {
        synchronized (groups) {
            groups.clear();
        }
    }

    @SuppressWarnings("unchecked")
    private EMGroup keep(Object o) {
        Map<String, Object> m = (Map<String, Object>) o;
        if (m == null) {
            return null;
        }
        String id = String.valueOf(m.get("groupId"));
        synchronized (groups) {
            EMGroup g = groups.get(id);
            if (g == null) {
                g = new EMGroup(id);
                groups.put(id, g);
            }
            g.groupName = (String) m.get("groupName");
            g.description = (String) m.get("desc");
            g.owner = (String) m.get("owner");
            synchronized (g) {
                g.members.clear();
                for (String s : String.valueOf(m.get("members")).split(",")) {
                    if (!s.isEmpty()) {
                        g.members.add(s);
                    }
                }
            }
            return g;
        }
    }

    private static String requireUser() throws EaseMobException {
        String u = EMChatManager.getInstance().getCurrentUser();
        if (u == null) {
            throw new EaseMobException(-1, "not logged in");
        }
        return u;
    }

    private static String join(String[] a) {
        StringBuilder sb = new StringBuilder();
        for (String s : a == null ? new String[0] : a) {
            if (s != null && !s.trim().isEmpty()) {
                sb.append(sb.length() > 0 ? "," : "").append(s.trim());
            }
        }
        return sb.toString();
    }
}
