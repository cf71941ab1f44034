/*
 * Immutable settings for one left-text, right-icon row. All three values are fixed by the
 * constructor and only read back through getters.
 */
package com.cytalin.coldChainLogistics.ui.meeting.entity;

/**
 * 左文字右图标一行：图标资源（0 不显示）、文字颜色资源（0 用默认）和图标的点击
 */
public class CommonLeftTextRightIconModel {
    private int rightIcon;
    private int textColor;
    private RightIconListener rightIconlistener;

    public CommonLeftTextRightIconModel(int rightIcon, int textColor, RightIconListener rightIconlistener) {
        this.rightIcon = rightIcon;
        this.textColor = textColor;
        this.rightIconlistener = rightIconlistener;
    }

    public int getRightIcon() {
        return rightIcon;
    }

    public int getTextColor() {
        return textColor;
    }

    public RightIconListener getRightIconlistener() {
        return rightIconlistener;
    }

    /**
     * Takes no arguments, so each row needs its own listener to know which icon was tapped.
     */
    public interface RightIconListener {
        void onclicked();
    }
}
