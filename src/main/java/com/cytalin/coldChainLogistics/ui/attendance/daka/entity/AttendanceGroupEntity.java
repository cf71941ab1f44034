/*
 * Serializable data holder for one attendance group: its id, name and outwork check flag, plus the
 * lists of check-in locations and Wi-Fi networks that belong to it.
 */
package com.cytalin.coldChainLogistics.ui.attendance.daka.entity;

import com.cytalin.coldChainLogistics.base.BaseEntity;

import java.io.Serializable;
import java.util.List;

/**
*******************************************************************
* @类描述 考勤组实体
*******************************************************************
*/
public class AttendanceGroupEntity extends BaseEntity implements Serializable {

	public String keyId;
	public String attendgroupName;
	public String outworkCheckFlag;
	public List<AttendanceLocationEntity> locationList;
	public List<AttendanceWifiEntity> wifiList;
}
