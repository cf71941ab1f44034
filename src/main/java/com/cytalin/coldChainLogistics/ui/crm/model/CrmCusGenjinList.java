/*
 * Holds a list of follow-up records behind a getter and setter. Each record carries the ids and
 * names of its contact and customer, a follow-type code with its display label, an address, a
 * creation time and a creator name, all kept as strings.
 */
package com.cytalin.coldChainLogistics.ui.crm.model;

import com.cytalin.coldChainLogistics.base.BaseResponse;

import java.util.List;

/**
 * 跟进记录列表
 */
public class CrmCusGenjinList extends BaseResponse {
    private List<FollowUpList> followupList;

    /**
     * Returns the stored list itself, not a copy, so changes made through it change this object;
     * it is null until set.
     */
    public List<FollowUpList> getFollowupList() {
        return followupList;
    }

    public void setFollowupList(List<FollowUpList> followupList) {
        this.followupList = followupList;
    }

    /**
     * 一条跟进记录
     */
    public static class FollowUpList {
        /**
         * Nothing here checks that followupId is unique within the list.
         */
        private String followupId;
        private String title;
        private String content;
        /**
         * Ids and names come in pairs, contactId with contactName and customerId with
         * customerName, and nothing keeps the members of a pair consistent with each other.
         */
        private String contactId;
        private String contactName;
        private String customerId;
        private String customerName;
        /**
         * followType holds the code and followTypeLabel its display text, the same split as the
         * label/value options elsewhere in this package.
         */
        private String followType;
        private String followTypeLabel;
        private String fullAddress;
        /**
         * createTime is an unparsed String, so sorting by it compares text, not time, unless it is
         * parsed first.
         */
        private String createTime;
        private String createUserName;

        public String getFollowupId() {
            return followupId;
        }

        public void setFollowupId(String followupId) {
            this.followupId = followupId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getContactId() {
            return contactId;
        }

        public void setContactId(String contactId) {
            this.contactId = contactId;
        }

        public String getContactName() {
            return contactName;
        }

        public void setContactName(String contactName) {
            this.contactName = contactName;
        }

        public String getCustomerId() {
            return customerId;
        }

        public void setCustomerId(String customerId) {
            this.customerId = customerId;
        }

        public String getCustomerName() {
            return customerName;
        }

        public void setCustomerName(String customerName) {
            this.customerName = customerName;
        }

        public String getFollowType() {
            return followType;
        }

        public void setFollowType(String followType) {
            this.followType = followType;
        }

        public String getFollowTypeLabel() {
            return followTypeLabel;
        }

        public void setFollowTypeLabel(String followTypeLabel) {
            this.followTypeLabel = followTypeLabel;
        }

        public String getFullAddress() {
            return fullAddress;
        }

        public void setFullAddress(String fullAddress) {
            this.fullAddress = fullAddress;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getCreateUserName() {
            return createUserName;
        }

        public void setCreateUserName(String createUserName) {
            this.createUserName = createUserName;
        }
    }
}
