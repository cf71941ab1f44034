/*
 * Serializable record of one scheduled check-in point for today. It holds the check type, the
 * shift ids, the expected and actual times, the location used and the resulting status. The
 * constants are the string codes stored in checkType, locationType and checkStatus. Every field is
 * a String, so compare codes with equals, as in CHECK_TYPE_SHANGBAN.equals(checkType).
 */
package com.cytalin.coldChainLogistics.ui.attendance.daka.entity;

import com.cytalin.coldChainLogistics.base.BaseEntity;

import java.io.Serializable;

/**
*******************************************************************
* @类描述 今日排班实体
*******************************************************************
*/
public class SchedulingEntity extends BaseEntity implements Serializable {
	
	public static final String CHECK_TYPE_SHANGBAN = "1";//上班
	public static final String CHECK_TYPE_XIABAN = "2";//下班
	public static final String CHECK_LOCATION_TYPE_ADDRESS = "1";//定位打卡
	public static final String CHECK_LOCATION_TYPE_WIFI = "2";//Wi-Fi打卡
	public static final String CHECK_STATUS_NORMAL = "1";//正常
	public static final String CHECK_STATUS_LATER = "2";//迟到打卡
	public static final String CHECK_STATUS_EARLY_OUT = "3";//早退打卡
	public static final String CHECK_STATUS_QUEKA = "4";//缺卡
	/**
	 * "0" is the preset status, held before any check-in result has been set.
	 */
	public static final String CHECK_STATUS_NO = "0";//预设状态

	public String attendanceId;
	public String checkType;
	public String workrankId;
	public String workrankTimeId;
	public String attendanceTime;
	public String locationType;
	public String locationLat;
	public String locationLon;
	public String locationName;
	public String checkTime;
	public String checkStatus;
	public String showDaka;
	public String attendanceLogId;//考勤签到记录（有数据则表示已签到，无则表示未签到）
	public String photoId;//考勤照片Id
	public String repairStatus;//是否有补卡申请
	public String repairId;//补卡id
	public String recordFlag;//1,已有打卡记录，0无打卡记录
	public String currentDataUpdate;//手机时间超过考勤时间点，true 更新手机，false 不更新
	public String remarks;//备注
}
