/*
 * Serializable holder for one organisation the user manages: its id, name and type, each exposed
 * through a plain getter and setter. OrganManagerListResponse carries a list of these.
 */
package com.cytalin.coldChainLogistics.ui.organ.bean;

import java.io.Serializable;

/**
 * An organisation the user manages.
 */
public class OrganManagerList implements Serializable {
    private String organId;
    private String organName;
    private String type;

    public String getOrganId() {
        return organId;
    }

    public void setOrganId(String organId) {
        this.organId = organId;
    }

    public String getOrganName() {
        return organName;
    }

    public void setOrganName(String organName) {
        this.organName = organName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
