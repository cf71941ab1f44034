/*
 * Holds a classification's display name and its id. The constructor sets both, and setters change
 * them later.
 */
package com.cytalin.coldChainLogistics.ui.crm.model;

public class CrmContactClassList {
    public String typeName;
    public String contactClassId;

    /**
     * Argument order is name first, then id. Both are strings, so swapping them still compiles.
     */
    public CrmContactClassList( String typeName, String contactClassId){
        this.typeName = typeName;
        this.contactClassId = contactClassId;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getContactClassId() {
        return contactClassId;
    }

    public void setContactClassId(String contactClassId) {
        this.contactClassId = contactClassId;
    }
}
