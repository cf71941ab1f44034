/*
 * Response holding named groups of options. Each option has a label, a value, a SelectType and two
 * flags.
 */
package com.cytalin.coldChainLogistics.ui.crm.model;

import com.cytalin.coldChainLogistics.base.BaseResponse;

import java.util.List;

/**
 * 筛选条件Model
 */

public class CrmShaiXuanModel extends BaseResponse {
    public List<SelectConditionList> selectConditionList;

    /**
     * Both nested classes are inner, so each instance needs an enclosing model. All their fields
     * start null or false.
     */
    public class SelectConditionList{
        public String name;
        public List<SelctList> list;
    }

    public class SelctList{
        public String label;
        public String value;
        public SelectType customValue;
        public boolean isfirst;
        public boolean select;;
    }
}
