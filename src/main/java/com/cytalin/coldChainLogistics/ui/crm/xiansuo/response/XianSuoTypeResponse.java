/*
 * Response carrying the available clue types as XianSuoTypyeEntity items in crmClueTypeList. The
 * list stays null until set and should be checked before use.
 */
package com.cytalin.coldChainLogistics.ui.crm.xiansuo.response;

import com.cytalin.coldChainLogistics.base.BaseResponse;
import com.cytalin.coldChainLogistics.ui.crm.xiansuo.model.XianSuoTypyeEntity;

import java.util.List;

/**
 * 线索-类型
 */
public class XianSuoTypeResponse extends BaseResponse {
    private List<XianSuoTypyeEntity> crmClueTypeList;

    public List<XianSuoTypyeEntity> getCrmClueTypeList() {
        return crmClueTypeList;
    }

    public void setCrmClueTypeList(List<XianSuoTypyeEntity> crmClueTypeList) {
        this.crmClueTypeList = crmClueTypeList;
    }
}
