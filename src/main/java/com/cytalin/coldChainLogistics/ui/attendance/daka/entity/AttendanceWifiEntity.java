/*
 * Serializable data holder for one check-in Wi-Fi network, linked to its group by attendgroupId
 * and holding the network's MAC address and display name.
 */
package com.cytalin.coldChainLogistics.ui.attendance.daka.entity;

import com.cytalin.coldChainLogistics.base.BaseEntity;

import java.io.Serializable;

/**
*******************************************************************
* @类描述 考勤wifi实体
*******************************************************************
*/
public class AttendanceWifiEntity extends BaseEntity implements Serializable {

	public String keyId;
	public String attendgroupId;
	public String wifiMac;
	public String wifiName;
}
