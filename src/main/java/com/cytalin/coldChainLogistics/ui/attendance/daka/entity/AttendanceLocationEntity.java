/*
 * Serializable data holder for one check-in location, linked to its group by attendgroupId.
 * Coordinates and rank are kept as strings.
 */
package com.cytalin.coldChainLogistics.ui.attendance.daka.entity;

import com.cytalin.coldChainLogistics.base.BaseEntity;

import java.io.Serializable;

/**
*******************************************************************
* @类描述 考勤地点实体
*******************************************************************
*/
public class AttendanceLocationEntity extends BaseEntity implements Serializable {
	
	public String keyId;
	public String attendgroupId;
	public String locationName;
	public String locationLat;
	public String locationLon;
	public String locationRank;
}
