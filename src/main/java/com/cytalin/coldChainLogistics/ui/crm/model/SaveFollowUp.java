/*
 * Builds the follow-up save payload from one followup record plus separate image and file lists of
 * ImgList. All three start non-null, and both lists start empty, so a caller can fill them through
 * the getters without setting anything first.
 */
package com.cytalin.coldChainLogistics.ui.crm.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 保存跟进记录时提交的内容（转成 JSON 发送）
 */
public class SaveFollowUp {
    /**
     * Created here so that getCrmFollowup().setTitle(...) works on a fresh object; calling
     * setCrmFollowup(null) removes that guarantee.
     */
    private CrmFollowup crmFollowup = new CrmFollowup();
    private List<ImgList> imgList = new ArrayList<ImgList>();
    /**
     * fileList reuses ImgList, so images and files share the id/name/size shape and are told apart
     * only by which list holds them.
     */
    private List<ImgList> fileList = new ArrayList<ImgList>();

    public CrmFollowup getCrmFollowup() {
        return crmFollowup;
    }

    public void setCrmFollowup(CrmFollowup crmFollowup) {
        this.crmFollowup = crmFollowup;
    }

    public List<ImgList> getImgList() {
        return imgList;
    }

    /**
     * Replaces the list reference, not its contents; a null argument leaves the field null rather
     * than empty.
     */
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
    public static class CrmFollowup {
        /**
         * id, customerId and contactId are plain strings, with no check that they match existing
         * records.
         */
        private String id;
        private String customerId;
        private String contactId;
        private String title;
        private String content;
        private String followupType;
        /**
         * The location is split into city, district and custAddress; nothing here joins them into
         * one address string.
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

        public String getCustomerId() {
            return customerId;
        }

        public void setCustomerId(String customerId) {
            this.customerId = customerId;
        }

        public String getContactId() {
            return contactId;
        }

        public void setContactId(String contactId) {
            this.contactId = contactId;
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
