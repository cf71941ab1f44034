/*
 * Entry in a contact list. Each entry carries a flag telling a letter apart from a contact, plus
 * sortLetters holding the first letter used to group entries. The remaining fields hold the
 * contact's ids, company, department, title, phone, sex label, avatar file id and follow marker,
 * and all are read and written through getters and setters. Two booleans serve the row's selection
 * control: select holds its ticked state, and isShowSelectButton holds whether it is shown.
 */
package com.cytalin.coldChainLogistics.ui.crm.model;

import com.cytalin.coldChainLogistics.base.BaseEntity;

/**
 * 联系人列表
 */

public class CrmContactModel extends BaseEntity {
    /**
     * False by default, so a new instance counts as a contact until setIslabel(true) is called.
     */
    private boolean islabel;//是否是字母
    private String sortLetters; // 显示数据拼音的首字母
    //===========
    private String id;//关联联系人
    /**
     * Kept apart from id. The two are set separately, and neither setter touches the other.
     */
    private String contactId;//联系人Id
    private String contactName;// 联系人姓名
    private String customerId;// 公司ID
    private String customerName;// 公司
    private String dept;// 部门
    private String title;// 职务
    private String tel;// 电话
    /**
     * This string and the boolean select are stored independently. Setting one never changes the
     * other, so callers must keep them in step.
     */
    private String isAttention;//1：关注
    private String sexLabel;//性别(已处理成 先生/女士)
    private String fileId;//头像
    /**
     * False until set, regardless of what isAttention holds.
     */
    private boolean select;//是否关注
    /**
     * Defaults to false, so the selection control stays hidden unless a caller turns it on.
     */
    private boolean isShowSelectButton = false;//是否显示关注选中按钮

    /**
     * Accessor for islabel. The doubled prefix follows the field name.
     */
    public boolean isIslabel() {
        return islabel;
    }

    public void setIslabel(boolean islabel) {
        this.islabel = islabel;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public boolean isShowSelectButton() {
        return isShowSelectButton;
    }

    /**
     * The setter drops the "is" prefix while the field and getter keep it, so it writes
     * isShowSelectButton.
     */
    public void setShowSelectButton(boolean showSelectButton) {
        isShowSelectButton = showSelectButton;
    }

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public String getContactId() {
        return contactId;
    }

    public void setContactId(String contactId) {
        this.contactId = contactId;
    }

    public String getDept() {
        return dept;
    }

    public void setDept(String dept) {
        this.dept = dept;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getSexLabel() {
        return sexLabel;
    }

    public void setSexLabel(String sexLabel) {
        this.sexLabel = sexLabel;
    }

    public String getIsAttention() {
        return isAttention;
    }

    public void setIsAttention(String isAttention) {
        this.isAttention = isAttention;
    }
}
