/*
 * Request entity for turning a clue into a customer. It groups a customer part, a contact part and
 * a business-opportunity part, plus two string flags, behind getters and setters. All five fields
 * start non-null, so a caller can fetch a part and set its values at once. The three parts are
 * non-static inner classes, so new ones are made from an existing entity, as in entity.new
 * CrmContact().
 */
package com.cytalin.coldChainLogistics.ui.crm.xiansuo.model;

import com.cytalin.coldChainLogistics.base.BaseEntity;

/**
 * 线索转为客户
 */
public class XianSuoToCustomerEntity extends BaseEntity {

    /**
     * Created here rather than left null, so getCrmCustomer().setId(...) works on a fresh entity.
     */
    private CrmCustomer            crmCustomer           = new CrmCustomer();
    private CrmContact             crmContact            = new CrmContact();
    private CrmBusiOpportunityVO   crmBusiOpportunityVO  = new CrmBusiOpportunityVO();
    /**
     * The flags default to an empty string rather than null; the values they take are set by
     * callers.
     */
    private String                 busiFlag              ="";
    private String                 followFlag            ="";

    public class CrmCustomer{
        private  String     id ;
        private  String     customerName ;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCustomerName() {
            return customerName;
        }

        public void setCustomerName(String customerName) {
            this.customerName = customerName;
        }
    }

    public class CrmContact{
        private  String     contactName ;
        private  String     tel ;

        public String getContactName() {
            return contactName;
        }

        public void setContactName(String contactName) {
            this.contactName = contactName;
        }

        public String getTel() {
            return tel;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }
    }

    public class CrmBusiOpportunityVO{
        private String       title;
        private String       saleStage;
        private String       signDate;
        /**
         * Price and sign date are kept as strings, so no number or date check happens here;
         * callers pass them as already formatted text.
         */
        private String       price;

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
    }

    public CrmCustomer getCrmCustomer() {
        return crmCustomer;
    }

    /**
     * Setters replace the whole part, so passing null makes later chains such as
     * getCrmCustomer().getId() throw NullPointerException.
     */
    public void setCrmCustomer(CrmCustomer crmCustomer) {
        this.crmCustomer = crmCustomer;
    }

    public CrmContact getCrmContact() {
        return crmContact;
    }

    public void setCrmContact(CrmContact crmContact) {
        this.crmContact = crmContact;
    }

    public CrmBusiOpportunityVO getCrmBusiOpportunityVO() {
        return crmBusiOpportunityVO;
    }

    public void setCrmBusiOpportunityVO(CrmBusiOpportunityVO crmBusiOpportunityVO) {
        this.crmBusiOpportunityVO = crmBusiOpportunityVO;
    }

    public String getBusiFlag() {
        return busiFlag;
    }

    public void setBusiFlag(String busiFlag) {
        this.busiFlag = busiFlag;
    }

    public String getFollowFlag() {
        return followFlag;
    }

    public void setFollowFlag(String followFlag) {
        this.followFlag = followFlag;
    }
}
