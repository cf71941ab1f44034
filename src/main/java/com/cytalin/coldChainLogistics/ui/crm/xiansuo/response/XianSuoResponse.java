/*
 * Response carrying the clue list as XianSuoEntity items. The list starts null, so a caller should
 * check it before reading its size.
 */
package com.cytalin.coldChainLogistics.ui.crm.xiansuo.response;

import com.cytalin.coldChainLogistics.base.BaseResponse;
import com.cytalin.coldChainLogistics.ui.crm.xiansuo.model.XianSuoEntity;

import java.util.List;

/**
 * 线索
 */
public class XianSuoResponse extends BaseResponse {
    private List<XianSuoEntity> clueList;

    public List<XianSuoEntity> getClueList() {
        return clueList;
    }

    public void setClueList(List<XianSuoEntity> clueList) {
        this.clueList = clueList;
    }
}
