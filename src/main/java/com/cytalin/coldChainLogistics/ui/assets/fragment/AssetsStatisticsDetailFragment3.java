/*
 * Normal-asset tab of a finished count task: its behaviour comes from
 * AssetsStatisticsDetailFragment4, and only listUrl is replaced, by the usual-asset endpoint.
 */
package com.cytalin.coldChainLogistics.ui.assets.fragment;

import android.os.Bundle;

import com.cytalin.coldChainLogistics.base.BaseFragment;
import com.cytalin.coldChainLogistics.config.HttpConfig;

/**
 * 已结束任务的正常资产页签（盘点汇总详情第 1 页）：与异常资产页签相同，只是列表接口不同。
 */
public class AssetsStatisticsDetailFragment3 extends AssetsStatisticsDetailFragment4 {

	/**
	 * Puts the tab index in the arguments under the key "position".
	 */
	public static BaseFragment newInstance(int position) {
		AssetsStatisticsDetailFragment3 f = new AssetsStatisticsDetailFragment3();
		Bundle b = new Bundle();
		b.putInt("position", position);
		f.setArguments(b);
		return f;
	}

	@Override
	protected String listUrl() {
		return HttpConfig.ASSET_USUALLIST;
	}
}
