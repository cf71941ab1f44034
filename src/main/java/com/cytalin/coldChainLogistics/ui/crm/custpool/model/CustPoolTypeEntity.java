/*
 * Holds two strings with getters and setters and no checks, so any value, including null, is
 * stored as given.
 */
package com.cytalin.coldChainLogistics.ui.crm.custpool.model;

import com.cytalin.coldChainLogistics.base.BaseEntity;

/**
 * 客户池的一个分类（公海）：id 和名称
 */
public class CustPoolTypeEntity extends BaseEntity {
    private String id;
    private String poolName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPoolName() {
        return poolName;
    }

    public void setPoolName(String poolName) {
        this.poolName = poolName;
    }
}
