/*
 * Shows the follow-up records of one clue, taken from the "clueId" intent extra, narrowed by three
 * dropdown filters: type, person and time. On create, getFilter posts a request for the filter
 * options, and each returned condition group builds one dropdown popup. Tapping a dropdown header
 * toggles its selected state, closes the other two popups, and opens or closes its own. Picking an
 * option stores a FilterModel, updates the header text and calls followupList, which fetches the
 * records with all current choices and refills the adapter. Tapping a row opens the record detail
 * screen.
 */
package com.cytalin.coldChainLogistics.ui.crm.xiansuopool.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.app.InstantMessageApplication;
import com.cytalin.coldChainLogistics.base.BaseActivity;
import com.cytalin.coldChainLogistics.base.BasePopWindow;
import com.cytalin.coldChainLogistics.base.utils.StringUtils;
import com.cytalin.coldChainLogistics.config.HttpConfig;
import com.cytalin.coldChainLogistics.network.Request;
import com.cytalin.coldChainLogistics.ui.assets.view.LeftTxtRightIconView;
import com.cytalin.coldChainLogistics.ui.crm.model.CrmCusGenjinList;
import com.cytalin.coldChainLogistics.ui.crm.model.FilterModel;
import com.cytalin.coldChainLogistics.ui.crm.model.SelectConditionModel;
import com.cytalin.coldChainLogistics.ui.crm.response.FilterResponse;
import com.cytalin.coldChainLogistics.ui.crm.xiansuopool.adapter.CrmXianSuoPoolXianSuoGenjinRecordListAdapter;
import com.cytalin.coldChainLogistics.ui.crm.xiansuopool.dialog.CrmXianSuoPoolGenjinTimePopView;
import com.cytalin.coldChainLogistics.ui.crm.xiansuopool.dialog.CrmXianSuoPoolXianSuoGenjinPeoplePopView;
import com.cytalin.coldChainLogistics.ui.crm.xiansuopool.dialog.CrmXianSuoPoolXianSuoGenjinXianSuoTypePopView;

import java.util.List;
import java.util.Map;

/**
 * 潜在客户,筛选,跟进记录,列表
 *
 */
public class CrmXianSuoPoolXianSuoGenjinFilterListActivity extends BaseActivity implements View.OnClickListener{

	/**
	 * Null until the user picks from the matching dropdown; followupList sends "z" in place of
	 * each one still null.
	 */
	private FilterModel sortType,genjinRen,genjinTime;//默认,未选中.
	/**
	 * Sent as "clueId" with both the filter request and the records request; it is null if the
	 * extra is absent.
	 */
	private String clueId;
	
	/**
	 * These three popups stay null until getFilter succeeds with enough condition groups; until
	 * then a header tap only toggles its selected state.
	 */
	private CrmXianSuoPoolXianSuoGenjinPeoplePopView crmCusGenjinPeoplePopView;
	private CrmXianSuoPoolGenjinTimePopView crmCusGenjinTimePopView;
	private CrmXianSuoPoolXianSuoGenjinXianSuoTypePopView crmCusTypePopView;
	//列表视图
	private ListView listViewGenjinFilter;
	private CrmXianSuoPoolXianSuoGenjinRecordListAdapter crmCusGenjinListAdapter;
	
