/*
 * Serializable holder for one organisation the user manages: its id, its name, its type and the
 * number of join requests waiting in it. Each value is set and read through a plain getter and
 * setter.
 */
package com.cytalin.coldChainLogistics.ui.organ.bean;

import java.io.Serializable;

/**
 * An organisation the user manages with the number of join requests waiting in it.
 */
public class OrganApply implements Serializable {
    private String keyId;
    private String organName;
    /**
     * Kept as text, not a number, so any sum over entries must parse it first.
     */
    private String count;
    private String type;

    public String getKeyId() {
        return keyId;
    }

    public void setKeyId(String keyId) {
        this.keyId = keyId;
    }

    public String getOrganName() {
        return organName;
    }

    public void setOrganName(String organName) {
        this.organName = organName;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
