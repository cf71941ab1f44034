package com.cytalin.coldChainLogistics.ui.attendance.response;

import com.cytalin.coldChainLogistics.base.BaseResponse;
import java.io.Serializable;

/**
 * An overtime request with its approval.
 */
public class ExtraWorkApprovalResponse extends BaseResponse implements Serializable {

    private ExtraWorkApply extraWorkApply;
    private KaoQinApprovalResponse.DetailVo detailVo;
    private String isSigner;
    private String isApprover;

    public ExtraWorkApply getExtraWorkApply() {
        return extraWorkApply;
    }

    public void setExtraWorkApply(ExtraWorkApply extraWorkApply) {
        this.extraWorkApply = extraWorkApply;
    }

    public KaoQinApprovalResponse.DetailVo getDetailVo() {
        return detailVo;
    }

    public void setDetailVo(KaoQinApprovalResponse.DetailVo detailVo) {
        this.detailVo = detailVo;
    }

    public String getIsSigner() {
        return isSigner;
    }

    public void setIsSigner(String isSigner) {
        this.isSigner = isSigner;
    }

    public String getIsApprover() {
        return isApprover;
    }

    public void setIsApprover(String isApprover) {
        this.isApprover = isApprover;
    }

    public static class ExtraWorkApply implements Serializable {
        private String keyId;
        private String taskId;
        private String cardId;
        private String createName;
        private String createPhoto;
        private String createTime;
        private String reason;
        private String startTime;
        private String endTime;
        private String usedHour;
        private String usedMinute;

        public String getKeyId() {
            return keyId;
        }

        public void setKeyId(String keyId) {
            this.keyId = keyId;
        }

        public String getTaskId() {
            return taskId;
        }

        public void setTaskId(String taskId) {
            this.taskId = taskId;
        }

        public String getCardId() {
            return cardId;
        }

        public void setCardId(String cardId) {
            this.cardId = cardId;
        }

        public String getCreateName() {
            return createName;
        }

        public void setCreateName(String createName) {
            this.createName = createName;
        }

        public String getCreatePhoto() {
            return createPhoto;
        }

        public void setCreatePhoto(String createPhoto) {
            this.createPhoto = createPhoto;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getReason() {
            return reason;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public String getUsedHour() {
            return usedHour;
        }

        public void setUsedHour(String usedHour) {
            this.usedHour = usedHour;
        }

        public String getUsedMinute() {
            return usedMinute;
        }

        public void setUsedMinute(String usedMinute) {
            this.usedMinute = usedMinute;
        }
    }
}
