/*
 * Loads how follow-ups split across follow types for a time range, then shows the split as a pie
 * chart and as a list. followTypeData posts the range with timeFlag 8. followTypeSuccess keeps the
 * response list in a field and feeds each type's count to the chart and the whole list to the
 * adapter. Slice positions reported by the chart index into that same field. setData uses them to
 * fill the summary row and store the selected status and name, which the summary row's click
 * handler sends to the detail screen.
 */
package com.cytalin.coldChainLogistics.ui.crm.statistics.customeract.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.app.InstantMessageApplication;
import com.cytalin.coldChainLogistics.base.BaseActivity;
import com.cytalin.coldChainLogistics.base.utils.ColorUtil;
import com.cytalin.coldChainLogistics.config.HttpConfig;
import com.cytalin.coldChainLogistics.library.customview.ListViewForScrollView;
import com.cytalin.coldChainLogistics.network.Request;
import com.cytalin.coldChainLogistics.ui.crm.statistics.customeract.adapter.StatisticsCustomerActTypeBiliMoreAdapter;
import com.cytalin.coldChainLogistics.ui.crm.statistics.model.FollowTypeProportionList;
import com.cytalin.coldChainLogistics.ui.crm.statistics.response.StatisticsCustomerActTypeResponse;
import com.cytalin.coldChainLogistics.ui.crm.statistics.view.pieChartView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**  
 * Description: 跟进方式列表  
 */
public class StatisticsCustomerActTypeMoreActivity extends BaseActivity {
	/**
	 * Shows follow-type proportions as a pie chart and a list. Selecting a slice fills the summary
	 * row. Tapping that row or a list item opens StatisticsCustomerActGenjinTypeDetailActivity.
	 */
	private TextView text_hangye_bi, text_hangye_name;
	private pieChartView piechart;
	private ImageView iv_photo;

