/*
 * Holds one home block as an icon resource int, a display text and a type string; the constructor
 * sets all three together, and setters can change them later.
 */
package com.cytalin.coldChainLogistics.ui.crm.model;

/**
 * CRM 首页的一个功能块：图标、名称和类型
 */
public class CrmMainBlockModel {
    private int img;
    private String text;
    /**
     * type is a free String; nothing here limits the values it may take.
     */
    private String type;

    public CrmMainBlockModel(int img, String text, String type) {
        this.img = img;
        this.text = text;
        this.type = type;
    }

    public int getImg() {
        return img;
    }

    public void setImg(int img) {
        this.img = img;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
