/*
 * Shows one day's attendance statistics: a list of check categories with their counts and a total
 * headcount, fetched for the date in the launching intent's "date" extra. initview binds the
 * views, shows the date and requests data once. Picking a new date in the dialog replaces date and
 * fetches again. Both network outcomes go to onsuccess, which refills the list on a valid response
 * and shows a toast otherwise. Tapping a category whose count is positive opens the people list
 * for that category and date.
 */
package com.cytalin.coldChainLogistics.ui.attendance.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.app.InstantMessageApplication;
import com.cytalin.coldChainLogistics.base.BaseActivity;
import com.cytalin.coldChainLogistics.base.BaseDialog;
import com.cytalin.coldChainLogistics.base.NewSelectDateDialog;
import com.cytalin.coldChainLogistics.base.utils.StringUtils;
import com.cytalin.coldChainLogistics.config.HttpConfig;
import com.cytalin.coldChainLogistics.library.customview.ListViewForScrollView;
import com.cytalin.coldChainLogistics.library.customview.ToastUtil;
import com.cytalin.coldChainLogistics.network.Request;
import com.cytalin.coldChainLogistics.ui.assets.view.LeftTxtRightIconView;
import com.cytalin.coldChainLogistics.ui.attendance.adapter.StatisticsAdapter;
import com.cytalin.coldChainLogistics.ui.attendance.entity.CheckTypeEntity;
import com.cytalin.coldChainLogistics.ui.attendance.response.DayStatisticResponse;

import java.util.Map;

public class DayStaticMoreActvity extends BaseActivity {

	/**
	 * Replaced in onCreate by the intent extra, which is null if the launcher did not supply
	 * "date".
	 */
	private String date = "";
	private LeftTxtRightIconView select_time_query_more;
	
	private StatisticsAdapter adapter;
	private ListViewForScrollView forscrlistview;
	private TextView text_attend;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.daystatic_more_activity);
		setImmergeState();
		date = getIntent().getStringExtra("date");
		setActionBarTitle("日统计");

		setLeftIcon(R.drawable.back, new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		initview();

	}
	private void initview() {
		forscrlistview = (ListViewForScrollView) findViewById(R.id.forscrlistview);
		text_attend  = (TextView) findViewById(R.id.text_attend);
		select_time_query_more = (LeftTxtRightIconView) findViewById(R.id.select_time_query_more);
		adapter = new StatisticsAdapter(context);
		
		select_time_query_more.setTextData(date);
		select_time_query_more.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Flips the selected state while the picker is open; the dismiss listener below
				// flips it back.
				select_time_query_more.setSelected(!select_time_query_more.isSelected());
				NewSelectDateDialog dialog = new NewSelectDateDialog(context, "选择时间");
				dialog.tipShow(new BaseDialog.TipCallBack() {
					
					@Override
					public void tipCallBack(Object result) {
						date = result.toString();
						select_time_query_more.setTextData(date);
						// Fetches again with the new date, which getmonth sends as strDate for a
						// single day.
						getmonth();
					}
				});
				dialog.touchOutSideClose(new DialogInterface.OnDismissListener() {
					
					@Override
					public void onDismiss(DialogInterface dialog) {
						select_time_query_more.setSelected(!select_time_query_more.isSelected());
						
					}
				});
			}
		});
		
		forscrlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				CheckTypeEntity item = (CheckTypeEntity) parent.getAdapter().getItem(position);
				String count_str = item.count;
				// Empty counts are skipped before parsing, and only a count above zero opens the
				// list, so rows with zero count do nothing when tapped.
				if (!StringUtils.isEmpty(count_str)) {
					int count = Integer.parseInt(count_str);
					if (count>0) {
						// The count is forwarded as its original string along with the category
						// name, the type and the current date.
						startActivity(new Intent(DayStaticMoreActvity.this, PeopleAttendanceListActivity.class).putExtra("title", item.name)
								.putExtra("type", item.type).putExtra("date", date).putExtra("count", count_str));
					}
				}
			}
		});
		getmonth();
	}
	
	private void getmonth() {
		Map<String, String> params = InstantMessageApplication.getInstance().getParams_2();
		InstantMessageApplication.getInstance().getorganid(params);
		params.put("strDate", date);
		new Request<DayStatisticResponse>().loadDataPost(HttpConfig.DAY_STATISTIC_PROGRESS, DayStatisticResponse.class, params, new Request.OnNetWorkListener<DayStatisticResponse>() {			
			@Override
			public void onSuccess(DayStatisticResponse object) {
				onsuccess(object);
			}			
			@Override
			public void onError() {
				onsuccess(null);
			}
		});		
	}
	
	private void onsuccess(DayStatisticResponse object) {
		if (object != null) {
			if (object.isVaild()) {
				setData(object);
			} else {
				ToastUtil.showToast(this, object.getMsg());
			}
		} else {
			ToastUtil.showToast(this, "数据加载错误");
		}
	}
	
	private void setData(DayStatisticResponse object) {
		// Clearing before adding makes each fetch replace the rows instead of appending to them;
		// the adapter is set again every time.
		adapter.clear();
		adapter.addData(object.statisticsList);
		forscrlistview.setAdapter(adapter);
		// The headcount comes from the statistics summary, separate from the per-category rows.
		text_attend.setText("考勤人数"+object.statistics.totalCount+"人");
	}
}
