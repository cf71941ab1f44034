/*
 * Reuses the business-trip approval detail screen for going-out forms by overriding its hooks: the
 * address to load from, the response class to parse into, and the rows built from the parsed
 * apply.
 */
package com.cytalin.coldChainLogistics.ui.attendance.activity;

import android.os.Bundle;

import com.cytalin.coldChainLogistics.base.PropertyInfo;
import com.cytalin.coldChainLogistics.config.HttpConfig;
import com.cytalin.coldChainLogistics.ui.attendance.response.EvecApprovalResponse;
import com.cytalin.coldChainLogistics.ui.attendance.response.GoOutApprovalResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 外出申请单详情审批: the trip approval screen on the going-out form, which shows its place, start,
 * end and duration.
 */
public class ApprovalGoOutDetailActivity extends ApprovalEvecDetailActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setActionBarTitle("外出审批详情");
	}

	@Override
	protected String detailUrl() {
		return HttpConfig.GETGOOUTAPPLYFORM;
	}

	@Override
	protected Class<? extends EvecApprovalResponse> detailType() {
		return GoOutApprovalResponse.class;
	}

	@Override
	protected List<PropertyInfo> properties(EvecApprovalResponse.BusinessTripApply apply) {
		List<PropertyInfo> propertyInfo = new ArrayList<PropertyInfo>();
		// The place row comes first, ahead of the times.
		propertyInfo.add(row("外出地点", apply.getLocationName()));
		propertyInfo.add(row("开始时间", apply.getStartTime()));
		propertyInfo.add(row("结束时间", apply.getEndTime()));
		// Hours and minutes come as separate fields and are joined, e.g. hour 1 and minute 5 read
		// "1小时5分钟".
		propertyInfo.add(row("外出时长", apply.getUsedHour() + "小时" + apply.getUsedMinute() + "分钟"));
		return propertyInfo;
	}
}
