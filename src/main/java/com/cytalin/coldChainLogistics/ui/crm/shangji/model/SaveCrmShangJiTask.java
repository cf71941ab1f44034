/*
 * Bundles what is saved for an opportunity follow-up: the CrmBusiTask ids, a CrmCardInfoVo, and
 * lists of files and images. All four parts start as new empty objects, so a fresh instance can be
 * filled through its getters.
 */
package com.cytalin.coldChainLogistics.ui.crm.shangji.model;

import com.cytalin.coldChainLogistics.ui.crm.model.ImgList;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** 保存商机跟踪 */
public class SaveCrmShangJiTask implements Serializable {
    private CrmBusiTask crmBusiTask = new CrmBusiTask();
    private CrmCardInfoVo crmCardInfoVO = new CrmCardInfoVo();
    /**
     * Both lists are public and also exposed by getters, so either route reaches the same list
     * object.
     */
    public List<ImgList> appUploadFile = new ArrayList<>();
    public List<ImgList> appUploadImg = new ArrayList<>();

    public CrmBusiTask getCrmBusiTask() {
        return crmBusiTask;
    }

    public void setCrmBusiTask(CrmBusiTask crmBusiTask) {
        this.crmBusiTask = crmBusiTask;
    }

    public CrmCardInfoVo getCrmCardInfoVO() {

        return crmCardInfoVO;
    }

    public void setCrmCardInfoVO(CrmCardInfoVo crmCardInfoVO) {
        this.crmCardInfoVO = crmCardInfoVO;
    }

    public List<ImgList> getAppUploadFile() {
        return appUploadFile;
    }

    public void setAppUploadFile(List<ImgList> appUploadFile) {
        this.appUploadFile = appUploadFile;
    }

    public List<ImgList> getAppUploadImg() {
        return appUploadImg;
    }

    public void setAppUploadImg(List<ImgList> appUploadImg) {
        this.appUploadImg = appUploadImg;
    }
}
