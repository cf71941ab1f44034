/*
 * Request payload for saving a contact follow-up task. It carries task ids and follow-up type, a
 * card with description, name, users and planned start and end, plus file and image lists of
 * ImgList. Every top-level field starts non-null, but both nested classes are inner and their
 * string fields start null.
 */
package com.cytalin.coldChainLogistics.ui.crm.model;

import java.util.ArrayList;
import java.util.List;

public class SaveCrmCustContactTask {

    public CrmCustContactTask crmCustContactTask = new CrmCustContactTask();
    public CrmCardInfoVO crmCardInfoVO = new CrmCardInfoVO();
    public List<ImgList> appUploadFile = new ArrayList<>();
    public List<ImgList> appUploadImg= new ArrayList<>();

    public class CrmCustContactTask {
        public String contactId;
        public String customerId;
        public String followupType;
    }

    public class CrmCardInfoVO {
        public String cardDesc;
        public String cardName;
        public String cardUsers;
        public String planBegin;
        public String planEnd;
    }

}
