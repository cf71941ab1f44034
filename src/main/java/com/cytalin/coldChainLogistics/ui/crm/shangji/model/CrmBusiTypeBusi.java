/*
 * A Serializable id-and-name pair with plain accessors; both strings start null, and whoever sets
 * them must keep the name matching the id.
 */
package com.cytalin.coldChainLogistics.ui.crm.shangji.model;

import java.io.Serializable;

/**
 * 商机所属的类型
 */
public class CrmBusiTypeBusi implements Serializable {
    private String busiTypeId;
    private String busiTypeName;

    public String getBusiTypeId() {
        return busiTypeId;
    }

    public void setBusiTypeId(String busiTypeId) {
        this.busiTypeId = busiTypeId;
    }

    public String getBusiTypeName() {
        return busiTypeName;
    }

    public void setBusiTypeName(String busiTypeName) {
        this.busiTypeName = busiTypeName;
    }
}
