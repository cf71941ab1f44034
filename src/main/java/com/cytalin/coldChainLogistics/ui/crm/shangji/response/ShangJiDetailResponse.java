/*
 * Holds the detail reply for one ShangJi item: its basic record, its type and subtype entries, its
 * team members, uploaded files and images, and a user id string. Fields are plain getter and
 * setter pairs with no defaults, so every list stays null until it is set.
 */
package com.cytalin.coldChainLogistics.ui.crm.shangji.response;

import com.cytalin.coldChainLogistics.base.BaseResponse;
import com.cytalin.coldChainLogistics.ui.crm.model.common.UploadFile;
import com.cytalin.coldChainLogistics.ui.crm.shangji.model.CrmBusiOpportunity;
import com.cytalin.coldChainLogistics.ui.crm.shangji.model.CrmBusiOwner;
import com.cytalin.coldChainLogistics.ui.crm.shangji.model.CrmBusiTypeBusi;

import java.io.Serializable;
import java.util.List;

public class ShangJiDetailResponse extends BaseResponse implements Serializable {
    //类型 和 子类型
    private List<CrmBusiTypeBusi> crmBusiTypeBusi;
    //商机团队成员
    private List<CrmBusiOwner> crmBusiOwner;
    //商机基本信息
    private CrmBusiOpportunity crmBusiOpportunity;
    //文件
    private List<UploadFile> appUploadFile;
    //图片
    private List<UploadFile> appUploadImg;
    //user Id
    private  String userIds;

    public List<CrmBusiTypeBusi> getCrmBusiTypeBusi() {
        return crmBusiTypeBusi;
    }

    public void setCrmBusiTypeBusi(List<CrmBusiTypeBusi> crmBusiTypeBusi) {
        this.crmBusiTypeBusi = crmBusiTypeBusi;
    }

    public List<CrmBusiOwner> getCrmBusiOwner() {
        return crmBusiOwner;
    }

    public void setCrmBusiOwner(List<CrmBusiOwner> crmBusiOwner) {
        this.crmBusiOwner = crmBusiOwner;
    }

    public List<UploadFile> getAppUploadFile() {
        return appUploadFile;
    }

    public void setAppUploadFile(List<UploadFile> appUploadFile) {
        this.appUploadFile = appUploadFile;
    }

    public List<UploadFile> getAppUploadImg() {
        return appUploadImg;
    }

    public void setAppUploadImg(List<UploadFile> appUploadImg) {
        this.appUploadImg = appUploadImg;
    }

    public String getUserIds() {
        return userIds;
    }

    public void setUserIds(String userIds) {
        this.userIds = userIds;
    }

    public CrmBusiOpportunity getCrmBusiOpportunity() {
        return crmBusiOpportunity;
    }

    public void setCrmBusiOpportunity(CrmBusiOpportunity crmBusiOpportunity) {
        this.crmBusiOpportunity = crmBusiOpportunity;
    }
}
