/*
 * Searches customer units as the user types and lists the matches. Tapping a row opens the
 * customer detail screen with that customer's id, and the cancel button closes the screen. Each
 * text change calls getCrmSearchList, which tags its request with a new sequence number. Responses
 * to superseded requests are dropped before success updates the adapter.
 */
package com.cytalin.coldChainLogistics.ui.crm.cust.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.app.InstantMessageApplication;
import com.cytalin.coldChainLogistics.base.BaseActivity;
import com.cytalin.coldChainLogistics.config.HttpConfig;
import com.cytalin.coldChainLogistics.library.customview.ToastUtil;
import com.cytalin.coldChainLogistics.network.Request;
import com.cytalin.coldChainLogistics.ui.crm.activity.CrmCusDetailActivity;
import com.cytalin.coldChainLogistics.ui.crm.adapter.CustomerGridViewAdapter;
import com.cytalin.coldChainLogistics.ui.crm.home.model.CrmDanweiCusModel;

import java.util.Map;

/**
 * 客户搜索列表
 * 
 */
public class CrmCustSearchListActivity extends BaseActivity implements
		View.OnClickListener, TextWatcher {
	private CustomerGridViewAdapter searchAdapter;
	/**
	 * Counts the search requests sent. A callback is applied only when the number it captured
	 * still equals this field.
	 */
	private int searchSeq;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_crm_search);
		initView();
	}

	private void initView() {
		EditText et_query = (EditText) findViewById(R.id.query);
		TextView tv_cancel = (TextView) findViewById(R.id.cancel);
		ListView listview = (ListView) findViewById(R.id.listview);

		searchAdapter = new CustomerGridViewAdapter(this);
		listview.setAdapter(searchAdapter);

		tv_cancel.setOnClickListener(this);
		et_query.addTextChangedListener(this);

		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				CrmDanweiCusModel.MyCustomerMap model = (CrmDanweiCusModel.MyCustomerMap) parent.getAdapter()
						.getItem(position);
				Intent intent = new Intent(CrmCustSearchListActivity.this,
						CrmCusDetailActivity.class);
				// The detail screen is keyed by the customer's id under the "customerId" extra.
				intent.putExtra("customerId", model.getId());
				startActivity(intent);
			}
		});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cancel:
			finish();
			break;

		}
	}

	/**
	 * 客户单位搜索
	 * 
	 */
	private void getCrmSearchList(String searchContent) {
		Map<String, String> params = InstantMessageApplication.instance
				.getParams_2();
		InstantMessageApplication.getInstance().getorganid(params);
		params.put("searchContent", searchContent);
		// Pre-increment gives each request a distinct number. For example, typing "a" then "ab"
		// sends requests 1 and 2. If response 1 arrives after request 2 was sent, 1 != 2, so it is
		// ignored.
		final int seq = ++searchSeq;

		new Request<CrmDanweiCusModel>().loadDataPost(HttpConfig.CRM_DANWEI_SEARCH, CrmDanweiCusModel.class, params, new Request.OnNetWorkListener<CrmDanweiCusModel>() {
			@Override
			public void onSuccess(CrmDanweiCusModel object) {
				if (seq != searchSeq)
					return;
				CrmCustSearchListActivity.this.success(object);
			}

			@Override
			public void onError() {
				if (seq != searchSeq)
					return;
				// An error passes null, which makes success show the request-error toast and leave
				// the current rows in place.
				CrmCustSearchListActivity.this.success(null);
			}
		});
	}

	/**
	 * A valid response with a null map changes nothing. An empty map clears the list and shows the
	 * no-data toast, and a non-empty map replaces the rows.
	 */
	private void success(CrmDanweiCusModel object) {
		if (null != object) {
			if (object.isVaild()) {
				if (null != object.myCustomerMap) {
					searchAdapter.clear();
					if (object.myCustomerMap.size() > 0)
						searchAdapter.addData(object.myCustomerMap);
					else
						ToastUtil.getInstance(this).show("无数据");
				}
			} else {
				// An invalid response empties the list without a toast.
				searchAdapter.clear();
			}

		} else {
			ToastUtil.getInstance(this).show("数据请求错误");
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		// Each edit sends a new request, including when the field becomes empty. Responses arrive
		// asynchronously, and only the response to the latest request sets the list.
		getCrmSearchList(s.toString());
	}

}
