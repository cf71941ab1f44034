// Stand-in for the Easemob SDK's EMGroup: a group of the chat replacement (id, name, owner, members).
package com.easemob.chat;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class EMGroup implements Serializable {
    private final String groupId;
    String groupName;
    String description;
    String owner;
    final List<String> members = new ArrayList<String>();

    EMGroup(String groupId) {
        this.groupId = groupId;
    }

    public String getId() {
        return groupId;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getDescription() {
        return description;
    }

    public String getOwner() {
        return owner;
    }

    public synchronized List<String> getMembers() {
        return new ArrayList<String>(members);
    }

    public synchronized int getAffiliationsCount() {
        return members.size();
    }

    @Override
    public String toString() {
        return groupName;
    }
}
