/*
 * Extends the customer follow-up detail response. It inherits the counts, the thumb flag and the
 * image, file, comment and thumb lists along with their nested types, and adds a single field for
 * the opportunity follow-up record. Nested types such as CommentList and ThumbList can be named
 * through this class only because Java member classes are inherited, which is how the fragments
 * refer to them. Changing the parent's nested types therefore changes this response as well.
 */
package com.cytalin.coldChainLogistics.ui.crm.shangji.response;

import com.cytalin.coldChainLogistics.ui.crm.response.CrmCusGenjinDetailResponse;

import java.io.Serializable;

/**
 * 商机跟进记录详情：记录本身、图片、文件、评论和点赞. The lists come in the shape of a customer's
 * follow-up; the record itself is crmBusiFollowup (crmFollowupInfo is not sent).
 */
public class CrmShangJiGenjinDetailResponse extends CrmCusGenjinDetailResponse {
    /**
     * Separate from the inherited crmFollowupInfo, and with different fields: this one has busiId,
     * busiName and the sale stage, but no customer, contact or clue fields.
     */
    private CrmBusiFollowup crmBusiFollowup;

    public CrmBusiFollowup getCrmBusiFollowup() {
        return crmBusiFollowup;
    }

    public void setCrmBusiFollowup(CrmBusiFollowup crmBusiFollowup) {
        this.crmBusiFollowup = crmBusiFollowup;
    }

    /**
     * 跟进记录本身
     */
    public static class CrmBusiFollowup implements Serializable {
        /**
         * These fields are private, unlike the public fields of CrmFollowupInfo, so all access
         * goes through the accessors.
         */
        private String id;
        private String busiId;
        private String busiName;
        private String title;
        private String content;
        /**
         * A type value and its label; unlike CrmFollowupInfo, this record has no followTypeId
         * field.
         */
        private String followupType;
        private String followTypeLabel;
        /**
         * A stage value and its label, the same pairing used by CrmBusiOpportunity; neither field
         * updates the other.
         */
        private String saleStage;
        private String saleStageLabel;
        private String fullAddress;
        /**
         * The time is unformatted text, so any ordering needs parsing first.
         */
        private String createTime;
        private String createUserName;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getBusiId() {
            return busiId;
        }

        public void setBusiId(String busiId) {
            this.busiId = busiId;
        }

        public String getBusiName() {
            return busiName;
        }

        public void setBusiName(String busiName) {
            this.busiName = busiName;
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

        public String getFollowupType() {
            return followupType;
        }

        public void setFollowupType(String followupType) {
            this.followupType = followupType;
        }

        public String getFollowTypeLabel() {
            return followTypeLabel;
        }

        public void setFollowTypeLabel(String followTypeLabel) {
            this.followTypeLabel = followTypeLabel;
        }

        public String getSaleStage() {
            return saleStage;
        }

        public void setSaleStage(String saleStage) {
            this.saleStage = saleStage;
        }

        public String getSaleStageLabel() {
            return saleStageLabel;
        }

        public void setSaleStageLabel(String saleStageLabel) {
            this.saleStageLabel = saleStageLabel;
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
