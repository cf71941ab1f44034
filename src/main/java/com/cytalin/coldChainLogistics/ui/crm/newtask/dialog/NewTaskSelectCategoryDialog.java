/*
 * Shows a one-wheel picker of contact names loaded from the server, and hands the picked contact's
 * customer id, name and contact id to a registered listener. The constructor starts the POST
 * request. Its result goes through contactListSuccess, which rebuilds middleArr in server order
 * and calls prepareMonthMiddleData to center the wheel and record currMiddleValue and
 * currMiddlePosition. Flinging the middle wheel updates those two fields through setMiddleDatas.
 * OK reads them in tipCloseAndReturn, so setCategoryListener must be called before OK is pressed
 * or the choice is dropped.
 */
package com.cytalin.coldChainLogistics.ui.crm.newtask.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.cytalin.coldChainLogistics.app.InstantMessageApplication;
import com.cytalin.coldChainLogistics.config.HttpConfig;
import com.cytalin.coldChainLogistics.library.customview.ToastUtil;
import com.cytalin.coldChainLogistics.library.customview.wheelview.TosGallery;
import com.cytalin.coldChainLogistics.network.Request;
import com.cytalin.coldChainLogistics.ui.crm.home.dialog.CrmBaseSelectDialog;
import com.cytalin.coldChainLogistics.ui.crm.model.CrmContactModel;
import com.cytalin.coldChainLogistics.ui.crm.response.CrmContactResponse;

import java.util.List;
import java.util.Map;

public class NewTaskSelectCategoryDialog extends CrmBaseSelectDialog {

	private CategoryListener categoryListener;
	
	/**
	 * Passes an empty title to the base dialog and starts the contact fetch at once, so the wheel
	 * is filled only when the response handler runs.
	 */
	public NewTaskSelectCategoryDialog(Context context) {
		super(context, "");
		getcontactList();
	}

