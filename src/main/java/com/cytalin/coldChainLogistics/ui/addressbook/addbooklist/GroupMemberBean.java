package com.cytalin.coldChainLogistics.ui.addressbook.addbooklist;

import java.io.Serializable;

/**
 * A contact read from the phone's own address book: the name, the number and the first letter of
 * the name's pinyin for the A-Z index. It is handed back to the caller in the "contact" extra.
 */
public class GroupMemberBean implements Serializable {
    private String realName;
    private String mobile;
    private String sortLetters;

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }
}