	/**
	 * Read from the intent but not used in the request, which always sends the literal 8.
	 */
	private String timeFlag = "";
	private String startTime = "", endTime = "";
	private String followTypeValue = "";// 当前切换的名称对应的id
	private String followTypeName = "";// 当前切换的名称对应的name

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.statisticscustomerbilimore_activity);
		setImmergeState();
		timeFlag = getIntent().getStringExtra("timeFlag");
		// Missing extras come back as null and overwrite the empty defaults. They are forwarded
		// unchanged to the request and to the detail screen.
		startTime = getIntent().getStringExtra("startTime");
		endTime = getIntent().getStringExtra("endTime");
		initview();
		followTypeData();

	}

	private StatisticsCustomerActTypeBiliMoreAdapter adapter;

	private void initview() {
		setActionBarTitle("跟进方式占比");
		setLeftIcon(R.drawable.back, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();

			}
		});
		adapter = new StatisticsCustomerActTypeBiliMoreAdapter(this);
		ListViewForScrollView listviewforscrollview = (ListViewForScrollView) findViewById(R.id.listviewforscrollview);
		listviewforscrollview.setAdapter(adapter);
		piechart = (pieChartView) findViewById(R.id.pie_chart_view);
		text_hangye_name = (TextView) findViewById(R.id.text_hangye_name);
		text_hangye_bi = (TextView) findViewById(R.id.text_hangye_bi);
		LinearLayout linear_hangye_bili = (LinearLayout) findViewById(R.id.linear_hangye_bili);		
		listviewforscrollview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// List rows map status to followTypeValue and followType to followTypeName, the same
				// way setData does for pie slices.
				FollowTypeProportionList datalist = (FollowTypeProportionList) adapter.getItem(position);
				startActivity(new Intent(StatisticsCustomerActTypeMoreActivity.this,
						StatisticsCustomerActGenjinTypeDetailActivity.class).putExtra("startTime", startTime)
								.putExtra("endTime", endTime).putExtra("followTypeValue", datalist.getStatus())
								.putExtra("followTypeName", datalist.getFollowType()));
			}
		});
		// Sends whatever setData stored last. Before any slice is selected, followTypeValue and
		// followTypeName are still empty strings.
		linear_hangye_bili.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(StatisticsCustomerActTypeMoreActivity.this,
						StatisticsCustomerActGenjinTypeDetailActivity.class).putExtra("startTime", startTime)
								.putExtra("endTime", endTime).putExtra("followTypeValue", followTypeValue)
								.putExtra("followTypeName", followTypeName));
			}
		});

		iv_photo = (ImageView) findViewById(R.id.iv_photo);
		// selectPercent is ignored. Only the slice position and its colour string reach setData.
		piechart.setOnItemChangedListener(new pieChartView.OnItemChangedListener() {
			@Override
			public void onItemChanged(int position, float selectPercent, String color) {
				setData(position, color);
			}
		});

	}

	private void followTypeData() {
		// Unlike the other statistics screens, the base parameters come from getParams_2, and the
		// time keys are added to the returned map.
		Map<String, String> param = InstantMessageApplication.instance.getParams_2();
		param.put("timeFlag", "8");
		param.put("startTime", startTime);
		param.put("endTime", endTime);

		new Request<StatisticsCustomerActTypeResponse>().loadDataPost(HttpConfig.CRM_TONGJI_GENJIN_TYPE_LIST,
				StatisticsCustomerActTypeResponse.class, param,
				new Request.OnNetWorkListener<StatisticsCustomerActTypeResponse>() {
					@Override
					public void onError() {
						// On error nothing is drawn and followTypeProportionList stays null, so
						// setData would fail if the chart ever reported a selection.
						followTypeSuccess(null);

					}

					@Override
					public void onSuccess(StatisticsCustomerActTypeResponse object) {
						followTypeSuccess(object);
					}
				});
	}

	private List<FollowTypeProportionList> followTypeProportionList;

	private void followTypeSuccess(StatisticsCustomerActTypeResponse object) {
		if (object != null) {
			if (object.isVaild()) {
				followTypeProportionList = new ArrayList<FollowTypeProportionList>();
				// This replaces the list just created. followTypeProportionList then refers to the
				// same list that feeds the pie chart and the adapter, so slice positions index
				// straight into it.
				followTypeProportionList = object.getFollowTypeProportionList();
				// 设置饼图 的数据集合
				if (object.getFollowTypeProportionList() != null && object.getFollowTypeProportionList().size() > 0) {
					// The chart needs an array sized to the list, so each count string is parsed
					// in order. Counts 3 and 1 give {3.0, 1.0}. A non-numeric count makes
					// Float.parseFloat throw, and then neither the chart nor the list is filled.
					int count = object.getFollowTypeProportionList().size();
					Float[] datas = new Float[count];
					for (int i = 0; i < object.getFollowTypeProportionList().size(); i++) {
						datas[i] = Float.parseFloat(object.getFollowTypeProportionList().get(i).getFollowTypeCount());
					}
					// The chart and the adapter get the same list in the same order, so a slice
					// position matches a list row.
					piechart.setDatas(datas);
					adapter.addData(object.getFollowTypeProportionList());
				}
			}
		}
	}

	/**
	 * position must be a valid index into followTypeProportionList. That list only exists after a
	 * valid response has been handled.
	 */
	private void setData(int position, String color) {
		// The colour string from the chart is converted to a colour int for the swatch next to the
		// summary row.
		iv_photo.setBackgroundColor(ColorUtil.convertToColorInt(color));
		text_hangye_name.setText(followTypeProportionList.get(position).getFollowType());
		// The proportion is shown as received with a percent sign added. A value of 25 shows 25%.
		text_hangye_bi.setText(followTypeProportionList.get(position).getFollowTypeProportion() + "%");
		// status is the value sent as followTypeValue and followType is sent as followTypeName,
		// the same pairing the list click uses.
		followTypeValue = followTypeProportionList.get(position).getStatus();
		followTypeName = followTypeProportionList.get(position).getFollowType();
	}

}
