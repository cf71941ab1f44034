/*
 * Shows three linked wheels for picking a province, a city in that province and a district in that
 * city, and reports the names and ids of the choice. The address data comes from a JSON string
 * cached under "crm_address", or, when that string is empty, from a POST request whose valid
 * result is then cached. Cities are tied to provinces by provinceId and districts to cities by
 * cityId. Each change rebuilds the wheels below it in order, and the curr*Value fields hold the
 * current choice that confirm reads.
 */
package com.cytalin.coldChainLogistics.ui.crm.home.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.cytalin.coldChainLogistics.app.InstantMessageApplication;
import com.cytalin.coldChainLogistics.config.HttpConfig;
import com.cytalin.coldChainLogistics.library.customview.wheelview.TosGallery;
import com.cytalin.coldChainLogistics.network.Request;
import com.cytalin.coldChainLogistics.tools.ShareInfo;
import com.cytalin.coldChainLogistics.ui.crm.model.CrmAddressModel;

import java.util.List;
import java.util.Map;

public class CrmThreeAddressDialog extends CrmBaseSelectDialog {
	private List<CrmAddressModel.ListDistrict> listDistrict;
	private List<CrmAddressModel.ListCity> listCity;
	private List<CrmAddressModel.ListProvince> listProvince;
	/**
	 * The current province, city and district. currRightValue becomes null when the chosen city
	 * has no districts.
	 */
	private CrmAddressModel.ListProvince currLeftValue;
	private CrmAddressModel.ListCity currMiddleValue;
	private CrmAddressModel.ListDistrict currRightValue;
	/**
	 * Receives the slash-joined names and the three ids; districtId is null when no district is
	 * chosen.
	 */
	public interface CrmAddressSelectListener {
		public void callback(String address,String provinceId,String cityId,String districtId);
	}
	private CrmAddressSelectListener crmAddressSelectListener;
	public CrmThreeAddressDialog(Context context, String title) {
		super(context, title);
	}
	@Override
	public void setListener() {
		// Runs when a wheel stops scrolling, and passes the resting position to the handler for
		// that wheel.
		TosGallery.OnEndFlingListener mListener = new TosGallery.OnEndFlingListener() {

			@Override
			public void onEndFling(TosGallery v) {
				int position = v.getSelectedItemPosition();
				if (v == leftWhell) {
					setLeftDatas(position);
				}else if (v == middleWhell) {
					setMiddleDatas(position);
				}else if (v == rightWhell) {
					setRightDatas(position);
				}
			}
		};

		leftWhell.setOnEndFlingListener(mListener);
		middleWhell.setOnEndFlingListener(mListener);
		rightWhell.setOnEndFlingListener(mListener);

		leftWhell.setSoundEffectsEnabled(true);
		middleWhell.setSoundEffectsEnabled(true);
		rightWhell.setSoundEffectsEnabled(true);

		leftWhell.setAdapter(new WheelTextAdapter(mContext));
		middleWhell.setAdapter(new WheelTextAdapter(mContext));
		rightWhell.setAdapter(new WheelTextAdapter(mContext));

		tv_select_time_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The result is reported only while the dialog is showing.
				if (isShowing()) {
					tipCloseAndReturn();
				}
			}
		});
		tv_select_time_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				tipClose();
			}
		});
	}
	/**
	 * Example: province "A", city "B" and no district give "A/B" with a null districtId. Without a
	 * province or a city, no callback is made, but the dialog still closes.
	 */
	private void tipCloseAndReturn(){
		if (crmAddressSelectListener != null) {
			if (currLeftValue != null && currMiddleValue !=null ) {
				String aoivalue = currLeftValue.provinceName+"/"+currMiddleValue.cityName + (currRightValue != null ? "/"+currRightValue.districtName : "");
				crmAddressSelectListener.callback(aoivalue, currLeftValue.provinceId, currMiddleValue.cityId,currRightValue != null ? currRightValue.districtId :null);
			}
		}
		dismiss();
	}
	/**
	 * The wheel shows names, so the province is found by matching its name, and the first match
	 * wins. The middle wheel is rebuilt before the right one because the districts depend on the
	 * city that prepareMiddleData picks.
	 */
	private void setLeftDatas(int position){
		String value = (String) leftWhell.getAdapter().getItem(position);
		if (listProvince != null && listProvince.size() > 0) {
			for (int i = 0; i < listProvince.size(); i++) {
				CrmAddressModel.ListProvince provice = listProvince.get(i);
				if (provice.provinceName.equals(value)) {
					currLeftValue = provice;
					break;
				}
			}
			prepareMiddleData();
			prepareRightData();
		}
	}
	private void setMiddleDatas(int position){
		String value = (String) middleWhell.getAdapter().getItem(position);
		if (currLeftValue != null && listCity != null && listCity.size() > 0) {
			for (int i = 0; i < listCity.size(); i++) {
				CrmAddressModel.ListCity cityModel = listCity.get(i);
				// Matches on provinceId as well as name, so that a city name used in another
				// province is not picked.
				if (cityModel.provinceId.equals(currLeftValue.provinceId) && cityModel.cityName.equals(value)) {
					currMiddleValue = cityModel;
					break;
				}
			}
		}
		prepareRightData();
	}
	/**
	 * Updates only the chosen district, because no wheel depends on it.
	 */
	private void setRightDatas(int position){
		String value = (String) rightWhell.getAdapter().getItem(position);
		if (currMiddleValue != null && listDistrict != null && listDistrict.size() > 0) {
			for (int i = 0; i < listDistrict.size(); i++) {
				CrmAddressModel.ListDistrict listDistrict = this.listDistrict.get(i);
				if (listDistrict.cityId.equals(currMiddleValue.cityId) && listDistrict.districtName.equals(value)) {
					currRightValue = listDistrict;
					break;
				}
			}
		}
	}
	@Override
	public void prepareData() {
		// A cached string that is present but parses to an invalid model leaves the wheels empty
		// and makes no request.
		String str = ShareInfo.newInstance(mContext).getString("crm_address");
		if (!TextUtils.isEmpty(str)) {
			Gson gson = new Gson();
			CrmAddressModel addressModel = gson.fromJson(str,CrmAddressModel.class);
			if (addressModel != null && addressModel.isVaild()) {
				listCity = addressModel.listCity;
				listProvince = addressModel.listProvince;
				listDistrict = addressModel.listDistrict;
				setData();
			}
		}else {
			getAddress();
		}
	}
	/**
	 * The order matters: each step reads the current value chosen by the step before it.
	 */
	private void setData(){
		prepareLeftData();
		prepareMiddleData();
		prepareRightData();
	}
	/**
	 * Lists every province and resets the left wheel and currLeftValue to the first one.
	 */
	private void prepareLeftData(){
		leftArr.clear();
		if (listProvince != null && listProvince.size() > 0) {
			for (int i = 0; i < listProvince.size(); i++) {
				CrmAddressModel.ListProvince listProvice = listProvince.get(i);
				leftArr.add(listProvice.provinceName);
			}
			((WheelTextAdapter)leftWhell.getAdapter()).setData(leftArr);
			leftWhell.setSelection(0);
			currLeftValue = listProvince.get(0);
		}
	}
	/**
	 * Filters cities by the current province, shows them, and selects the city object behind the
	 * first shown name. An empty result clears currMiddleValue.
	 */
	private void prepareMiddleData(){
		middleArr.clear();
		if (currLeftValue != null && listCity != null && listCity.size() > 0) {
			for (int i = 0; i < listCity.size(); i++) {
				CrmAddressModel.ListCity listCity = this.listCity.get(i);
				if (listCity.provinceId.equals(currLeftValue.provinceId)) {
					middleArr.add(listCity.cityName);
				}
			}

			((WheelTextAdapter)middleWhell.getAdapter()).setData(middleArr);
			middleWhell.setSelection(0);

			if (middleArr.size() > 0) {
				for (int i = 0; i < listCity.size(); i++) {
					CrmAddressModel.ListCity listCity = this.listCity.get(i);
					if (listCity.provinceId.equals(currLeftValue.provinceId) && listCity.cityName.equals(middleArr.get(0))) {
						currMiddleValue = listCity;
						break;
					}
				}
			} else {
				currMiddleValue = null;
			}
		}
	}
	/**
	 * Filters districts by the current city in the same way as prepareMiddleData. An empty result
	 * clears currRightValue, so the callback then leaves out the district.
	 */
	private void prepareRightData(){
		rightArr.clear();
		if (currMiddleValue != null && listDistrict != null && listDistrict.size() > 0) {
			for (int i = 0; i < listDistrict.size(); i++) {
				CrmAddressModel.ListDistrict listDistrict = this.listDistrict.get(i);
				if (listDistrict.cityId.equals(currMiddleValue.cityId)) {
					rightArr.add(listDistrict.districtName);
				}
			}
			((WheelTextAdapter)rightWhell.getAdapter()).setData(rightArr);
			rightWhell.setSelection(0);

			if (rightArr.size() > 0) {
				for (int i = 0; i < listDistrict.size(); i++) {
					CrmAddressModel.ListDistrict listDistrict = this.listDistrict.get(i);
					if (listDistrict.cityId.equals(currMiddleValue.cityId) && listDistrict.districtName.equals(rightArr.get(0))) {
						currRightValue = listDistrict;
						break;
					}
				}
			} else {
				currRightValue = null;
			}
		}
	}
	public void setCrmAddressSelectListener(CrmAddressSelectListener listener) {
		this.crmAddressSelectListener = listener;
	}
	/**
	 * The shared params map is passed to getorganid before it is sent with the request.
	 */
	private void getAddress(){
		Map<String, String> params = InstantMessageApplication.instance.getParams_2();
		InstantMessageApplication.getInstance().getorganid(params);
		new Request<CrmAddressModel>().loadDataPost(HttpConfig.CRM_THREE_ADDRESS, CrmAddressModel.class, params, new Request.OnNetWorkListener<CrmAddressModel>() {
			@Override
			public void onSuccess(CrmAddressModel object) {
				Gson gson = new Gson();
				if (object != null && object.isVaild()) {
					// Caches the valid response as JSON, so that later calls to prepareData read
					// it instead of making the request.
					ShareInfo.newInstance(mContext).put("crm_address", gson.toJson(object));
					listCity = object.listCity;
					listProvince = object.listProvince;
					listDistrict = object.listDistrict;
					setData();
				}
			}
			// On error nothing is cached or shown, so the wheels stay empty.
			@Override
			public void onError() {
			}
		});
	}
}
