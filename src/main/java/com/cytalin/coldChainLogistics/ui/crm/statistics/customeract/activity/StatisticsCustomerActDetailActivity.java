/*
 * Lists the customer follow-up records added on one day, together with their total. onCreate reads
 * the day from the intent, shows it as given, and builds the list. It then posts one request with
 * the day converted to a dashed date. A valid response fills in the total and appends the records.
 * Tapping a record opens its follow-up detail screen.
 */
package com.cytalin.coldChainLogistics.ui.crm.statistics.customeract.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.app.InstantMessageApplication;
import com.cytalin.coldChainLogistics.base.BaseActivity;
import com.cytalin.coldChainLogistics.base.utils.CalendarUtil;
import com.cytalin.coldChainLogistics.config.HttpConfig;
import com.cytalin.coldChainLogistics.network.Request;
import com.cytalin.coldChainLogistics.ui.crm.contact.adapter.CrmLianXiRenGenjinListAdapter;
import com.cytalin.coldChainLogistics.ui.crm.cust.activity.CrmCustCusGenjinDetailActivity;
import com.cytalin.coldChainLogistics.ui.crm.model.CrmCusGenjinList;
import com.cytalin.coldChainLogistics.ui.crm.statistics.response.AddCustFollowDetailResponse;

import java.util.HashMap;
import java.util.Map;

public class StatisticsCustomerActDetailActivity extends BaseActivity {

	private String startTime = "";
	private TextView text_count;
	private CrmLianXiRenGenjinListAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.statisticscustomerdetail_activity);
		setImmergeState();
		// The key is "startime" as the caller spells it. The value is expected in the
		// "yyyy年MM月dd日" form, because detail() converts it from that pattern.
		startTime = getIntent().getStringExtra("startime");
		initview();
		detail();
	}

	private void initview() {
		setActionBarTitle("新增客户跟进记录");
		setLeftIcon(R.drawable.back, new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				finish();
			}
		});
		ListView listview = (ListView) findViewById(R.id.listview);
		adapter = new CrmLianXiRenGenjinListAdapter(this);
		listview.setAdapter(adapter);
		TextView text_time = (TextView) findViewById(R.id.text_time);
		// The header shows the date exactly as it was received, before any conversion.
		text_time.setText(startTime);
		text_count = (TextView) findViewById(R.id.text_count);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The item is read directly from the adapter field. The list is a plain ListView,
				// so the clicked position indexes the adapter's rows directly.
				CrmCusGenjinList.FollowUpList detailList = (CrmCusGenjinList.FollowUpList) adapter.getItem(position);
				if (detailList != null) {
					Intent it = new Intent();
					it.setClass(StatisticsCustomerActDetailActivity.this, CrmCustCusGenjinDetailActivity.class);
					it.putExtra("followupId", detailList.getFollowupId());
					it.putExtra("from", "2");
					startActivity(it);
				}
			}
		});
	}

	private void detail() {
		Map<String, String> params = new HashMap<String, String>();
		InstantMessageApplication.instance.getorganid(params);
		// Converts the received date from the "yyyy年MM月dd日" pattern to "yyyy-MM-dd" before sending
		// it.
		params.put("startTime", CalendarUtil.StringFormat(startTime, "yyyy年MM月dd日", "yyyy-MM-dd"));
		// The count parameter is always sent, but empty.
		params.put("count", "");
		new Request<AddCustFollowDetailResponse>().loadDataPost(HttpConfig.CRM_TONGJI_NEW_GENJIN_ACT_DETAIL, AddCustFollowDetailResponse.class, params, new Request.OnNetWorkListener<AddCustFollowDetailResponse>() {

			@Override
			public void onSuccess(AddCustFollowDetailResponse object) {
				detailSuccess(object);
			}

			@Override
			public void onError() {
				detailSuccess(null);
			}
		});
	}

	private void detailSuccess(AddCustFollowDetailResponse object) {
		// A failed or invalid response leaves the total label and the list unchanged.
		if (object != null && object.isVaild()) {
			// The total is shown after the fixed prefix "共计：", and the records are appended to the
			// adapter.
			text_count.setText("共计：" + object.getCount());
			adapter.addData(object.getAddCustFollowDetailList());
		}
	}
}
