/*
 * Wraps a list of ShangJiList rows together with a total amount, which arrives as a String and is
 * not recomputed from the list here.
 */
package com.cytalin.coldChainLogistics.ui.crm.shangji.response;

import com.cytalin.coldChainLogistics.base.BaseResponse;
import com.cytalin.coldChainLogistics.ui.crm.shangji.model.ShangJiList;

import java.util.List;

public class ShangJiListResponse extends BaseResponse {
    //计算总额
    private String busiCountMoney;
    //商机列表
    private List<ShangJiList> list;

    public String getBusiCountMoney() {
        return busiCountMoney;
    }

    public void setBusiCountMoney(String busiCountMoney) {
        this.busiCountMoney = busiCountMoney;
    }

    public List<ShangJiList> getList() {
        return list;
    }

    public void setList(List<ShangJiList> list) {
        this.list = list;
    }
}
