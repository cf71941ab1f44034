/*
 * Groups the data of one new business opportunity: the opportunity fields in CrmBusiOpportunityVO,
 * a CrmBusiTypeBusi, and two ImgList lists for files and images. Each part is created non-null
 * along with the model, so callers can fill it through the getters without null checks. A setter
 * can still replace a part, including with null.
 */
package com.cytalin.coldChainLogistics.ui.crm.shangji.model;

import com.cytalin.coldChainLogistics.base.BaseEntity;
import com.cytalin.coldChainLogistics.ui.crm.model.ImgList;

import java.util.ArrayList;
import java.util.List;

public class NewShangJiModel extends BaseEntity {
    /**
     * A non-static inner class, so each instance is tied to a NewShangJiModel, and outside code
     * must create one as outerModel.new CrmBusiOpportunityVO(). All nine fields are strings,
     * including price and signDate, so no number or date checks happen here.
     */
    public class CrmBusiOpportunityVO{
        private String id;
        private String customerId;
        private String title;
        private String saleStage;
        private String signDate;
        private String price;
        private String busiSrc;
        private String content;
        private String remark;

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

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getSaleStage() {
            return saleStage;
        }

        public void setSaleStage(String saleStage) {
            this.saleStage = saleStage;
        }

        public String getSignDate() {
            return signDate;
        }

        public void setSignDate(String signDate) {
            this.signDate = signDate;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getBusiSrc() {
            return busiSrc;
        }

        public void setBusiSrc(String busiSrc) {
            this.busiSrc = busiSrc;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }
    }

    /**
     * Created with this model as its outer instance.
     */
    private CrmBusiOpportunityVO crmBusiOpportunityVO=new CrmBusiOpportunityVO();
    private CrmBusiTypeBusi crmBusiTypeBusi=new CrmBusiTypeBusi();
    private List<ImgList> appUploadFile=new ArrayList<>();
    private List<ImgList> appUploadImg=new ArrayList<>();


    public CrmBusiOpportunityVO getCrmBusiOpportunityVO() {
        return crmBusiOpportunityVO;
    }

    public void setCrmBusiOpportunityVO(CrmBusiOpportunityVO crmBusiOpportunityVO) {
        this.crmBusiOpportunityVO = crmBusiOpportunityVO;
    }

    public CrmBusiTypeBusi getCrmBusiTypeBusi() {
        return crmBusiTypeBusi;
    }

    public void setCrmBusiTypeBusi(CrmBusiTypeBusi crmBusiTypeBusi) {
        this.crmBusiTypeBusi = crmBusiTypeBusi;
    }

    /**
     * Returns the live list, so adding to it changes the model directly; getAppUploadImg behaves
     * the same way.
     */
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
