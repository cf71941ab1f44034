/*
 * Splits the briefing detail into a totals object, a per-person row list and four separate
 * bar-chart counts, all public and unchecked.
 */
package com.cytalin.coldChainLogistics.ui.crm.home.model;

import com.cytalin.coldChainLogistics.base.BaseResponse;

import java.util.List;

/**
 * 简报详情：合计行、每人一行的表格和柱状图的四个数
 */
public class CrmJianBaoDetailModel extends BaseResponse {
    public TotalMap totalMap;
    public List<TableData> tableData;
    /**
     * The four pillar counts sit beside totalMap, not inside it, and nothing here ties them to the
     * totals or to the sums of the table rows.
     */
    public int pillarCustomerCount;
    public int pillarClueCount;
    public int pillarBusinessCount;
    public int pillarFollowUpCount;

    public static class TotalMap {
        public String totalName;
        public int totalCustomerCount;
        public int totalClueCount;
        public int totalBusinessCount;
        public int totalFollowUpCount;
    }

    /**
     * 表格的一行：一个成员新增的客户、线索、商机和跟进数
     */
    public static class TableData {
        public String realName;
        public int customerCount;
        public int clueCount;
        public int businessCount;
        public int followUpCount;
    }
}
