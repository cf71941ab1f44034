/*
 * OrmLite table of trace points. Each row holds a generated int id, the owning userId and string
 * coordinates. id has no setter because OrmLite assigns it when a row is created. Until then it
 * reads 0.
 */
package com.cytalin.coldChainLogistics.ui.coldchain.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 司机轨迹的一个定位点（bd09ll 坐标），按登录用户保存在本地库
 */
@DatabaseTable(tableName = "driver_trace_point")
public class PointEntity {
    @DatabaseField(generatedId = true)
    private int id;
    @DatabaseField
    private String userId;
    /**
     * Coordinates are stored as strings, so readers must parse them before building a map point.
     */
    @DatabaseField
    private String latitude;
    @DatabaseField
    private String longitude;

    public int getId() {
        return id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }
}
