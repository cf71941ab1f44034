/*
 * Shows a one-wheel picker. The constructor picks one of three POST requests to fill it: unit
 * customer types, a category list keyed by otherTypeName, or the full customer list. Each response
 * handler turns its data into label/value pairs kept in crmCategoryList and copies the labels, in
 * the same order, into middleArr for the wheel. A fling updates currMiddleValue; confirming looks
 * that label up again and passes requestCode, label and value to the CategoryListener, then
 * dismisses. The handlers cast the wheel adapter to WheelTextAdapter, so setListener must install
 * it before a response arrives.
 */
package com.cytalin.coldChainLogistics.ui.crm.dialog;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;

import com.cytalin.coldChainLogistics.app.InstantMessageApplication;
import com.cytalin.coldChainLogistics.config.HttpConfig;
import com.cytalin.coldChainLogistics.library.customview.ToastUtil;
import com.cytalin.coldChainLogistics.library.customview.wheelview.TosGallery;
import com.cytalin.coldChainLogistics.network.Request;
import com.cytalin.coldChainLogistics.ui.crm.home.dialog.CrmBaseSelectDialog;
import com.cytalin.coldChainLogistics.ui.crm.home.model.CrmDanweiCusModel;
import com.cytalin.coldChainLogistics.ui.crm.model.CrmCategoryListModel;
import com.cytalin.coldChainLogistics.ui.crm.model.CrmDanweiCategoryListModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 其他类型弹出框
 */
public class CrmSelectOtherTypeDialog extends CrmBaseSelectDialog {
    /**
     * Label currently under the middle wheel; it stays empty when there is nothing to pick, and
     * then confirm makes no callback.
     */
    public String currMiddleValue = "";
    public String otherTypeName = "";
    private CategoryListener categoryListener;
    /**
     * Label/value pairs that match middleArr index by index; null until a response has been
     * handled.
     */
    private List<CrmCategoryListModel.CrmCategoryList> crmCategoryList;
    /**
     * Passed back unchanged in every callback so the caller can tell which picker produced the
     * result.
     */
    public String requestCode = "";

    /**
     * (客户分析)  单位客户删选弹出框
     *
     * @param context
     */
    public CrmSelectOtherTypeDialog(Context context, String requestCode) {
        super(context, "");
        this.requestCode = requestCode;
        this.currMiddleValue = "";
        this.crmCategoryList = null;
        // The request is asynchronous, so the wheel stays empty until customerTypeSuccess fills
        // it.
        getCustomerTypeList();
    }

    /**
     * 其他类型弹出框
     *
     * @param context
     * @param otherTypeName
     * @param requestCode
     */
    public CrmSelectOtherTypeDialog(Context context, String otherTypeName, String requestCode) {
        super(context, "");
        this.otherTypeName = otherTypeName;
        this.requestCode = requestCode;
        this.currMiddleValue = "";
        this.crmCategoryList = null;
        // The literal "allCusList" loads customers instead of categories; a null otherTypeName
        // would throw here.
        if (otherTypeName.equals("allCusList")) {
            getCustomerList();
        } else {
            getCategoryList();
        }

    }

