/*
 * Pairs a control kind, held as a SelectType, with its text content. The constructor sets both,
 * and getters and setters change them later.
 */
package com.cytalin.coldChainLogistics.ui.crm.model;

import com.cytalin.coldChainLogistics.base.BaseEntity;

public class AddContactModel extends BaseEntity {
    public SelectType type; //控件类型
    public String discrption;//控件内容

    /**
     * Neither argument is checked, so a null type or null text is stored as given.
     */
    public AddContactModel(SelectType type, String discrption){
        this.type = type;
        this.discrption = discrption;
    }

    public SelectType getType() {
        return type;
    }

    public void setType(SelectType type) {
        this.type = type;
    }

    public String getDiscrption() {
        return discrption;
    }

    public void setDiscrption(String discrption) {
        this.discrption = discrption;
    }
}
