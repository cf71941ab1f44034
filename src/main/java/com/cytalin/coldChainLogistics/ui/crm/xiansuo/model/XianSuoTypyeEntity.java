/*
 * Holds one clue category as an id and a display name.
 */
package com.cytalin.coldChainLogistics.ui.crm.xiansuo.model;

/**
 * 线索分类
 */
public class XianSuoTypyeEntity {
    /**
     * The id is a String, so comparisons must use equals rather than ==.
     */
    private String clueTypeId;
    private String typeName;

    public String getClueTypeId() {
        return clueTypeId;
    }

    public void setClueTypeId(String clueTypeId) {
        this.clueTypeId = clueTypeId;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }
}
