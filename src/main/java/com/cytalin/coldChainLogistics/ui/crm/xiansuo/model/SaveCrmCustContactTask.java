/*
 * Payload for saving a follow-up task on a clue: a task part, a card part with plan dates and
 * users, and file and image lists.
 */
package com.cytalin.coldChainLogistics.ui.crm.xiansuo.model;

import com.cytalin.coldChainLogistics.ui.crm.model.ImgList;

import java.util.ArrayList;
import java.util.List;

public class SaveCrmCustContactTask {

    public CrmCustContactTask crmClueTask = new CrmCustContactTask();
    public CrmCardInfoVO     crmCardInfoVO = new CrmCardInfoVO();
    public List<ImgList>     appUploadFile = new ArrayList<>();
    public List<ImgList>     appUploadImg  = new ArrayList<>();


    /**
     * These are inner, not static, classes, so instances can only be made through an enclosing
     * SaveCrmCustContactTask.
     */
    public class CrmCustContactTask{
        public String clueId;      // 线索ID
        public String followupType;
    }

    public class CrmCardInfoVO{
        public String cardDesc;
        public String cardName;
        public String cardUsers;
        public String planBegin;
        public String planEnd;
    }


}
