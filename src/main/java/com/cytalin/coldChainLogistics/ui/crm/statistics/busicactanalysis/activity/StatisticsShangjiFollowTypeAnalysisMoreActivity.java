/*
 * Shows how follow-ups split by follow-up type, as a pie chart, a summary row for the highlighted
 * slice, and a list. onCreate builds the views and posts one request. followTypeSuccess stores the
 * type list and feeds each count to the pie and the same list to the adapter, so slice index, list
 * position and followTypeProportionList index all refer to the same entry. Picking a slice or list
 * row sets followType; tapping the summary row or a list row opens the by-type record list with
 * that value.
 */
package com.cytalin.coldChainLogistics.ui.crm.statistics.busicactanalysis.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.app.InstantMessageApplication;
import com.cytalin.coldChainLogistics.base.BaseActivity;
import com.cytalin.coldChainLogistics.base.utils.ColorUtil;
import com.cytalin.coldChainLogistics.base.utils.StringUtils;
import com.cytalin.coldChainLogistics.config.HttpConfig;
import com.cytalin.coldChainLogistics.library.customview.ListViewForScrollView;
import com.cytalin.coldChainLogistics.library.customview.RoundImageView;
import com.cytalin.coldChainLogistics.library.customview.ToastUtil;
import com.cytalin.coldChainLogistics.network.Request;
import com.cytalin.coldChainLogistics.ui.crm.statistics.busicactanalysis.adapter.StatisticsShangjiFollowTypeMoreAdapter;
import com.cytalin.coldChainLogistics.ui.crm.statistics.model.StatisticsShangjiFollowTypeEntity;
import com.cytalin.coldChainLogistics.ui.crm.statistics.response.StatisticsShangjiFollowTypeResponse;
import com.cytalin.coldChainLogistics.ui.crm.statistics.view.pieChartView;

import java.util.List;
import java.util.Map;

/**
 * 商机跟进类型比例分析Activity
 */

public class StatisticsShangjiFollowTypeAnalysisMoreActivity extends BaseActivity {

	private pieChartView pie_shangji_followtype;
	private TextView tv_shangji_followtype, tv_shangji_followtype_count,
			tv_shangji_followtype_rate;
	private RoundImageView iv_photo_shangji_followtype;
	private StatisticsShangjiFollowTypeMoreAdapter adapter;

	/**
	 * Holds the status of the last picked slice or list row and is sent as the followType extra.
	 * It is null until something is picked.
	 */
	private String followType;

