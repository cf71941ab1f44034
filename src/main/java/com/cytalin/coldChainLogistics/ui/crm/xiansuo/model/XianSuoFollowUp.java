/*
 * Bundles a clue follow-up record with two ImgList lists, one for images and one for files. The
 * record is created along with the object, so its fields can be filled right after construction.
 * The two lists stay null until set.
 */
package com.cytalin.coldChainLogistics.ui.crm.xiansuo.model;

import com.cytalin.coldChainLogistics.ui.crm.model.ImgList;
import java.io.Serializable;
import java.util.List;

/**
 * 保存线索跟进记录时提交的内容（转成 JSON 发送）
 */
public class XianSuoFollowUp {
    /**
     * Created eagerly, so code can write getCrmClueFollowup().setTitle(t) on a new instance; it is
     * null only if a caller sets null.
     */
    private CrmClueFollowup crmClueFollowup = new CrmClueFollowup();
    /**
     * Images and files share the ImgList type and are told apart only by the list that holds them.
     */
    private List<ImgList> imgList;
    private List<ImgList> fileList;

    public CrmClueFollowup getCrmClueFollowup() {
        return crmClueFollowup;
    }

    public void setCrmClueFollowup(CrmClueFollowup crmClueFollowup) {
        this.crmClueFollowup = crmClueFollowup;
    }

    public List<ImgList> getImgList() {
        return imgList;
    }

    public void setImgList(List<ImgList> imgList) {
        this.imgList = imgList;
    }

    public List<ImgList> getFileList() {
        return fileList;
    }

    public void setFileList(List<ImgList> fileList) {
        this.fileList = fileList;
    }

    /**
     * 跟进记录本身
     */
    public static class CrmClueFollowup implements Serializable {
        /**
         * The record's own id, kept apart from clueId, which links the record to its clue.
         */
        private String id;
        private String clueId;
        private String title;
        private String content;
        /**
         * A String code; this class lists no allowed values.
         */
        private String followupType;
        /**
         * City, district and address are independent strings, and nothing here checks that they
         * match.
         */
        private String city;
        private String district;
        private String custAddress;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getClueId() {
            return clueId;
        }

        public void setClueId(String clueId) {
            this.clueId = clueId;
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

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getDistrict() {
            return district;
        }

        public void setDistrict(String district) {
            this.district = district;
        }

        public String getCustAddress() {
            return custAddress;
        }

        public void setCustAddress(String custAddress) {
            this.custAddress = custAddress;
        }
    }
}
