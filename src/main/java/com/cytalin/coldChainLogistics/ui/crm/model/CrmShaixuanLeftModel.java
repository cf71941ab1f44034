/*
 * Keeps one left-side filter entry's name and selected state, public and also reachable through
 * accessors. The empty constructor leaves the name null and the flag false.
 */
package com.cytalin.coldChainLogistics.ui.crm.model;


/**
 * 筛选弹窗左侧的一项
 */
public class CrmShaixuanLeftModel {
    public String name;
    public boolean select;

    public CrmShaixuanLeftModel() {
    }

    public CrmShaixuanLeftModel(String name, boolean select) {
        this.name = name;
        this.select = select;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
