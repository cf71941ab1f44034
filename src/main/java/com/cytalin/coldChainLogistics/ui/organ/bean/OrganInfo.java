/*
 * Serializable tree node for one organisation. The id and parent id link it upward, children holds
 * the nested organisations and memberList holds the people placed directly in it, so a whole
 * hierarchy can be walked from one root.
 */
package com.cytalin.coldChainLogistics.ui.organ.bean;

import java.io.Serializable;
import com.cytalin.coldChainLogistics.ui.addressbook.entity.Memberlist;
import java.util.List;

/**
 * An organisation with its members and its child organisations.
 */
public class OrganInfo implements Serializable {
    private String id;
    private String parentId;
    private String organName;
    /**
     * Holds only the members of this organisation; members of child organisations sit in their own
     * nodes.
     */
    private List<Memberlist> memberList;
    /**
     * Nested OrganInfo nodes of the same shape, so walking the hierarchy means recursing into each
     * child's own children.
     */
    private List<OrganInfo> children;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getOrganName() {
        return organName;
    }

    public void setOrganName(String organName) {
        this.organName = organName;
    }

    public List<Memberlist> getMemberList() {
        return memberList;
    }

    public void setMemberList(List<Memberlist> memberList) {
        this.memberList = memberList;
    }

    public List<OrganInfo> getChildren() {
        return children;
    }

    public void setChildren(List<OrganInfo> children) {
        this.children = children;
    }
}
