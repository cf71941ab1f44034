/*
 * Data for one title-plus-input row. The constructor sets the three texts; the remaining public
 * fields keep their defaults (empty strings or zero) unless assigned directly.
 */
package com.cytalin.coldChainLogistics.ui.meeting.entity;

/**
 * 标题+输入框一行的数据：editTextStr 是输入的内容，editTextHide 是提示文字
 */
public class CommonTextEditTextModel {
    public String title = "";
    public String editTextStr = "";
    public String editTextHide = "";
    /** "input_type_num" 为数字键盘，右图标可拨打电话 */
    public String inputType = "";
    public String rightText = "";
    public int rightIcon;
    public int minLines;

    public CommonTextEditTextModel(String title, String editTextStr, String editTextHide) {
        this.title = title;
        this.editTextStr = editTextStr;
        this.editTextHide = editTextHide;
    }

    /**
     * Returns this so the call can be chained onto construction, for example new
     * CommonTextEditTextModel(t, s, h).setMinLines(3).
     */
    public CommonTextEditTextModel setMinLines(int minLines) {
        this.minLines = minLines;
        return this;
    }

    public int getMinLines() {
        return minLines;
    }

    public String getRightText() {
        return rightText;
    }

    public int getRightIcon() {
        return rightIcon;
    }
}
