/*
 * Lets the user enter one or more addresses for a customer and submit them all in one request.
 * onCreate seeds addressInfoList with one entry, and addressInfo() builds one CrmAddressInfoView
 * per list entry; each view's callbacks write straight into its own AddressInfoModel. Province,
 * city and district come from CrmThreeAddressDialog. Street and coordinates can also come back
 * from LocationSharpTuningActivity, which is matched to an entry through addressInfoPosition.
 * save() checks every entry, turns the list into JSON with Gson and sends it; on a valid reply it
 * posts "update_crm_cus_detail_info" on EventBus and closes.
 */
package com.cytalin.coldChainLogistics.ui.crm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.baidu.mapapi.search.core.PoiInfo;
import com.google.gson.Gson;
import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.base.BaseActivity;
import com.cytalin.coldChainLogistics.base.EventBusObject;
import com.cytalin.coldChainLogistics.base.utils.StringUtils;
import com.cytalin.coldChainLogistics.config.HttpConfig;
import com.cytalin.coldChainLogistics.library.customview.ToastUtil;
import com.cytalin.coldChainLogistics.network.Request;
import com.cytalin.coldChainLogistics.tools.IntentRequestCode;
import com.cytalin.coldChainLogistics.tools.ShareInfo;
import com.cytalin.coldChainLogistics.ui.attendance.activity.LocationSharpTuningActivity;
import com.cytalin.coldChainLogistics.ui.crm.home.dialog.CrmThreeAddressDialog;
import com.cytalin.coldChainLogistics.ui.crm.home.model.AddressInfoModel;
import com.cytalin.coldChainLogistics.ui.crm.home.view.CrmAddressInfoView;
import com.cytalin.coldChainLogistics.ui.crm.model.CrmAddAddressModel;
import com.cytalin.coldChainLogistics.ui.crm.model.DanweiItemModel;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*
 *  <p>说明</p>
 *	新增地址~~~
 */
