/*
 * Stores one filter value in two shapes, label/value for ordinary options and realName/participant
 * for follower entries, together with a selected flag. It is Serializable, so lists of it can be
 * passed whole.
 */
package com.cytalin.coldChainLogistics.ui.crm.model;

import java.io.Serializable;

/**
 * 一个筛选值：label 显示，value 提交；跟进人一项用 realName 和 participant
 */
public class FilterModel implements Serializable {
    private String label;
    private String value;
    /**
     * In a follower entry, label and value may stay null, so callers must read the pair that
     * matches the kind of entry.
     */
    private String realName;
    private String participant;
    /**
     * selected starts false. Nothing here clears the other entries when one is selected; that is
     * up to callers.
     */
    private boolean selected;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getParticipant() {
        return participant;
    }

    public void setParticipant(String participant) {
        this.participant = participant;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
