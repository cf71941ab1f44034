/*
 * Pairs a condition group's name and selected flag with its list of FilterModel values.
 */
package com.cytalin.coldChainLogistics.ui.crm.model;

import java.util.List;

/**
 * 一组筛选条件：名称和它的可选值
 */
public class SelectConditionModel {
    private String name;
    private boolean selected;
    /**
     * list is null until it is set; an empty list means a group with no choices.
     */
    private List<FilterModel> list;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public List<FilterModel> getList() {
        return list;
    }

    public void setList(List<FilterModel> list) {
        this.list = list;
    }
}
