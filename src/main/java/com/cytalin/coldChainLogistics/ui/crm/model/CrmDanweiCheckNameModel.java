/*
 * Response listing the customers returned by a name check, each with name, id and owner id.
 */
package com.cytalin.coldChainLogistics.ui.crm.model;

import com.cytalin.coldChainLogistics.base.BaseResponse;

import java.util.List;

/**
 * 单位check重名
 */

public class CrmDanweiCheckNameModel extends BaseResponse {
    /**
     * Null until assigned, so an absent list and an empty list are different cases.
     */
    public List<DanWeiCheckName>  customerNameList;

    public static class DanWeiCheckName{
        public String customerName;
        public String id;
        public String ownerId;
    }
}
