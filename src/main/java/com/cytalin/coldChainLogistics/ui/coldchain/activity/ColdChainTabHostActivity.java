/*
 * Reads the saved role once, in onCreate, and builds the tabs from it, so a role change only shows
 * once the screen is created again. Any value other than "2" or "3", a missing one included, gets
 * the four-tab set. Each tab is tagged with its activity's simple class name and runs that
 * activity through an Intent.
 */
package com.cytalin.coldChainLogistics.ui.coldchain.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TabHost;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.tools.ShareInfo;
import com.qihoo360.replugin.loader.a.PluginTabActivity;

/**
 * 冷链首页：按登录同步时保存的角色（roleType）放对应的页签。司机（"2"）只有司机首页；政府（"3"）是车辆监管和
 * 仓库监管；其他（物流企业、仓库，"1"）是首页、线路、货源、找仓库。
 */
public class ColdChainTabHostActivity extends PluginTabActivity {
	public static final String ROLE_DRIVER = "2";
	public static final String ROLE_GOVERNMENT = "3";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.coldchain_tab_host_activity);
		String roleType = ShareInfo.newInstance(this).getString(ShareInfo.ROLE_TYPE);
		// equals is called on the constant, so a null roleType falls through to the last branch.
		if (ROLE_DRIVER.equals(roleType)) {
			addTab("首页", DriverTabActivityA.class);
		} else if (ROLE_GOVERNMENT.equals(roleType)) {
			addTab("车辆监管", GovTabActivityA.class);
			addTab("仓库监管", GovTabActivityB.class);
		} else {
			addTab("首页", TabActivityA.class);
			addTab("线路", TabActivityB.class);
			addTab("货源", TabActivityC.class);
			addTab("找仓库", TabActivityD.class);
		}
	}

	private void addTab(String title, Class<?> cls) {
		TabHost tabHost = getTabHost();
		// The tab's content is an Intent, so each tab hosts its own activity rather than a view.
		tabHost.addTab(tabHost.newTabSpec(cls.getSimpleName()).setIndicator(title).setContent(new Intent(this, cls)));
	}
}
