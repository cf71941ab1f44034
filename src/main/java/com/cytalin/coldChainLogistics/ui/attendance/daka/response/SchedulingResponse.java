/*
 * Response for today's schedule. It carries the work duration and check-in reminder as strings,
 * the user's attendance group with its allowed locations and Wi-Fi networks, and one
 * SchedulingEntity for each check-in point.
 */
package com.cytalin.coldChainLogistics.ui.attendance.daka.response;

import com.cytalin.coldChainLogistics.base.BaseResponse;
import com.cytalin.coldChainLogistics.ui.attendance.daka.entity.AttendanceGroupEntity;
import com.cytalin.coldChainLogistics.ui.attendance.daka.entity.SchedulingEntity;

import java.io.Serializable;
import java.util.List;

/**
*******************************************************************
* @类描述 今日排班响应
*******************************************************************
*/
public class SchedulingResponse extends BaseResponse implements Serializable {

	public String workDuration;
	public String checkinRemind;
	public AttendanceGroupEntity attendgroup;
	public List<SchedulingEntity> checkList;
}
