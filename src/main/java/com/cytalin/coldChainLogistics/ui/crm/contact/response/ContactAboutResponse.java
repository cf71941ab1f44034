/*
 * Holds the server reply for a contact's related customer: one nested customer record plus a
 * customer count, both set and read through plain getters and setters. Every value, including the
 * count, the total and the follow-up time, is kept as a String, so any numeric or date use has to
 * parse it at the caller.
 */
package com.cytalin.coldChainLogistics.ui.crm.contact.response;

import com.cytalin.coldChainLogistics.base.BaseResponse;

public class ContactAboutResponse extends BaseResponse {
   private CrmCustomer crmCustomer;
   /**
    * Kept as text, so an absent count stays null rather than zero.
    */
   private String crmCustomerCount;

   public String getCrmCustomerCount() {
      return this.crmCustomerCount;
   }

   public void setCrmCustomerCount(String crmCustomerCount) {
      this.crmCustomerCount = crmCustomerCount;
   }

   public CrmCustomer getCrmCustomer() {
      return this.crmCustomer;
   }

   public void setCrmCustomer(CrmCustomer crmCustomer) {
      this.crmCustomer = crmCustomer;
   }

   /**
    * A non-static inner class, so creating one directly in code needs an enclosing
    * ContactAboutResponse instance. Its fields are text only and are not validated here.
    */
   public class CrmCustomer {
      private String busiTotal;
      private String customerName;
      private String customerStateLabel;
      private String dealState;
      private String id;
      private String lastFollowTime;

      public String getCustomerName() {
         return this.customerName;
      }

      public void setCustomerName(String customerName) {
         this.customerName = customerName;
      }

      public String getId() {
         return this.id;
      }

      public void setId(String id) {
         this.id = id;
      }

      public String getBusiTotal() {
         return this.busiTotal;
      }

      public void setBusiTotal(String busiTotal) {
         this.busiTotal = busiTotal;
      }

      public String getLastFollowTime() {
         return this.lastFollowTime;
      }

      public void setLastFollowTime(String lastFollowTime) {
         this.lastFollowTime = lastFollowTime;
      }

      public String getCustomerStateLabel() {
         return this.customerStateLabel;
      }

      public void setCustomerStateLabel(String customerStateLabel) {
         this.customerStateLabel = customerStateLabel;
      }

      public String getDealState() {
         return this.dealState;
      }

      public void setDealState(String dealState) {
         this.dealState = dealState;
      }
   }
}
