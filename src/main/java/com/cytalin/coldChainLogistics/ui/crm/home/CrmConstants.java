/*
 * Supplies the three groups of entries for the CRM home grid. Each group is a list of
 * CrmMainBlockModel values that pairs a drawable, a Chinese label and a group string. The methods
 * share no state, and every call builds and returns a new ArrayList, so a caller may change the
 * list it gets without affecting later calls.
 */
package com.cytalin.coldChainLogistics.ui.crm.home;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.ui.crm.model.CrmMainBlockModel;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc: 常量
 */
public class CrmConstants {

    /**
     * Nine entries, all tagged "1", in order from 客户 to 统计报表. Edit or reorder the lines here to
     * change that group's entries or their sequence.
     */
    public static List<CrmMainBlockModel> getXsglLists() {
        List<CrmMainBlockModel> peopleModel = new ArrayList<CrmMainBlockModel>();
        peopleModel.clear();
        peopleModel.add(new CrmMainBlockModel(R.drawable.crm_kh, "客户", "1"));
        peopleModel.add(new CrmMainBlockModel(R.drawable.crm_lxr, "联系人", "1"));
        peopleModel.add(new CrmMainBlockModel(R.drawable.crm_xs, "线索", "1"));
        peopleModel.add(new CrmMainBlockModel(R.drawable.crm_sj, "商机", "1"));
        peopleModel.add(new CrmMainBlockModel(R.drawable.crm_khc, "客户池", "1"));
        peopleModel.add(new CrmMainBlockModel(R.drawable.crm_xsc, "线索池", "1"));
        peopleModel.add(new CrmMainBlockModel(R.drawable.crm_rwgl, "任务管理", "1"));
        peopleModel.add(new CrmMainBlockModel(R.drawable.crm_fjkh, "附近客户", "1"));
        peopleModel.add(new CrmMainBlockModel(R.drawable.crm_tjbb, "统计报表", "1"));

        return peopleModel;
    }

    /**
     * Five entries, all tagged "2", in order from 合同 to 售后.
     */
    public static List<CrmMainBlockModel> getXsgjLists() {
        List<CrmMainBlockModel> peopleModel = new ArrayList<CrmMainBlockModel>();
        peopleModel.clear();
        peopleModel.add(new CrmMainBlockModel(R.drawable.crm_ht, "合同", "2"));
        peopleModel.add(new CrmMainBlockModel(R.drawable.crm_sale, "销售", "2"));
        peopleModel.add(new CrmMainBlockModel(R.drawable.crm_dd, "订单", "2"));
        peopleModel.add(new CrmMainBlockModel(R.drawable.crm_cg, "采购", "2"));
        peopleModel.add(new CrmMainBlockModel(R.drawable.crm_sh, "售后", "2"));

        return peopleModel;
    }

    /**
     * Four entries, all tagged "3": 新建客户, 名片扫描, 创建任务 and 新增跟进, in that order.
     */
    public static List<CrmMainBlockModel> getXjyyLists() {
        List<CrmMainBlockModel> peopleModel = new ArrayList<CrmMainBlockModel>();
        peopleModel.clear();
        peopleModel.add(new CrmMainBlockModel(R.drawable.crm_xjkh, "新建客户", "3"));
        peopleModel.add(new CrmMainBlockModel(R.drawable.crm_xj_mingpian, "名片扫描", "3"));

        peopleModel.add(new CrmMainBlockModel(R.drawable.crm_cjrw, "创建任务", "3"));
        peopleModel.add(new CrmMainBlockModel(R.drawable.crm_xzgj, "新增跟进", "3"));

        return peopleModel;
    }
}
