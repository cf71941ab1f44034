/*
 * One option of a single-choice group: its label and whether it is currently selected.
 * CommonCheckBoxModel clears and sets the check flag.
 */
package com.cytalin.coldChainLogistics.ui.meeting.entity;

import com.cytalin.coldChainLogistics.base.BaseEntity;

/**
 * 单选组里的一个选项
 */
public class CommonCheckBoxData extends BaseEntity {
    private String text;
    private boolean check;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