public class CrmAddAddressActivity extends BaseActivity implements View.OnClickListener{
	private LinearLayout addressInfo;
	/**
	 * Holds the data behind the screen: views are rebuilt from this list, so any edit must reach
	 * the model to survive the next rebuild.
	 */
	private List<AddressInfoModel> addressInfoList = new ArrayList<AddressInfoModel>();
	private String customerId;//客户id
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_address);
		setImmergeState();
 		customerId = getIntent().getStringExtra("customerId");
		initView();
		// Only this first entry is built with true, which addressInfo() passes to setLefticon
		// through isLeftIconStatus; entries added later use the no-argument constructor.
		addressInfoList.add(new AddressInfoModel(true).setCustomerId(customerId));
		addressInfo();
	}

	private void initView() {
		addressInfo = (LinearLayout)findViewById(R.id.addressll);
		setActionBarTitle("新增地址");
		setLeftIcon(R.drawable.back, this);
		setRightText("完成", true, this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_icon:
			finish();
			break;
		case R.id.right_text:
			save();
			break;
		default:
			break;
		}
	}
	private void addressInfo() {
		// Clears the container first so each rebuild leaves exactly one view per list entry;
		// without it every call would add a second copy of each view.
		addressInfo.removeAllViews();
		for (int i = 0; i < addressInfoList.size(); i++) {
			// Position at the time of this rebuild.
			final int index = i;
			final AddressInfoModel addressInfoModel = addressInfoList.get(index);
			final CrmAddressInfoView view = new CrmAddressInfoView(CrmAddAddressActivity.this);
			view.setLefticon(addressInfoModel.isLeftIconStatus());
			view.setStreet(addressInfoModel.getStreet());
			if (!TextUtils.isEmpty(addressInfoModel.getAddress())) {
				view.setText(addressInfoModel.getAddress());
			}else {
				view.setText("请选择省/市/区");
			}
			view.setContactInfoViewListener(new CrmAddressInfoView.ContactInfoViewListener() {

				@Override
				public void add() {
					// Appends an empty entry for the same customer and rebuilds all views, so the
					// new row appears at the end.
					addressInfoList.add(new AddressInfoModel().setCustomerId(customerId));
					addressInfo();
				}

				@Override
				public void delete() {
					// Removes the view and the model by object, with no rebuild; the other views
					// keep the models they captured, so they stay correct.
					addressInfo.removeView(view);
					addressInfoList.remove(addressInfoModel);
				}

				@Override
				public void selectAddress() {
					CrmThreeAddressDialog addressDialog = new CrmThreeAddressDialog(CrmAddAddressActivity.this, "");
					addressDialog.setCrmAddressSelectListener(new CrmThreeAddressDialog.CrmAddressSelectListener() {
						
						@Override
						public void callback(String address, String provinceId, String cityId,
								String districtId) {
							// Writes into the captured model object rather than by index, so the
							// values land on the right entry even after other entries were
							// deleted.
							addressInfoModel.setAddress(address);
							addressInfoModel.setProvince(provinceId);
							addressInfoModel.setCity(cityId);
							addressInfoModel.setDistrict(districtId);;
							view.setText(address);
						}
					});
					addressDialog.show();
				}

				@Override
				public void location() {
					// Current position of this entry, read back in onActivityResult when request
					// code 1010 returns.
					addressInfoPosition = addressInfoList.indexOf(addressInfoModel);
					startActivityForResult(new Intent(CrmAddAddressActivity.this, LocationSharpTuningActivity.class), IntentRequestCode.INTENT_REQUEST_1010);
				}

				@Override
				public void afterTextChanged(String s) {
					// Keeps typed street text in the model, because a rebuild (after add or a
					// location result) restores the street only from here.
					addressInfoModel.setStreet(s);
				}
			});
			
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			view.setLayoutParams(layoutParams);
			addressInfo.addView(view);
		}
	}

	/**
	 * 提交地址
	 */
	private void save() {
		CrmAddAddressModel model = new CrmAddAddressModel();
		// If every entry was deleted, the list is empty and nothing is sent or shown.
		if (addressInfoList != null && addressInfoList.size()>0) {
			
			// Stops at the first entry missing a region or a street and names what is missing;
			// nothing is sent until every entry is complete.
			for (int i = 0; i < addressInfoList.size(); i++) {
				if (StringUtils.isEmpty(addressInfoList.get(i).getAddress())) {
					ToastUtil.getInstance(CrmAddAddressActivity.this).show("请选择省/市/区");
					return;
				}
				if (StringUtils.isEmpty(addressInfoList.get(i).getStreet())) {
					ToastUtil.getInstance(CrmAddAddressActivity.this).show("请填写街道信息");
					return;
				}
			}
			
			model.setCrmOrganCustomerAddr(addressInfoList);
			// The whole model, including every AddressInfoModel field, becomes the JSON passed as
			// the "item" parameter.
			String examineFlowJson = new Gson().toJson(model);
			setCrmCusAddress(examineFlowJson);
		}
		
	}
	/*
	 *  设置地址
	 */
	private void setCrmCusAddress(String item) {
		Map<String, String> params = new HashMap<String, String>();
		// The user id is read from stored ShareInfo values and sent with the JSON in a GET
		// request.
		params.put("userId", ShareInfo.newInstance(CrmAddAddressActivity.this).getString("userId"));
		params.put("item", item);
		Request<DanweiItemModel> request = new Request<DanweiItemModel>();
		request.loadDataGet(HttpConfig.CRM_DANWEI_CUS_ADDCUSTOMERADDR, DanweiItemModel.class, params, new Request.OnNetWorkListener<DanweiItemModel>() {
			@Override
			public void onSuccess(DanweiItemModel object) {
				onsuccess(object);
			}

			@Override
			public void onError() {
				// A network error is passed on as null, so onsuccess shows the connection-failure
				// message.
				onsuccess(null);
			}
		});
	}
	/**
	 *  数据回调
	 */
	private void onsuccess(DanweiItemModel model){
		 if (model!=null) {
			if (model.isVaild()) {
				ToastUtil.getInstance(CrmAddAddressActivity.this).show("添加成功");
				 // CrmAllAddressActivity and CrmAllContactActivity listen for this event type and
				 // reload the customer detail when it arrives.
				 EventBus.getDefault().post(new EventBusObject(
	                		"update_crm_cus_detail_info")); 
				finish();
			}else {
				ToastUtil.getInstance(CrmAddAddressActivity.this).show("添加失败");
			}
		}else {
			ToastUtil.getInstance(CrmAddAddressActivity.this).show("网络连接失败");
		}
	}
	/**
	 * Index of the entry waiting for a location result; it starts at 0 and is set in location()
	 * before the picker opens.
	 */
	private int addressInfoPosition = 0;
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode==IntentRequestCode.INTENT_REQUEST_1010&&resultCode==RESULT_OK&&data!=null) {
			PoiInfo poiInfo = data.getParcelableExtra("poiInfo");
			// Applies the result only if the saved index is still inside the list, then rebuilds
			// so the view shows the new street.
			if (addressInfoList.size()>addressInfoPosition&&poiInfo!=null) {
				AddressInfoModel addressInfoModel = addressInfoList.get(addressInfoPosition);
				addressInfoModel.setStreet(poiInfo.name);
				// Coordinates are stored as strings made by appending an empty string to the
				// doubles.
				addressInfoModel.setLng(poiInfo.location.longitude+"");
				addressInfoModel.setLat(poiInfo.location.latitude+"");
				addressInfo();
			}
		}
	}
}
