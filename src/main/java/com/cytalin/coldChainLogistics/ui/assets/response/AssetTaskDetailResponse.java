/*
 * Response holding one task record: the outer class extends BaseResponse and nests TaskInfo, a
 * BaseEntity whose fields are all strings with plain accessors. taskInfo stays null until set, so
 * readers check it before reading the record.
 */
package com.cytalin.coldChainLogistics.ui.assets.response;

import com.cytalin.coldChainLogistics.base.BaseResponse;
import com.cytalin.coldChainLogistics.base.BaseEntity;

/**
 * 资产任务详情；创建名片的接口也按这个样子返回
 */
public class AssetTaskDetailResponse extends BaseResponse {
    private TaskInfo taskInfo;

    public TaskInfo getTaskInfo() {
        return taskInfo;
    }

    public void setTaskInfo(TaskInfo taskInfo) {
        this.taskInfo = taskInfo;
    }

    /**
     * Static nested, so TaskInfo instances are created without an outer response.
     */
    public static class TaskInfo extends BaseEntity {
        /**
         * keyId and cardId are separate identifiers; the class keeps both without relating them.
         */
        private String keyId;
        private String cardId;
        private String formName;
        private String formTypeName;
        private String receiveMember;
        /**
         * createTime stays as text; no date format is applied here.
         */
        private String createTime;
        private String remark;

        public String getKeyId() {
            return keyId;
        }

        public void setKeyId(String keyId) {
            this.keyId = keyId;
        }

        public String getCardId() {
            return cardId;
        }

        public void setCardId(String cardId) {
            this.cardId = cardId;
        }

        public String getFormName() {
            return formName;
        }

        public void setFormName(String formName) {
            this.formName = formName;
        }

        public String getFormTypeName() {
            return formTypeName;
        }

        public void setFormTypeName(String formTypeName) {
            this.formTypeName = formTypeName;
        }

        public String getReceiveMember() {
            return receiveMember;
        }

        public void setReceiveMember(String receiveMember) {
            this.receiveMember = receiveMember;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }
    }
}
