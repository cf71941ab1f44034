/*
 * Holds a chosen value and its parent as two strings; parent is text, not a link to another
 * object.
 */
package com.cytalin.coldChainLogistics.ui.assets.entity;

import com.cytalin.coldChainLogistics.base.BaseEntity;

/**
 * 资产筛选的结果：选中的类型值和它所在的上级行
 */
public class AssetMine extends BaseEntity {
    private String value;
    private String parent;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getParent() {
        return parent;
    }

    public void setParent(String parent) {
        this.parent = parent;
    }
}