    public void setListener() {
        TosGallery.OnEndFlingListener mListener = new TosGallery.OnEndFlingListener() {

            @Override
            public void onEndFling(TosGallery v) {
                // Position where the wheel came to rest after the fling.
                int pos = v.getSelectedItemPosition();
                if (v == CrmSelectOtherTypeDialog.this.middleWhell) {
                    setMiddleDatas(pos);
                }
            }

        };

        // Only the middle wheel of the base dialog is used; the side wheels are hidden.
        leftWhell.setVisibility(View.GONE);
        rightWhell.setVisibility(View.GONE);
        middleWhell.setOnEndFlingListener(mListener);
        middleWhell.setSoundEffectsEnabled(true);
        // Installs the adapter that prepareMonthMiddleData and prepareData later cast to
        // WheelTextAdapter.
        middleWhell.setAdapter(new WheelTextAdapter(mContext));
        tv_select_time_ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Acts on the click only while the dialog is still showing.
                if (isShowing()) {
                    tipCloseAndReturn();
                }
            }
        });
        tv_select_time_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Closes through the base dialog without notifying the listener.
                CrmSelectOtherTypeDialog.this.tipClose();
            }

        });
    }

    private void tipCloseAndReturn() {
        // Returns the first pair whose label equals the selected one, so when labels repeat, the
        // earliest entry's value is sent. With no listener, no data or no match, the dialog just
        // closes.
        if (categoryListener != null && crmCategoryList != null && crmCategoryList.size() > 0) {
            for (int x = 0; x < crmCategoryList.size(); x++) {
                CrmCategoryListModel.CrmCategoryList list = crmCategoryList.get(x);
                if (list.label.equals(currMiddleValue)) {
                    categoryListener.categoryItemCallBack(requestCode,currMiddleValue, list.value);
                    Log.e("zyttwewe", "currMiddleValue = " + currMiddleValue + "   list.value =  " + list.value);
                    break;
                }
            }
        }
        // Runs whether or not a callback was made.
        CrmSelectOtherTypeDialog.this.dismiss();
    }

    private void setMiddleDatas(int position) {
        // Ignores flings while the list is empty, so currMiddleValue stays "".
        if (middleArr.size() > 0) {
            currMiddleValue = (String) middleWhell.getAdapter().getItem(position);
        }
    }

    /**
     * 处理中间滚轮的数据
     */
    private void prepareMonthMiddleData() {
        // Preselects the middle entry: with 5 labels num is 5/2 = 2 (the third), and with 4 labels
        // it is also 2.
        if (middleArr.size() > 0) {
            int num = (middleArr.size() / 2);
            middleWhell.setSelection(num);
            ((WheelTextAdapter) middleWhell.getAdapter()).setData(middleArr);
            // Reads the preselected label so that confirming without any fling still returns the
            // middle entry.
            currMiddleValue = (String) middleWhell.getAdapter().getItem(num);

        } else {
            // Clears the selection so that confirming on an empty list sends no callback.
            currMiddleValue = "";
            ((WheelTextAdapter) middleWhell.getAdapter()).setData(middleArr);
        }

    }

    /**
     * 初始化数据
     */
    public void prepareData() {

        // Redraws the wheel from whatever middleArr holds, with the middle entry selected.
        prepareMonthMiddleData();

        ((WheelTextAdapter) middleWhell.getAdapter()).setData(middleArr);
    }

    private void getCategoryList() {
        String url = HttpConfig.CRM_CATEGORY_LIST;
        // Shared base parameters from the application, plus otherTypeName to choose which category
        // list the server returns.
        Map<String, String> params = InstantMessageApplication.instance.getParams_2();
        params.put("otherTypeName", otherTypeName);
        Request<CrmCategoryListModel> request = new Request<CrmCategoryListModel>();
        request.loadDataPost(url, CrmCategoryListModel.class, params,
                new Request.OnNetWorkListener<CrmCategoryListModel>() {
                    @Override
                    public void onSuccess(CrmCategoryListModel object) {
                        success(object);
                    }

                    @Override
                    public void onError() {
                        // A network failure goes through the same handler as a null result, so it
                        // ends in the error toast.
                        success(null);
                    }
                });
    }

    /**
     * A null or invalid result only shows a toast and keeps the earlier wheel data. A valid result
     * with a null map leaves the wheel as it was, but crmCategoryList becomes null.
     */
    private void success(CrmCategoryListModel object) {
        if (object != null) {
            if (object.isVaild()) {
                // Assigned before the null check, so a null map also clears the pairs, and confirm
                // then returns nothing.
                crmCategoryList = object.map;
                if (object.map != null) {
                    if (object.map.size() > 0) {
                        // Labels are copied in server order, so wheel position x matches
                        // crmCategoryList entry x.
                        middleArr.clear();
                        for (int x = 0; x < object.map.size(); x++) {
                            CrmCategoryListModel.CrmCategoryList crmCategoryList = object.map.get(x);
                            middleArr.add(crmCategoryList.label);
                        }
                        prepareMonthMiddleData();
                    } else {
                        middleArr.clear();
                        prepareMonthMiddleData();
                    }
                }
            } else {
                // The toast casts mContext to Activity, so the dialog expects to be built with an
                // Activity context.
                ToastUtil.getInstance((Activity) mContext).show("数据请求错误");
            }
        } else {
            ToastUtil.getInstance((Activity) mContext).show("数据请求错误");
        }
    }

    /**
     * Receives requestCode, the chosen label and the value paired with that label.
     */
    public interface CategoryListener {
        abstract void categoryItemCallBack(String requestCode, String label, String value);
    }

    public void setCategoryListener(CategoryListener categoryListener) {
        this.categoryListener = categoryListener;
    }

    //获取客户类型数据
    private void getCustomerTypeList() {
        String url = HttpConfig.CRM_DANWEI_CUS_CATEGORY_LIST;
        Map<String, String> params = InstantMessageApplication.instance.getParams_2();
        Request<CrmDanweiCategoryListModel> request = new Request<CrmDanweiCategoryListModel>();
        request.loadDataPost(url, CrmDanweiCategoryListModel.class, params,
                new Request.OnNetWorkListener<CrmDanweiCategoryListModel>() {
                    @Override
                    public void onSuccess(CrmDanweiCategoryListModel object) {
                        customerTypeSuccess(object);
                    }

                    @Override
                    public void onError() {
                        customerTypeSuccess(null);
                    }
                });
    }

    /**
     * Builds the customer-type list with a fixed first entry, labelled as all customers with value
     * "1", followed by each type's name and id from customerTypeMap.
     */
    private void customerTypeSuccess(CrmDanweiCategoryListModel object) {
        if (object != null) {
            if (object.isVaild()) {
                if (object.customerTypeMap != null) {
                    List<CrmCategoryListModel.CrmCategoryList> lists = new ArrayList<>();
                    lists.clear();
                    lists.add(new CrmCategoryListModel.CrmCategoryList("全部客户", "1"));
                    for (CrmDanweiCategoryListModel.CusTomerTypeMap entry : object.customerTypeMap) {
                        CrmCategoryListModel.CrmCategoryList list = new CrmCategoryListModel.CrmCategoryList(entry.getTypeName(), entry.getCustomerTypeId());
                        lists.add(list);
                    }
                    // The list always holds at least the fixed first entry, so after a valid
                    // response with a non-null customerTypeMap the wheel has entries.
                    crmCategoryList = lists;
                    if (lists.size() > 0) {
                        middleArr.clear();
                        for (int x = 0; x < lists.size(); x++) {
                            CrmCategoryListModel.CrmCategoryList crmCategoryList = lists.get(x);
                            middleArr.add(crmCategoryList.label);
                        }
                        prepareMonthMiddleData();
                    } else {
                        middleArr.clear();
                        prepareMonthMiddleData();
                    }
                }
            } else {
                ToastUtil.getInstance((Activity) mContext).show("数据请求错误");
            }
        } else {
            ToastUtil.getInstance((Activity) mContext).show("数据请求错误");
        }
    }

    //获取客户筛选数据
    private void getCustomerList() {
        String url = HttpConfig.CRM_DANWEI_CUS_LIST_BY_TAB;
        Map<String, String> params = InstantMessageApplication.instance.getParams_2();
        // Adds the organization id to the shared parameters before the fixed filter values are
        // put.
        InstantMessageApplication.getInstance().getorganid(params);
        params.put("customerType","1");
        params.put("sortType","1");
        params.put("selectValue","");
        params.put("customStartTime","");
        params.put("customEndTime","");
        Request<CrmDanweiCusModel> request = new Request<CrmDanweiCusModel>();
        request.loadDataPost(url, CrmDanweiCusModel.class, params,
                new Request.OnNetWorkListener<CrmDanweiCusModel>() {
                    @Override
                    public void onSuccess(CrmDanweiCusModel object) {
                        customerListSuccess(object);
                    }

                    @Override
                    public void onError() {
                        customerListSuccess(null);
                    }
                });
    }
    /**
     * Pairs each customer's name with its id. Unlike the other handlers, an invalid response here
     * shows the server's own message.
     */
    private void customerListSuccess(CrmDanweiCusModel object) {
        if (object != null) {
            if (object.isVaild()) {
                if (object.myCustomerMap != null) {
                    List<CrmCategoryListModel.CrmCategoryList> lists = new ArrayList<>();
                    lists.clear();
                    // Keeps the order of myCustomerMap, so the wheel lists customers in the order
                    // the server sent them.
                    for (int x = 0; x < object.myCustomerMap.size(); x++){
                        CrmDanweiCusModel.MyCustomerMap l = object.myCustomerMap.get(x);
                        CrmCategoryListModel.CrmCategoryList list = new CrmCategoryListModel.CrmCategoryList(l.customerName, l.getId());
                        lists.add(list);
                    }
                    crmCategoryList = lists;
                    if (lists.size() > 0) {
                        middleArr.clear();
                        for (int x = 0; x < lists.size(); x++) {
                            CrmCategoryListModel.CrmCategoryList crmCategoryList = lists.get(x);
                            middleArr.add(crmCategoryList.label);
                        }
                        prepareMonthMiddleData();
                    } else {
                        middleArr.clear();
                        prepareMonthMiddleData();
                    }
                }
            } else {
                ToastUtil.getInstance((Activity) mContext).show(object.getMsg());
            }
        } else {
            ToastUtil.getInstance((Activity) mContext).show("数据获取失败");
        }
    }
}
