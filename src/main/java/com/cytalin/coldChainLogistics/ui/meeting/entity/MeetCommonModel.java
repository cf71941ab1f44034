/*
 * Describes one row of a shared form list. type holds one of the TYPE_ constants and decides which
 * nested model field carries the row's data; the other nested fields stay null. Each convenience
 * constructor delegates to the (title, type) constructor, then stores its model, taking the title
 * from that model where it has one. Only the toggle type gets its nested model created
 * automatically.
 */
package com.cytalin.coldChainLogistics.ui.meeting.entity;

import com.cytalin.coldChainLogistics.ui.crm.model.SelectType;

/**
 * 会议共用列表的一行：type 决定 ContractNewCommonAdapter 用哪种视图，其余字段是该类型的数据
 */
public class MeetCommonModel {
    public static final String TYPE_TEXT_ARROW = "text_arrow";//标题+选择箭头
    public static final String TYPE_TEXT_EDITTEXT = "text_edittext";//标题+输入框
    public static final String TYPE_TEXT_TOGGLEBUTTON = "text_togglebutton";//标题+开关
    public static final String TYPE_LINE = "line";//分隔线
    public static final String TYPE_LEFT_TEXT_RIGHT_ICON = "left_text_right_icon";//左文字右图标
    public static final String TYPE_CHECKBOX = "checkbox";//单选组
    public static final String TYPE_UPLOAD_IMAGE = "upload_image";//附件

    public String type;
    public String title = "";
    /** 选择行的已选值，初始为空的名称和值 */
    public SelectType selectType = new SelectType("", "");
    public CommonTextEditTextModel editTextModel;
    public CommonUploadImageModel uploadImageModel;
    public CommonLineModel lineModel;
    public CommonCheckBoxModel checkBoxModel;
    public CommonLeftTextRightIconModel leftTextRightIconModel;
    public ToggleModel toggleModel;

    /**
     * Any type string is accepted without checking. For TYPE_TEXT_TOGGLEBUTTON, a ToggleModel
     * starting switched off is created; for every other type, getToggleModel returns null.
     */
    public MeetCommonModel(String title, String type) {
        this.title = title;
        this.type = type;
        if (TYPE_TEXT_TOGGLEBUTTON.equals(type)) {
            toggleModel = new ToggleModel();
        }
    }

    public MeetCommonModel(CommonTextEditTextModel editTextModel) {
        // The title is read from the model before the model is stored, so a null editTextModel
        // throws here.
        this(editTextModel.title, TYPE_TEXT_EDITTEXT);
        this.editTextModel = editTextModel;
    }

    public MeetCommonModel(CommonUploadImageModel uploadImageModel) {
        this(uploadImageModel.title, TYPE_UPLOAD_IMAGE);
        this.uploadImageModel = uploadImageModel;
    }

    public MeetCommonModel(CommonLineModel lineModel) {
        // A divider row has no title, so an empty string is passed.
        this("", TYPE_LINE);
        this.lineModel = lineModel;
    }

    public MeetCommonModel(String title, CommonCheckBoxModel checkBoxModel) {
        this(title, TYPE_CHECKBOX);
        this.checkBoxModel = checkBoxModel;
    }

    public MeetCommonModel(String title, CommonLeftTextRightIconModel leftTextRightIconModel) {
        this(title, TYPE_LEFT_TEXT_RIGHT_ICON);
        this.leftTextRightIconModel = leftTextRightIconModel;
    }

    public SelectType getSelectType() {
        return selectType;
    }

    /**
     * Passing null replaces the empty default, and getSelectType then returns null.
     */
    public void setSelectType(SelectType selectType) {
        this.selectType = selectType;
    }

    public CommonTextEditTextModel getEditTextModel() {
        return editTextModel;
    }

    public CommonLineModel getLineModel() {
        return lineModel;
    }

    public CommonCheckBoxModel getCheckBoxModel() {
        return checkBoxModel;
    }

    public CommonLeftTextRightIconModel getLeftTextRightIconModel() {
        return leftTextRightIconModel;
    }

    public ToggleModel getToggleModel() {
        return toggleModel;
    }

    /** 开关行的状态 */
    public static class ToggleModel {
        /**
         * Defaults to false; it can be set directly or through setSwitchStatus.
         */
        public boolean switchStatus;

        public void setSwitchStatus(boolean switchStatus) {
            this.switchStatus = switchStatus;
        }
    }
}
