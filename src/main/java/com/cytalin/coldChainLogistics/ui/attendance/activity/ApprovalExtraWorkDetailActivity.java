/*
 * Reuses the business-trip approval detail screen for overtime forms by overriding its hooks: the
 * address to load from, the response class to parse into, and the rows built from the parsed
 * apply.
 */
package com.cytalin.coldChainLogistics.ui.attendance.activity;

import android.os.Bundle;

import com.cytalin.coldChainLogistics.base.PropertyInfo;
import com.cytalin.coldChainLogistics.config.HttpConfig;
import com.cytalin.coldChainLogistics.ui.attendance.response.EvecApprovalResponse;
import com.cytalin.coldChainLogistics.ui.attendance.response.ExtraWorkApprovalResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 加班申请单详情审批: the trip approval screen on the overtime form, which shows its start, end and
 * duration.
 */
public class ApprovalExtraWorkDetailActivity extends ApprovalEvecDetailActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setActionBarTitle("加班审批详情");
	}

	@Override
	protected String detailUrl() {
		return HttpConfig.GETEXTRAWORKAPPLYFORM;
	}

	@Override
	protected Class<? extends EvecApprovalResponse> detailType() {
		return ExtraWorkApprovalResponse.class;
	}

	@Override
	protected List<PropertyInfo> properties(EvecApprovalResponse.BusinessTripApply apply) {
		// Rows show in the order they are added.
		List<PropertyInfo> propertyInfo = new ArrayList<PropertyInfo>();
		propertyInfo.add(row("开始时间", apply.getStartTime()));
		propertyInfo.add(row("结束时间", apply.getEndTime()));
		// Hours and minutes come as separate fields and are joined, e.g. hour 2 and minute 30 read
		// "2小时30分钟".
		propertyInfo.add(row("加班时长", apply.getUsedHour() + "小时" + apply.getUsedMinute() + "分钟"));
		return propertyInfo;
	}
}
