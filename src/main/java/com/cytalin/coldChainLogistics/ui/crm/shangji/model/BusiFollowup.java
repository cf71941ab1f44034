/*
 * Mutable body for saving a follow-up record, holding ids, text, type, sale stage, a flag,
 * location and two attachment lists. Every scalar is a String, and there are no defaults or
 * checks, so unset fields stay null; how they are sent depends on the JSON library used. Unlike
 * the other models here, it does not implement Serializable. Its ImgList is imported from the crm
 * model package, which is a different class from the nested CrmCusGenjinDetailResponse.ImgList.
 */
package com.cytalin.coldChainLogistics.ui.crm.shangji.model;

import com.cytalin.coldChainLogistics.ui.crm.model.ImgList;
import java.util.List;

/**
 * 保存商机跟进记录时提交的内容（转成 JSON 发送）
 */
public class BusiFollowup {
    /**
     * This id and busiId pair matches the id and busiId pair in
     * CrmShangJiGenjinDetailResponse.CrmBusiFollowup.
     */
    private String id;
    private String busiId;
    private String title;
    private String content;
    private String followupType;
    /**
     * Only the stage value is sent; the response side carries saleStageLabel for display, and this
     * body has no field for it.
     */
    private String saleStage;
    /**
     * The field name already starts with "set", so its accessors are getSetCustFollowupFlag and
     * setSetCustFollowupFlag.
     */
    private String setCustFollowupFlag;
    /**
     * Location is sent both as city, district and address parts and as lat and lng strings;
     * nothing here checks that they agree.
     */
    private String city;
    private String district;
    private String custAddress;
    private String lat;
    private String lng;
    /**
     * Both lists share one element type; a null list is left as null rather than turned into an
     * empty one.
     */
    private List<ImgList> imgList;
    private List<ImgList> fileList;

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

    public String getSaleStage() {
        return saleStage;
    }

    public void setSaleStage(String saleStage) {
        this.saleStage = saleStage;
    }

    public String getSetCustFollowupFlag() {
        return setCustFollowupFlag;
    }

    public void setSetCustFollowupFlag(String setCustFollowupFlag) {
        this.setCustFollowupFlag = setCustFollowupFlag;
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
}
