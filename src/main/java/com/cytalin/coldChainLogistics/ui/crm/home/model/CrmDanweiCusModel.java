/*
 * A response whose myCustomerMap field holds the customer rows. Validity and message come from
 * BaseResponse. Each row keeps server values as strings, counts included, so callers parse them
 * before any arithmetic.
 */
package com.cytalin.coldChainLogistics.ui.crm.home.model;

import com.cytalin.coldChainLogistics.base.BaseResponse;

import java.util.List;

/**
 * 客户列表（按标签、搜索或选择时）
 */
public class CrmDanweiCusModel extends BaseResponse {
    /**
     * Not initialised here, so it stays null unless it is filled in. Check it before iterating.
     */
    public List<MyCustomerMap> myCustomerMap;

    /**
     * 列表的一个客户
     */
    public static class MyCustomerMap {
        /**
         * The first four fields are public and also have getters, so they can be read or written
         * either way.
         */
        public String id;
        public String customerName;
        public String contactTel;//联系电话
        /**
         * Compare as a string. No value other than the one noted has a meaning in this class.
         */
        public String isAttention;//1：已关注
        /**
         * Starts false on every new row. It is list state on the client, held beside the server
         * fields.
         */
        private boolean select;//列表多选时是否选中
        private String lastFollowTime;//最后跟进时间
        /**
         * A numeric count kept as a string. It may be null or non-numeric, so parse it with care.
         */
        private String busiTotal;//商机数
        private String transStatus;//成交状态
        /**
         * Unlike the first four fields, the contact fields are private and reached only through
         * the getters and setters.
         */
        private String contactId;
        private String contactName;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCustomerName() {
            return customerName;
        }

        public void setCustomerName(String customerName) {
            this.customerName = customerName;
        }

        public String getContactTel() {
            return contactTel;
        }

        public void setContactTel(String contactTel) {
            this.contactTel = contactTel;
        }

        public String getIsAttention() {
            return isAttention;
        }

        public void setIsAttention(String isAttention) {
            this.isAttention = isAttention;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

        public String getLastFollowTime() {
            return lastFollowTime;
        }

        public void setLastFollowTime(String lastFollowTime) {
            this.lastFollowTime = lastFollowTime;
        }

        public String getBusiTotal() {
            return busiTotal;
        }

        public void setBusiTotal(String busiTotal) {
            this.busiTotal = busiTotal;
        }

        public String getTransStatus() {
            return transStatus;
        }

        public void setTransStatus(String transStatus) {
            this.transStatus = transStatus;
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
    }
}
