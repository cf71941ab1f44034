/*
 * Splits sales performance into a headline pair of amounts, one row per person and a table total,
 * with every amount kept as a String.
 */
package com.cytalin.coldChainLogistics.ui.crm.home.model;

import com.cytalin.coldChainLogistics.base.BaseResponse;

import java.util.List;

/**
 * 销售业绩详情：合同总额和回款总额、每人一行的表格、表格合计
 */
public class CrmYejiDetailModel extends BaseResponse {
    public PriceMap priceMap;
    public List<TableMap> tableMap;
    public TotalPriceMap totalPriceMap;

    public static class PriceMap {
        public String contractPrice;
        public String returnPrice;
    }

    /**
     * Rows and the total name the returned amount contractReturnprice, while PriceMap calls it
     * returnPrice. Nothing here checks that the rows add up to either figure.
     */
    public static class TableMap {
        public String realName;
        public String contractPrice;
        public String contractReturnprice;
    }

    public static class TotalPriceMap {
        public String contractPrice;
        public String contractReturnprice;
    }
}
