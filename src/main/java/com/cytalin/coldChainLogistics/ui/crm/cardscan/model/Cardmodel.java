/*
 * Plain holder of one contact entry from a card, made of type, name and content strings, each null
 * until set. Unlike BusinessCardModel, it is not Serializable.
 */
package com.cytalin.coldChainLogistics.ui.crm.cardscan.model;

/**
 * 名片上的一项联系方式：类型、名称和内容
 */
public class Cardmodel {
    private String type;
    private String name;
    private String content;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
