/*
 * Lists a customer's contacts, loaded by a customer-detail request when the screen opens and again
 * whenever "update_crm_cus_detail_info" is posted on EventBus. Tapping a row opens
 * CrmCusLianXiRenDetailActivity with that contact's id. The add icon opens NewContactsActivity
 * with option "2", the customer id and the customer name taken from the last loaded detail. The
 * add icon does nothing when "from" is "2" or before any detail has arrived.
 */
package com.cytalin.coldChainLogistics.ui.crm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.app.InstantMessageApplication;
import com.cytalin.coldChainLogistics.base.BaseActivity;
import com.cytalin.coldChainLogistics.base.EventBusObject;
import com.cytalin.coldChainLogistics.config.HttpConfig;
import com.cytalin.coldChainLogistics.network.Request;
import com.cytalin.coldChainLogistics.ui.crm.adapter.AllContactAdapter;
import com.cytalin.coldChainLogistics.ui.crm.model.DanweiItemModel;

import de.greenrobot.event.EventBus;

import java.util.Map;

/*
 * <p>说明</p> 联系人信息列表
 */
public class CrmAllContactActivity extends BaseActivity implements
		View.OnClickListener {
	private AllContactAdapter allContactAdapter;
	private ListView listview;
	private String customerId;
	private String from;
	/**
	 * Last non-null detail reply, kept even when it is not valid; the add button reads the
	 * customer name from it.
	 */
	private DanweiItemModel itemModel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_all_contact);
		setImmergeState();
		customerId = getIntent().getStringExtra("customerId");
		from = getIntent().getStringExtra("from");
		initView();
		setListener();
		EventBus.getDefault().register(this);
		// First load of the contact list; later loads come only from update events.
		setCrmCusDeatail();
	}

	private void initView() {
		setActionBarTitle("联系人信息");
		listview = (ListView) findViewById(R.id.listview);
		allContactAdapter = new AllContactAdapter(CrmAllContactActivity.this);
		listview.setAdapter(allContactAdapter);
	}

	private void setListener() {
		setLeftIcon(R.drawable.back, this);
		setRightIcon(R.drawable.add_new_contact, this);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				DanweiItemModel.CrmCusContact item = (DanweiItemModel.CrmCusContact) parent.getAdapter()
						.getItem(position);
				// Ignores the tap when the adapter returns no item for the position.
				if (item != null) {
					Intent it = new Intent(CrmAllContactActivity.this,
							CrmCusLianXiRenDetailActivity.class);
					it.putExtra("contactId", item.id);
					startActivity(it);
				}

			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_icon:
			finish();
			break;
		case R.id.right_icon:
			// When the screen was opened with "from" equal to "2", the add icon has no effect.
			if (!"2".equals(from)) {
				
				// Until the first reply arrives itemModel is null, so a tap on the add icon is
				// ignored.
				if (itemModel!=null) {
					startActivity(new Intent(CrmAllContactActivity.this,
							NewContactsActivity.class)
							.putExtra("option", "2")
							.putExtra("customerId", customerId)
							.putExtra("customerName",
									itemModel.crmCustomer.customerName));
				}
			}
			break;

		default:
			break;
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * 设置客户详情
	 */
	private void setCrmCusDeatail() {
		Map<String, String> params = InstantMessageApplication.getInstance()
				.getParams_2();
		params.put("customerId", customerId);
		Request<DanweiItemModel> request = new Request<DanweiItemModel>();
		request.loadDataPost(HttpConfig.CRM_DANWEI_CUS_CATEGORY_DETAIL,
				DanweiItemModel.class, params,
				new Request.OnNetWorkListener<DanweiItemModel>() {
					@Override
					public void onSuccess(DanweiItemModel object) {
						onsuccess(object);
					}

					@Override
					public void onError() {
						onsuccess(null);
					}
				});
	}

	private void onsuccess(DanweiItemModel model) {
		if (model != null) {
			// Stored before the validity check, so an invalid reply still replaces the previous
			// detail.
			itemModel = model;
			// The list is replaced only for a valid reply; null or invalid replies keep the
			// current contacts and show no message.
			if (model.isVaild()) {
				allContactAdapter.clear();
				allContactAdapter.addData(model.contactList);
			}
		}
	}

	/**
	 * Runs on the main thread through EventBus, so the request starts from the UI thread.
	 */
	public void onEventMainThread(EventBusObject event) {
		if ("update_crm_cus_detail_info".equals(event.getType())) {
			setCrmCusDeatail();
		}
	}	
}