	//筛选部分,begin
	private LeftTxtRightIconView xialaCusType,xialaCusGenjinPeople,xialaCusGenjinTime;
	/**
	 * Written only by the time popup's callback; while unset, followupList sends empty strings.
	 */
	private String startTime = "",endTime = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.crm_xiansuopool_xiansuo_genjin_filter_activity);
		setImmergeState(R.color.white);
		
		// Read before getFilter runs, so the filter request already carries the clue id.
		clueId = getIntent().getStringExtra("clueId");
		
		initView();
		setListener();
		
		// Only the filter options load here; the record list stays empty until the first dropdown
		// choice triggers followupList.
		getFilter();
	}

	private void initView() {
		
		setActionBarTitle("高级搜索");
		
		//listview
		listViewGenjinFilter = (ListView) findViewById(R.id.listview_genjin_filter);
		// Created before any request, so callbacks can clear or fill the adapter without a null
		// check.
		crmCusGenjinListAdapter = new CrmXianSuoPoolXianSuoGenjinRecordListAdapter(this);
		listViewGenjinFilter.setAdapter(crmCusGenjinListAdapter);

		//筛选
		xialaCusType = (LeftTxtRightIconView) findViewById(R.id.xiala_cus_type);
		xialaCusGenjinPeople = (LeftTxtRightIconView) findViewById(R.id.xiala_cus_genjinpeople);
		xialaCusGenjinTime = (LeftTxtRightIconView) findViewById(R.id.xiala_cus_genjin_time);
	}
	
	
	private void setListener() {
		setLeftIcon(R.drawable.back_blue, this);
		xialaCusType.setOnClickListener(this);
		xialaCusGenjinPeople.setOnClickListener(this);
		xialaCusGenjinTime.setOnClickListener(this);
		
		//跟进记录-列表-事件
		listViewGenjinFilter.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The cast relies on the adapter holding CrmCusGenjinList.FollowUpList items.
				CrmCusGenjinList.FollowUpList followEntity = (CrmCusGenjinList.FollowUpList) parent.getAdapter().getItem(position);
				Intent it = new Intent(CrmXianSuoPoolXianSuoGenjinFilterListActivity.this, CrmXianSuoPoolXiansuoGenjinRecordDetailActivity.class);
				// Only the id is passed; the detail screen gets the record through its own extra.
				it.putExtra("followupId", followEntity.getFollowupId());
				startActivity(it);
			}
			
		});
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_icon:
			finish();
			break;
		case R.id.xiala_cus_type:
			//下拉按钮选中状态
			xialaCusType.setSelected(xialaCusType.isSelected() ? false : true);
			// Closing the other two popups keeps at most one dropdown open at a time.
			if (crmCusGenjinPeoplePopView != null && crmCusGenjinPeoplePopView.isShow()) {
				crmCusGenjinPeoplePopView.close();
			}
			if(crmCusGenjinTimePopView != null && crmCusGenjinTimePopView.isShow()){
				crmCusGenjinTimePopView.close();
			}
			// Null when the filter response had no first group, in which case the tap does nothing
			// more.
			if(crmCusTypePopView != null){
				if(xialaCusType.isSelected()){
					// The popup hangs below the view_top_line view; its callback receives the
					// chosen FilterModel.
					crmCusTypePopView.showAsDropDown(findViewById(R.id.view_top_line), new BasePopWindow.PopWindowCallBack() {
						
						@Override
						public void tipCallBack(Object result) {
							sortType = (FilterModel) result;
							xialaCusType.setTextData(sortType.getLabel());
							followupList();
						}
					});
					// Passes the current choice to the popup; on the first open sortType is still
					// null.
					crmCusTypePopView.setFilterValue(sortType);
				}else{
					crmCusTypePopView.close();
				}
				
				// Registered on every tap, this listener clears the header state when the popup is
				// dismissed, so the next tap opens it again instead of closing it.
				crmCusTypePopView.setTouchOutSide(new PopupWindow.OnDismissListener() {
					
					@Override
					public void onDismiss() {
						xialaCusType.setSelected(false);
					}
				});
			}
			break;
		// Same pattern as the type dropdown, but the header shows getRealName while the query
		// sends getParticipant.
		case R.id.xiala_cus_genjinpeople:
			//下拉按钮选中状态
			xialaCusGenjinPeople.setSelected(xialaCusGenjinPeople.isSelected() ? false : true);
			if (crmCusTypePopView != null && crmCusTypePopView.isShow()) {
				crmCusTypePopView.close();
			}
			if(crmCusGenjinTimePopView != null && crmCusGenjinTimePopView.isShow()){
				crmCusGenjinTimePopView.close();
			}
			
			if(crmCusGenjinPeoplePopView != null){
				if(xialaCusGenjinPeople.isSelected()){
					crmCusGenjinPeoplePopView.showAsDropDown(findViewById(R.id.view_top_line), new BasePopWindow.PopWindowCallBack() {
						
						@Override
						public void tipCallBack(Object result) {
							genjinRen = (FilterModel) result;
							// Only the display name goes to the header; the participant value is
							// read later in followupList.
							xialaCusGenjinPeople.setTextData(genjinRen.getRealName());
							followupList();
						}
					});
					crmCusGenjinPeoplePopView.setFilterValue(genjinRen);
				}else{
					crmCusGenjinPeoplePopView.close();
				}
				crmCusGenjinPeoplePopView.setTouchOutSide(new PopupWindow.OnDismissListener() {
					
					@Override
					public void onDismiss() {
						xialaCusGenjinPeople.setSelected(false);
					}
				});
			}
			break;
		case R.id.xiala_cus_genjin_time:
			//下拉按钮选中状态
			xialaCusGenjinTime.setSelected(xialaCusGenjinTime.isSelected() ? false : true);
			if (crmCusTypePopView != null && crmCusTypePopView.isShow()) {
				crmCusTypePopView.close();
			}
			if(crmCusGenjinPeoplePopView != null && crmCusGenjinPeoplePopView.isShow()){
				crmCusGenjinPeoplePopView.close();
			}
			
			if(crmCusGenjinTimePopView != null){
				if(xialaCusGenjinTime.isSelected()){
					crmCusGenjinTimePopView.showAsDropDown(findViewById(R.id.view_top_line), new BasePopWindow.PopWindowCallBack() {
						
						@Override
						public void tipCallBack(Object result) {
							genjinTime = (FilterModel) result;
							// The range is read from the popup when the callback fires, so it
							// matches the label chosen in the same step.
							startTime = crmCusGenjinTimePopView.getStartTime();
							endTime = crmCusGenjinTimePopView.getEndTime();
							xialaCusGenjinTime.setTextData(genjinTime.getLabel());
							followupList();
						}
					});
					crmCusGenjinTimePopView.setFilterValue(genjinTime);
				}else{
					crmCusGenjinTimePopView.close();
				}
				crmCusGenjinTimePopView.setTouchOutSide(new PopupWindow.OnDismissListener() {
					
					@Override
					public void onDismiss() {
						xialaCusGenjinTime.setSelected(false);
					}
				});
			}
			break;

		default:
			break;
		}
	}

	
	/**
	 * 获取筛选项
	 */
	private void getFilter(){
		// Starts from the application's common parameter map, and getorganid is applied to that
		// same map before the clue id is added.
		Map<String, String> params = InstantMessageApplication
				.instance.getParams_2();
		InstantMessageApplication.getInstance().getorganid(params);
		params.put("clueId", clueId);
		
		new Request<FilterResponse>()
		.loadDataPost(
				HttpConfig.CRM_XIANSUO_GENJIN_SHAIXUAN_LIST,
				FilterResponse.class, params,
				new Request.OnNetWorkListener<FilterResponse>() {
					
					@Override
					public void onSuccess(FilterResponse object) {
						// Invalid or null responses leave all popups null.
						if(object != null && object.isVaild()){
							List<SelectConditionModel> list = object.getSelectConditionList();
							if(list != null && list.size() > 0){
								// Groups map by position: 0 becomes the type popup, 1 the person
								// popup, 2 the time popup. For example, a response with two groups
								// leaves the time popup null, so its header never opens.
								crmCusTypePopView = new CrmXianSuoPoolXianSuoGenjinXianSuoTypePopView(CrmXianSuoPoolXianSuoGenjinFilterListActivity.this, list.get(0).getList());
							}
							if(list != null && list.size() > 1){
								crmCusGenjinPeoplePopView = new CrmXianSuoPoolXianSuoGenjinPeoplePopView(CrmXianSuoPoolXianSuoGenjinFilterListActivity.this, list.get(1).getList());
							}
							if(list != null && list.size() > 2){
								crmCusGenjinTimePopView = new CrmXianSuoPoolGenjinTimePopView(CrmXianSuoPoolXianSuoGenjinFilterListActivity.this, list.get(2).getList());
							}
						}
						
					}
					
					// Failures are ignored; the popups stay null and their headers only toggle.
					@Override
					public void onError() {
						
					}
				});
	}
	
	
	/**
	 * 跟进面板－列表，带筛选
	 */
	private void followupList(){
		Map<String, String> params = InstantMessageApplication
				.instance.getParams_2();
		InstantMessageApplication.instance.getorganid(params);
		params.put("clueId", clueId);
		// The three slots follow the order type, person, time. For example, with only a person
		// chosen whose participant is "p1", selectValue becomes "z,p1,z".
		String[] selectValueArr = new String[]{"z","z","z"};
		
		if(sortType != null ){
			selectValueArr[0] = sortType.getValue();
		}
		if(genjinRen != null){
			selectValueArr[1] = genjinRen.getParticipant();
		}
		if(genjinTime != null){
			selectValueArr[2] = genjinTime.getValue();
		}
		String selectValue = selectValueArr[0] + "," + selectValueArr[1] + "," + selectValueArr[2];
		params.put("selectValue", selectValue);
		// Whenever StringUtils.isEmpty reports the field empty, an empty string is sent in its
		// place.
		if(StringUtils.isEmpty(startTime)){
			params.put("startTime", "");
		}else{
			params.put("startTime", startTime);
		}
		if(StringUtils.isEmpty(endTime)){
			params.put("endTime", "");
		}else{
			params.put("endTime", endTime);
		}
		
		
		// A GET request, unlike the POST used for the filter options, carrying clueId, selectValue
		// and the time range.
		new Request<CrmCusGenjinList>()
				.loadDataGet(HttpConfig.CRM_XIANSUO_GENJIN_TRENDS,
						CrmCusGenjinList.class, params,
						new Request.OnNetWorkListener<CrmCusGenjinList>() {

							@Override
							public void onSuccess(CrmCusGenjinList object) {
								success(object);
							}



							@Override
							public void onError() {
								// A failed request empties the list, so no rows from an earlier
								// filter remain on screen.
								crmCusGenjinListAdapter.clear();
							}
						});
	}
	
	/**
	 * The list is replaced only on a valid response. On an invalid response the rows already shown
	 * stay as they are; an error empties them.
	 */
	private void success(CrmCusGenjinList object){
		if(object != null && object.isVaild()){
			crmCusGenjinListAdapter.clear();
			// Clearing first keeps rows from an earlier filter from mixing with the new result.
			crmCusGenjinListAdapter.addData(object.getFollowupList());
		}
	}
	
}
