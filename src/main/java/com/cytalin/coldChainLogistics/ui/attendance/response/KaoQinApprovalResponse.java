/*
 * Carries a missed clock-in form in SupplementApply, its workrank as BanCiEntity and workrankTime
 * as WorkrankTimeEntity, and a DetailVo holding the task details, approvers and copied members.
 * DetailVo and ApproverList are nested here but are also used by EvecApprovalResponse and
 * LeaveApprovalResponse, so changing them changes those answers too. isSigner and isApprover come
 * as text.
 */
package com.cytalin.coldChainLogistics.ui.attendance.response;

import com.cytalin.coldChainLogistics.base.BaseResponse;
import com.cytalin.coldChainLogistics.ui.attendance.entity.BanCiEntity;
import com.cytalin.coldChainLogistics.ui.attendance.entity.TaskDetails;
import com.cytalin.coldChainLogistics.ui.attendance.entity.WorkrankTimeEntity;
import java.io.Serializable;
import java.util.List;

/**
 * A missed clock-in request with its approval; also the answer of approve and sign.
 */
public class KaoQinApprovalResponse extends BaseResponse implements Serializable {

    /**
     * Null until parsed or set, like every field in this class.
     */
    private SupplementApply supplementApply;
    private BanCiEntity workrank;
    private WorkrankTimeEntity workrankTime;
    private DetailVo detailVo;
    /**
     * Text, not a boolean; callers test its string value, as they do for isApprover.
     */
    private String isSigner;
    private String isApprover;

    public SupplementApply getSupplementApply() {
        return supplementApply;
    }

    public void setSupplementApply(SupplementApply supplementApply) {
        this.supplementApply = supplementApply;
    }

    public BanCiEntity getWorkrank() {
        return workrank;
    }

    public void setWorkrank(BanCiEntity workrank) {
        this.workrank = workrank;
    }

    public WorkrankTimeEntity getWorkrankTime() {
        return workrankTime;
    }

    public void setWorkrankTime(WorkrankTimeEntity workrankTime) {
        this.workrankTime = workrankTime;
    }

    public DetailVo getDetailVo() {
        return detailVo;
    }

    public void setDetailVo(DetailVo detailVo) {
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

    /**
     * The request form; all of its fields are Strings as sent, so supplementTime needs parsing
     * before any date arithmetic.
     */
    public static class SupplementApply implements Serializable {
        private String keyId;
        private String taskId;
        private String cardId;
        private String createName;
        private String createPhoto;
        private String createTime;
        private String reason;
        private String supplementTime;
        private String supplementType;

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

        public String getSupplementTime() {
            return supplementTime;
        }

        public void setSupplementTime(String supplementTime) {
            this.supplementTime = supplementTime;
        }

        public String getSupplementType() {
            return supplementType;
        }

        public void setSupplementType(String supplementType) {
            this.supplementType = supplementType;
        }
    }

    /**
     * Groups the task details with two member lists; approverList and ccList share the
     * ApproverList type, so one item type serves both.
     */
    public static class DetailVo implements Serializable {
        private TaskDetails detailsVo;
        /**
         * Either list may be null when absent from the answer, so check it before iterating.
         */
        private List<ApproverList> approverList;
        private List<ApproverList> ccList;

        public TaskDetails getDetailsVo() {
            return detailsVo;
        }

        public void setDetailsVo(TaskDetails detailsVo) {
            this.detailsVo = detailsVo;
        }

        public List<ApproverList> getApproverList() {
            return approverList;
        }

        public void setApproverList(List<ApproverList> approverList) {
            this.approverList = approverList;
        }

        public List<ApproverList> getCcList() {
            return ccList;
        }

        public void setCcList(List<ApproverList> ccList) {
            this.ccList = ccList;
        }
    }

    /**
     * One member as id, name and photo, used both for approvers and for copied members.
     */
    public static class ApproverList implements Serializable {
        private String memberId;
        private String memberName;
        private String memberPhoto;

        public String getMemberId() {
            return memberId;
        }

        public void setMemberId(String memberId) {
            this.memberId = memberId;
        }

        public String getMemberName() {
            return memberName;
        }

        public void setMemberName(String memberName) {
            this.memberName = memberName;
        }

        public String getMemberPhoto() {
            return memberPhoto;
        }

        public void setMemberPhoto(String memberPhoto) {
            this.memberPhoto = memberPhoto;
        }
    }
}