	@Override
	public void setListener() {
		 // Reacts only to the middle wheel; the position is read after the fling settles, so it is
		 // the item the user stopped on.
		 TosGallery.OnEndFlingListener mListener = new TosGallery.OnEndFlingListener() {
              @Override
              public void onEndFling(TosGallery v) {
                     int pos = v.getSelectedItemPosition();
                     if(v == middleWhell){
                         setMiddleDatas(pos);
                     }
              }
       };                
       
         // Only the middle wheel is used; the outer two are hidden.
         leftWhell.setVisibility(View.GONE);
         rightWhell.setVisibility(View.GONE);
         middleWhell.setOnEndFlingListener(mListener);
         middleWhell.setSoundEffectsEnabled(true);
         // The adapter starts empty and is filled later through setData; the casts to
         // WheelTextAdapter elsewhere depend on this adapter type.
         middleWhell.setAdapter(new WheelTextAdapter(mContext));
         
        tv_select_time_ok.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The isShowing check keeps a tap on an already dismissed dialog from reporting a
				// choice.
				if (isShowing()) {
					tipCloseAndReturn();
				}
			}
		});

		tv_select_time_cancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				tipClose();
			}
		});
	}

	

	/**
	 * Looks up the settled wheel position in the fetched contacts, so duplicate names stay distinct.
	 * Nothing is reported without a listener, with an empty list or with no match, but the dialog
	 * always closes.
	 */
	private void tipCloseAndReturn() {
		if (null != categoryListener && crmCategoryList != null && crmCategoryList.size() > 0) {
			for (int x = 0; x < crmCategoryList.size(); x++) {
				CrmContactModel list = crmCategoryList.get(x);
				if (x == currMiddlePosition && list.getContactName().equals(currMiddleValue)) {
					// Argument order is customer id, then the displayed name, then contact id.
					categoryListener.categoryItemCallBack(list.getCustomerId(), currMiddleValue, list.getContactId());
					break;
				}
			}
		}
		dismiss();
	}

	 /**
	  * Takes the value from the wheel adapter at the settled index; with an empty list nothing
	  * changes, so the value stays "" and the position stays -1.
	  */
	 public  void setMiddleDatas(int position){
         if(middleArr.size() > 0){         	
                 currMiddleValue = (String)middleWhell.getAdapter().getItem(position);         	
                 currMiddlePosition = position;
         }
	}
	
	/**
	 * Selects the middle entry: 5 names give num 2, the third name, and 4 names also give 2. An
	 * empty list resets to "" and -1, and index -1 never matches in tipCloseAndReturn.
	 */
	public void prepareMonthMiddleData() {
		if (middleArr.size() > 0) {
                int num = middleArr.size()/2;
                middleWhell.setSelection(num);
                ((WheelTextAdapter) middleWhell.getAdapter()).setData(middleArr);
                currMiddleValue = (String)middleWhell.getAdapter().getItem(num);
                currMiddlePosition = num;
        }else{
                currMiddleValue = "";
                currMiddlePosition = -1;
                ((WheelTextAdapter) middleWhell.getAdapter()).setData(middleArr);
        }
     
  }
	
	/**
	 * Reruns the centering setup, then hands middleArr to the adapter again.
	 */
	@Override
	public void prepareData() {
		    prepareMonthMiddleData();
            ((WheelTextAdapter) middleWhell.getAdapter()).setData(middleArr);
	}

	public void setCategoryListener(CategoryListener categoryListener) {
		this.categoryListener = categoryListener;
	}
	
	/**
	 * Last list from a valid response with a non-null list. Its indexes line up with middleArr
	 * because middleArr is built from it in order. It stays null until then.
	 */
	private List<CrmContactModel> crmCategoryList = null;
	public interface CategoryListener {
		void categoryItemCallBack(String customerId, String contactName, String contactId);
	}
	
	public String currMiddleValue = "";
	/**
	 * -1 marks no selection.
	 */
	private int currMiddlePosition = -1;
	
	/**
	 * Starts from the application's shared parameters and adds the organization parameters, then
	 * asks for contact class "1" with empty sort and filter values.
	 */
	private void getcontactList(){
		Map<String, String> params = InstantMessageApplication.instance
				.getParams_2();
		InstantMessageApplication.getInstance().getorganid(params);
		params.put("contactClass", "1");
		params.put("sortType", "");
		params.put("selectValue", "");
		new Request<CrmContactResponse>()
		.loadDataPost(HttpConfig.CRM_CONTACT_LIST,
				CrmContactResponse.class, params,
				new Request.OnNetWorkListener<CrmContactResponse>() {
					@Override
					public void onSuccess(
							CrmContactResponse object) {
						contactListSuccess(object);
					}

					@Override
					public void onError() {
						// Errors reuse the success handler with null, so they show the failure
						// toast.
						contactListSuccess(null);  
					}
				});
	}
	/**
	 * A null response shows a failure toast, and an invalid one shows the server's message. A
	 * valid response with a null list changes nothing. An empty list clears the wheel and resets
	 * the selection.
	 */
	private void contactListSuccess(CrmContactResponse object) {
		if (object != null) {
			if (object.isVaild()) {
				if (null != object.getList()) {
					crmCategoryList = object.getList();
					if (crmCategoryList.size() > 0) {
						middleArr.clear();
						for (int x = 0; x < crmCategoryList.size(); x++) {
							CrmContactModel List = crmCategoryList.get(x);
							middleArr.add(List.getContactName());
						}
						prepareMonthMiddleData();
					} else {
						middleArr.clear();
						prepareMonthMiddleData();
					}

				}
			} else {
				// The cast requires the dialog to be built with an Activity context; any other
				// Context throws ClassCastException here.
				ToastUtil.getInstance((Activity) mContext).show(object.getMsg());             //添加Toast提示
			}
		}else{
				ToastUtil.getInstance((Activity) mContext).show("数据获取失败");             //添加Toast提示
		}
	
}      
	

}
