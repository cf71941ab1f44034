/*
 * Holds one clue pool's id, name and clue count, all as plain Strings with getters and setters.
 */
package com.cytalin.coldChainLogistics.ui.crm.xiansuopool.model;

/**
 * 线索池：名称和线索数
 */
public class XianSuoPoolTypeEntity {
    private String id;
    private String poolName;
    /**
     * The count is text, so it must be parsed before any arithmetic.
     */
    private String clueCount;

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

    public String getClueCount() {
        return clueCount;
    }

    public void setClueCount(String clueCount) {
        this.clueCount = clueCount;
    }
}
