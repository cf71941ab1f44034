/*
 * Pairs a group title with a list of dictionary items. The getter returns the stored list itself,
 * which is how the ledger's loadFilter adds items to a group after creating it.
 */
package com.cytalin.coldChainLogistics.ui.assets.entity;

import com.cytalin.coldChainLogistics.base.BaseEntity;
import java.util.List;

/**
 * 两级筛选的一个上级项和它的下级类型
 */
public class AssetSelectEntitiy extends BaseEntity {
    private String selecttitle;
    private List<AssetTypeList> assettypelist;

    public String getSelecttitle() {
        return selecttitle;
    }

    public void setSelecttitle(String selecttitle) {
        this.selecttitle = selecttitle;
    }

    public List<AssetTypeList> getAssettypelist() {
        return assettypelist;
    }

    public void setAssettypelist(List<AssetTypeList> assettypelist) {
        this.assettypelist = assettypelist;
    }
}
