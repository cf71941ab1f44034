/*
 * Response for a clue's related-information view: two counts, one business record and one customer
 * record, each reached through getters and setters. Unlike the request entities, nothing here is
 * pre-created. crmBusi and crmCustomer stay null until set, so readers must check them before
 * calling their getters. Both nested types are non-static inner classes, so a new instance needs
 * an enclosing response, as in response.new CrmBusi().
 */
package com.cytalin.coldChainLogistics.ui.crm.xiansuo.response;

import com.cytalin.coldChainLogistics.base.BaseResponse;

/**
 * 线索-相关信息
 */
public class XianSuoAboutResponse extends BaseResponse {

    /**
     * Counts are held as strings, not numbers. Turning one into an int needs a parse, which throws
     * NumberFormatException on empty or non-numeric text.
     */
    private 	String 	   crmCustomerCount;
    private 	String     crmBusiCount;
    /**
     * A single record, not a list, so only one business and one customer can be carried per
     * response.
     */
    private     CrmBusi    crmBusi;
    private     CrmCustomer crmCustomer;

    public String getCrmCustomerCount() {
        return crmCustomerCount;
    }

    public void setCrmCustomerCount(String crmCustomerCount) {
        this.crmCustomerCount = crmCustomerCount;
    }

    public String getCrmBusiCount() {
        return crmBusiCount;
    }

    public void setCrmBusiCount(String crmBusiCount) {
        this.crmBusiCount = crmBusiCount;
    }

    public CrmBusi getCrmBusi() {
        return crmBusi;
    }

    public void setCrmBusi(CrmBusi crmBusi) {
        this.crmBusi = crmBusi;
    }

    public CrmCustomer getCrmCustomer() {
        return crmCustomer;
    }

    public void setCrmCustomer(CrmCustomer crmCustomer) {
        this.crmCustomer = crmCustomer;
    }



    /**
     * saleStage and saleStageLabel are separate fields set one by one, so nothing here keeps them
     * consistent with each other.
     */
    public class CrmBusi{
        /**
         * isAttention is a string rather than a boolean, so a reader compares its text instead of
         * testing a flag.
         */
        private  String   isAttention;
        private  String   customerName;
        private  String   busiId ;
        private  String   title ;
        private  String   price ;
        private  String   signDate ;
        private  String   saleStage ;
        private  String   saleStageLabel ;

        public String getIsAttention() {
            return isAttention;
        }

        public void setIsAttention(String isAttention) {
            this.isAttention = isAttention;
        }

        public String getCustomerName() {
            return customerName;
        }

        public void setCustomerName(String customerName) {
            this.customerName = customerName;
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

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getSignDate() {
            return signDate;
        }

        public void setSignDate(String signDate) {
            this.signDate = signDate;
        }

        public String getSaleStage() {
            return saleStage;
        }

        public void setSaleStage(String saleStage) {
            this.saleStage = saleStage;
        }

        public String getSaleStageLabel() {
            return saleStageLabel;
        }

        public void setSaleStageLabel(String saleStageLabel) {
            this.saleStageLabel = saleStageLabel;
        }
    }

    /**
     * This shares its name with the customer type in XianSuoToCustomerEntity but is a separate
     * class with more fields, so the two are not interchangeable.
     */
    public class CrmCustomer{

        private  String  id;
        private  String  customerName;
        /**
         * busiTotal is a string like crmBusiCount, so sums or comparisons need parsing first.
         */
        private  String  busiTotal;
        private  String  lastFollowTime;
        private  String  customerStateLabel;
        private  String  dealState;

        public String getCustomerName() {
            return customerName;
        }

        public void setCustomerName(String customerName) {
            this.customerName = customerName;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getBusiTotal() {
            return busiTotal;
        }

        public void setBusiTotal(String busiTotal) {
            this.busiTotal = busiTotal;
        }

        public String getLastFollowTime() {
            return lastFollowTime;
        }

        public void setLastFollowTime(String lastFollowTime) {
            this.lastFollowTime = lastFollowTime;
        }

        public String getCustomerStateLabel() {
            return customerStateLabel;
        }

        public void setCustomerStateLabel(String customerStateLabel) {
            this.customerStateLabel = customerStateLabel;
        }

        public String getDealState() {
            return dealState;
        }

        public void setDealState(String dealState) {
            this.dealState = dealState;
        }
    }
}
