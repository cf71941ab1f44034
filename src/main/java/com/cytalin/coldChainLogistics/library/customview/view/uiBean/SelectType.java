/*
 * A plain Serializable bean with a no-argument constructor and setters, so it can travel in an
 * Intent or Bundle and be filled field by field. Either field may be null.
 */
package com.cytalin.coldChainLogistics.library.customview.view.uiBean;

import java.io.Serializable;

/** A chosen option: the label shown to the user and the value sent on. */
public class SelectType implements Serializable {

    private String labelName;
    private String labelValue;

    public SelectType() {
    }

    public SelectType(String labelName, String labelValue) {
        this.labelName = labelName;
        this.labelValue = labelValue;
    }

    public String getLabelName() {
        return labelName;
    }

    public void setLabelName(String labelName) {
        this.labelName = labelName;
    }

    public String getLabelValue() {
        return labelValue;
    }

    public void setLabelValue(String labelValue) {
        this.labelValue = labelValue;
    }
}
