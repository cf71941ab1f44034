/*
 * Carries the clue detail reply on top of BaseResponse: one CrmClue record, lists of its addresses
 * and contact methods, and ImgList lists for uploaded images and files. The outer class and all
 * three nested types implement Serializable, so the whole reply can go into an Intent or Bundle as
 * long as BaseResponse and ImgList are serializable too. Every field is a String, record or list
 * that stays null until set, so readers should check before use.
 */
package com.cytalin.coldChainLogistics.ui.crm.xiansuo.response;

import com.cytalin.coldChainLogistics.base.BaseResponse;
import com.cytalin.coldChainLogistics.ui.crm.model.ImgList;
import java.io.Serializable;
import java.util.List;

/**
 * 线索详情：线索本身、地址、联系方式、图片和附件
 */
public class XianSuoDetailResponse extends BaseResponse implements Serializable {
    /**
     * A single record rather than a list, unlike the address and contact fields beside it.
     */
    private CrmClue crmClue;
    /**
     * Holds zero, one or several addresses, and is null until set.
     */
    private List<CrmClueAddress> crmClueAddress;
    /**
     * Each entry pairs a contact type code and its name with a description string.
     */
    private List<CrmClueContacType> crmClueContactType;
    /**
     * Images and attachments share ImgList and differ only by the list they sit in.
     */
    private List<ImgList> appUploadImg;
    /**
     * Attachments; like the images, null until set.
     */
    private List<ImgList> appUploadFile;

    public CrmClue getCrmClue() {
        return crmClue;
    }

    public void setCrmClue(CrmClue crmClue) {
        this.crmClue = crmClue;
    }

    public List<CrmClueAddress> getCrmClueAddress() {
        return crmClueAddress;
    }

    public void setCrmClueAddress(List<CrmClueAddress> crmClueAddress) {
        this.crmClueAddress = crmClueAddress;
    }

    public List<CrmClueContacType> getCrmClueContactType() {
        return crmClueContactType;
    }

    public void setCrmClueContactType(List<CrmClueContacType> crmClueContactType) {
        this.crmClueContactType = crmClueContactType;
    }

    public List<ImgList> getAppUploadImg() {
        return appUploadImg;
    }

    public void setAppUploadImg(List<ImgList> appUploadImg) {
        this.appUploadImg = appUploadImg;
    }

    public List<ImgList> getAppUploadFile() {
        return appUploadFile;
    }

    public void setAppUploadFile(List<ImgList> appUploadFile) {
        this.appUploadFile = appUploadFile;
    }

    /**
     * 线索本身
     */
    public static class CrmClue implements Serializable {
        /**
         * The clue's own id. The addresses and contact methods travel beside this record in the
         * outer class, not inside it.
         */
        private String id;
        private String contactName;
        /**
         * Kept beside contactName; this class does not tie the two together.
         */
        private String contactAlias;
        private String customerName;
        private String tel;
        private String dept;
        private String title;
        private String remark;
        /**
         * src with srcLabel, like status with statusLabel, comes as a code plus a display label,
         * both strings, and nothing here keeps each pair in step.
         */
        private String src;
        private String srcLabel;
        private String status;
        private String statusLabel;
        /**
         * A String flag, so any check compares text rather than a boolean.
         */
        private String isAttention;
        /**
         * Already a time string; nothing here parses or formats it.
         */
        private String followTimeStr;
        /**
         * A separate field from contactName and contactAlias, with no link to either made here.
         */
        private String realName;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getContactName() {
            return contactName;
        }

        public void setContactName(String contactName) {
            this.contactName = contactName;
        }

        public String getContactAlias() {
            return contactAlias;
        }

        public void setContactAlias(String contactAlias) {
            this.contactAlias = contactAlias;
        }

        public String getCustomerName() {
            return customerName;
        }

        public void setCustomerName(String customerName) {
            this.customerName = customerName;
        }

        public String getTel() {
            return tel;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }

        public String getDept() {
            return dept;
        }

        public void setDept(String dept) {
            this.dept = dept;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getSrc() {
            return src;
        }

        public void setSrc(String src) {
            this.src = src;
        }

        public String getSrcLabel() {
            return srcLabel;
        }

        public void setSrcLabel(String srcLabel) {
            this.srcLabel = srcLabel;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getStatusLabel() {
            return statusLabel;
        }

        public void setStatusLabel(String statusLabel) {
            this.statusLabel = statusLabel;
        }

        public String getIsAttention() {
            return isAttention;
        }

        public void setIsAttention(String isAttention) {
            this.isAttention = isAttention;
        }

        public String getFollowTimeStr() {
            return followTimeStr;
        }

        public void setFollowTimeStr(String followTimeStr) {
            this.followTimeStr = followTimeStr;
        }

        public String getRealName() {
            return realName;
        }

        public void setRealName(String realName) {
            this.realName = realName;
        }
    }

    /**
     * 线索的一个地址
     */
    public static class CrmClueAddress implements Serializable {
        /**
         * The address row's own id, separate from the clue's id in CrmClue.
         */
        private String id;
        /**
         * Each region level comes as a code and a name: province with provinceName, city with
         * cityName, and district with districtName.
         */
        private String province;
        private String provinceName;
        private String city;
        private String cityName;
        private String district;
        private String districtName;
        /**
         * street and address are separate strings. Nothing here joins the parts into one line, so
         * a display line such as provinceName + cityName + districtName + address is built by the
         * caller.
         */
        private String street;
        private String address;
        /**
         * Coordinates are strings, so map use needs Double.parseDouble on each, and either may
         * still be null.
         */
        private String lat;
        private String lng;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public String getProvinceName() {
            return provinceName;
        }

        public void setProvinceName(String provinceName) {
            this.provinceName = provinceName;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getCityName() {
            return cityName;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public String getDistrict() {
            return district;
        }

        public void setDistrict(String district) {
            this.district = district;
        }

        public String getDistrictName() {
            return districtName;
        }

        public void setDistrictName(String districtName) {
            this.districtName = districtName;
        }

        public String getStreet() {
            return street;
        }

        public void setStreet(String street) {
            this.street = street;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getLat() {
            return lat;
        }

        public void setLat(String lat) {
            this.lat = lat;
        }

        public String getLng() {
            return lng;
        }

        public void setLng(String lng) {
            this.lng = lng;
        }
    }

    /**
     * 线索的一种联系方式
     */
    public static class CrmClueContacType implements Serializable {
        /**
         * The code, with contactTypeName as its label and contactDesc as free text; no list of
         * codes is defined here.
         */
        private String contactType;
        private String contactTypeName;
        private String contactDesc;

        public String getContactType() {
            return contactType;
        }

        public void setContactType(String contactType) {
            this.contactType = contactType;
        }

        public String getContactTypeName() {
            return contactTypeName;
        }

        public void setContactTypeName(String contactTypeName) {
            this.contactTypeName = contactTypeName;
        }

        public String getContactDesc() {
            return contactDesc;
        }

        public void setContactDesc(String contactDesc) {
            this.contactDesc = contactDesc;
        }
    }
}
