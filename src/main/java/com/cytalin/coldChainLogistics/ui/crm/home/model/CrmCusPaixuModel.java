/*
 * Public fields set together by the only constructor. The selection is changed by writing select
 * directly.
 */
package com.cytalin.coldChainLogistics.ui.crm.home.model;

/**
 * 一个排序方式：名称、提交的排序值、是否选中
 */
public class CrmCusPaixuModel {
    public String name;
    public String sortType;
    public boolean select;

    public CrmCusPaixuModel(String name, String sortType, boolean select) {
        this.name = name;
        this.sortType = sortType;
        this.select = select;
    }
}
