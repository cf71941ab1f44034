/*
 * Already-counted tab of a count in progress: all list loading and display come from
 * AssetsStatisticsDetailFragment1, and only listUrl is replaced.
 */
package com.cytalin.coldChainLogistics.ui.assets.fragment;

import android.os.Bundle;

import com.cytalin.coldChainLogistics.base.BaseFragment;
import com.cytalin.coldChainLogistics.config.HttpConfig;

/**
 * 盘点中任务的已盘点资产页签（盘点详情第 2 页）：与未盘点页签相同，只是列表接口不同。
 */
public class AssetsStatisticsDetailFragment2 extends AssetsStatisticsDetailFragment1 {

	public static BaseFragment newInstance(int position) {
		AssetsStatisticsDetailFragment2 f = new AssetsStatisticsDetailFragment2();
		Bundle b = new Bundle();
		b.putInt("position", position);
		f.setArguments(b);
		return f;
	}

	/**
	 * Switches the inherited loading to the counted-asset endpoint.
	 */
	@Override
	protected String listUrl() {
		return HttpConfig.ASSET_ASSETCOUNTEDLIST;
	}
}
