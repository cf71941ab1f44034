/*
 * Shows a customer's addresses, starting from the list passed in the "list" intent extra, without
 * any request on open. While the screen is alive it listens on EventBus for
 * "update_crm_cus_detail_info", which CrmAddAddressActivity posts after a save. It then reloads
 * the customer detail and replaces the adapter contents with the returned address list. Both
 * action bar buttons only close the screen.
 */
package com.cytalin.coldChainLogistics.ui.crm.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.app.InstantMessageApplication;
import com.cytalin.coldChainLogistics.base.BaseActivity;
import com.cytalin.coldChainLogistics.base.EventBusObject;
import com.cytalin.coldChainLogistics.config.HttpConfig;
import com.cytalin.coldChainLogistics.network.Request;
import com.cytalin.coldChainLogistics.ui.crm.adapter.AllAddressAdapter;
import com.cytalin.coldChainLogistics.ui.crm.model.DanweiItemModel;

import de.greenrobot.event.EventBus;

import java.util.List;
import java.util.Map;

/*
 *  <p>说明</p>
 *	地址信息
 */
public class CrmAllAddressActivity extends BaseActivity implements View.OnClickListener{
		AllAddressAdapter allAddressAdapter;
		private List<DanweiItemModel.CrmOrganCustomerAddr> crmOrganCustomerAddr;
		private String customerId,from;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_all_address);
		setImmergeState();
		// Registered here and unregistered in onDestroy, so events are received only while this
		// screen exists.
		EventBus.getDefault().register(this);
		setActionBarTitle("地址信息");
		setLeftIcon(R.drawable.back, this);
		setRightText("确定", true, this);
		// Unchecked cast of the serialized extra; this list is shown as is until an update event
		// triggers a reload.
		crmOrganCustomerAddr = (List<DanweiItemModel.CrmOrganCustomerAddr>) getIntent().getSerializableExtra("list");
		customerId = getIntent().getStringExtra("customerId");
		from = getIntent().getStringExtra("from");
		initView();
	}
	private void initView() {
		ListView listview = (ListView)findViewById(R.id.listview);
		allAddressAdapter = new AllAddressAdapter(CrmAllAddressActivity.this);
		listview.setAdapter(allAddressAdapter);
		// The customer id is given to the adapter before the data is added.
		allAddressAdapter.setCustomerId(customerId);
		allAddressAdapter.addData(crmOrganCustomerAddr);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_icon:
			finish();
			break;
		case R.id.right_text:
			// The confirm button saves nothing; it only closes the screen like the back icon.
			finish();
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
	 *  设置客户详情
	 */
	private void setCrmCusDeatail() {
		// Starts from the shared parameters returned by getParams_2 and adds the customer id.
		Map<String, String> params = InstantMessageApplication.getInstance().getParams_2();
		params.put("customerId", customerId);
		Request<DanweiItemModel> request = new Request<DanweiItemModel>();
		request.loadDataPost(HttpConfig.CRM_DANWEI_CUS_CATEGORY_DETAIL, DanweiItemModel.class, params, new Request.OnNetWorkListener<DanweiItemModel>() {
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
	private void onsuccess(DanweiItemModel model){
		 // A null or invalid reply leaves the shown list unchanged and shows no message.
		 if (model!=null) {
			 if (model.isVaild()) {
				crmOrganCustomerAddr = model.crmOrganCustomerAddr;
				allAddressAdapter.clear();
				allAddressAdapter.addData(crmOrganCustomerAddr);
			}
		}
	}
	 /**
	  * Under EventBus's onEventMainThread naming rule this runs on the main thread, so the adapter
	  * can be updated directly.
	  */
	 public void onEventMainThread(EventBusObject event) {
	    	if ("update_crm_cus_detail_info".equals(event.getType())) {
	    		setCrmCusDeatail();
			}
	    }
}