	/**
	 * These are the filter defaults. startTime and endTime are never changed in this class, so
	 * they are always sent empty.
	 */
	private String timeFlag = "8";
	/** 选择时间 **/
	private String startTime = "";
	private String endTime = "";
	/***** 类型比例 *****/
	private List<StatisticsShangjiFollowTypeEntity> followTypeProportionList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.statistics_shangji_followtype_more_activity);
		setImmergeState();
		initview();
		shangjiFollowType();
	}

	private void initview() {
		setActionBarTitle("商机跟进类型比例分析");
		setLeftIcon(R.drawable.back, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		adapter = new StatisticsShangjiFollowTypeMoreAdapter(this);
		ListViewForScrollView listview_shangji_followtype = (ListViewForScrollView) findViewById(R.id.listview_shangji_followtype);
		listview_shangji_followtype.setAdapter(adapter);

		pie_shangji_followtype = (pieChartView) findViewById(R.id.pie_shangji_followtype);

		tv_shangji_followtype = (TextView) findViewById(R.id.tv_shangji_followtype);

		tv_shangji_followtype_count = (TextView) findViewById(R.id.tv_shangji_followtype_count);
		tv_shangji_followtype_rate = (TextView) findViewById(R.id.tv_shangji_followtype_rate);
		LinearLayout linear_shangji_followtype = (LinearLayout) findViewById(R.id.linear_shangji_followtype);
		// The item is read through the parent's adapter, and a null item is skipped. A row tap
		// updates followType and opens the detail screen at once.
		listview_shangji_followtype.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				StatisticsShangjiFollowTypeEntity followTypeEntity = (StatisticsShangjiFollowTypeEntity) parent.getAdapter().getItem(position);
				if(followTypeEntity!=null){
				    followType = followTypeEntity.getStatus();
				    myOnItemClick();
				}
			}
		});
		
		// Uses whatever followType was last set by the pie or the list, which may still be null
		// before any pick.
		linear_shangji_followtype.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				myOnItemClick();

			}
		});

		iv_photo_shangji_followtype = (RoundImageView) findViewById(R.id.iv_photo_shangji_followtype);

		// The pie reports a slice index, its value and a color string; setData turns these into
		// the summary row.
		pie_shangji_followtype.setOnItemChangedListener(new pieChartView.OnItemChangedListener() {
			@Override
			public void onItemChanged(int index, float value, String color) {
				setData(index, color);
			}
		});
	}

	/**
	 * Fills the summary row from followTypeProportionList at the pie index: a color swatch, the
	 * type name, the count with 个 and the proportion with %. It also remembers the status for the
	 * summary tap. For example, count "4" and proportion "20" show "4个" and "20%". It needs the
	 * list to be loaded already.
	 */
	private void setData(int position, String color) {
		iv_photo_shangji_followtype.setBackgroundColor(ColorUtil.convertToColorInt(color));
		tv_shangji_followtype.setText(followTypeProportionList.get(position).getFollowType());
		tv_shangji_followtype_count.setText(followTypeProportionList.get(position).getFollowTypeCount()+ "个");
		tv_shangji_followtype_rate.setText(followTypeProportionList.get(position).getFollowTypeProportion() + "%");
		followType = followTypeProportionList.get(position).getStatus();
	}

	/**
	 * 跟进状态
	 */
	private void shangjiFollowType() {
		Map<String, String> params = InstantMessageApplication.instance.getParams_2();

		// Each filter key is always put; a value that StringUtils.isEmpty rejects is sent as an
		// empty string.
		if (StringUtils.isEmpty(timeFlag)) {
			params.put("timeFlag", "");
		} else {
			params.put("timeFlag", timeFlag);
		}
		if (StringUtils.isEmpty(startTime)) {
			params.put("startTime", "");
		} else {
			params.put("startTime", startTime);
		}
		if (StringUtils.isEmpty(endTime)) {
			params.put("endTime", "");
		} else {
			params.put("endTime", endTime);
		}

		new Request<StatisticsShangjiFollowTypeResponse>().loadDataPost(HttpConfig.CRM_STATISTICS_SHANGJI_FOLLOWTYPE,StatisticsShangjiFollowTypeResponse.class, 
				params,new Request.OnNetWorkListener<StatisticsShangjiFollowTypeResponse>() {

					@Override
					public void onSuccess(StatisticsShangjiFollowTypeResponse object) {
						followTypeSuccess(object);
					}

					@Override
					public void onError() {
						followTypeSuccess(null);
					}
				});
	}

	/**
	 * A null reply means the request failed and shows a network-failure toast. An invalid reply
	 * shows the server's own message and leaves the views unchanged.
	 */
	private void followTypeSuccess(StatisticsShangjiFollowTypeResponse object) {
		if (object != null) {
			if (object.isVaild()) {

				followTypeProportionList = object.getFollowTypeProportionList();
				int count = object.getFollowTypeProportionList().size();
				// Each count string is parsed to a float in list order, so counts "3" and "5" give
				// [3.0, 5.0], matching the list rows one to one.
				Float[] datas = new Float[count];
				for (int i = 0; i < object.getFollowTypeProportionList().size(); i++) {
					datas[i] = Float.parseFloat(object.getFollowTypeProportionList().get(i).getFollowTypeCount());
				}

				pie_shangji_followtype.setDatas(datas);
				// Clearing before adding makes the list show only this reply's entries.
				adapter.clear();
				adapter.addData(followTypeProportionList);

			} else {
				ToastUtil.showToast(this, object.getMsg());
			}
		} else {
			ToastUtil.showToast(this, "网络连接失败");
		}

	}

	/**
	 * Starts the by-type record list, passing the current followType as the "followType" extra.
	 */
	private void myOnItemClick() {
        Intent it = new Intent(StatisticsShangjiFollowTypeAnalysisMoreActivity.this,
				StatisticsShanjiGenjinListByTypeActivity.class);
		it.putExtra("followType", followType);
		startActivity(it);
	}
}
