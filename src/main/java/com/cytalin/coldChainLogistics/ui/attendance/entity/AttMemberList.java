package com.cytalin.coldChainLogistics.ui.attendance.entity;

import java.io.Serializable;

/**
 * A member of an attendance group (one who takes part, is left out, or manages it).
 */
public class AttMemberList implements Serializable {

    private String memberId;
    private String memberName;

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }
}
