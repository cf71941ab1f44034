package com.cytalin.coldChainLogistics.ui.addressbook.entity;

import java.io.Serializable;
import java.util.List;

/**
 * An organisation in the tree: its members and its child organisations, each child again a
 * Children. parentsId is the id of the organisation above it.
 */
public class Children implements Serializable {
    private String id;
    private String parentsId;
    private String organName;
    private List<Memberlist> memberList;
    private List<Children> childrenList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getParentsId() {
        return parentsId;
    }

    public void setParentsId(String parentsId) {
        this.parentsId = parentsId;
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

    public List<Children> getChildrenList() {
        return childrenList;
    }

    public void setChildrenList(List<Children> childrenList) {
        this.childrenList = childrenList;
    }

}
