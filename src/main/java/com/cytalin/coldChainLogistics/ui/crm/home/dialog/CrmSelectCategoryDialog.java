/*
 * Shows a single-wheel picker filled from one of several server lists and returns the chosen label
 * with its matching value to a listener. The constructor picks which list to request. Each
 * response callback turns the reply into label/value pairs held in crmCategoryList, copies the
 * labels in the same order into the base class's middleArr, and calls prepareMonthMiddleData to
 * fill and center the wheel. Flinging the wheel updates currMiddleValue. Confirming looks up the
 * first pair whose label equals currMiddleValue, passes requestCode, label and value to the
 * listener, then dismisses.
 */
package com.cytalin.coldChainLogistics.ui.crm.home.dialog;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;

import com.cytalin.coldChainLogistics.app.InstantMessageApplication;
import com.cytalin.coldChainLogistics.config.HttpConfig;
import com.cytalin.coldChainLogistics.library.customview.ToastUtil;
import com.cytalin.coldChainLogistics.library.customview.wheelview.TosGallery;
import com.cytalin.coldChainLogistics.network.Request;
import com.cytalin.coldChainLogistics.ui.crm.home.model.CrmDanweiCusModel;
import com.cytalin.coldChainLogistics.ui.crm.model.CrmCategoryListModel;
import com.cytalin.coldChainLogistics.ui.crm.model.CrmContactClassList;
import com.cytalin.coldChainLogistics.ui.crm.model.CrmContactModel;
import com.cytalin.coldChainLogistics.ui.crm.model.CrmDanweiCategoryListModel;
import com.cytalin.coldChainLogistics.ui.crm.response.CrmContactResponse;
import com.cytalin.coldChainLogistics.ui.crm.response.CrmCusClassifyResponse;
import com.cytalin.coldChainLogistics.ui.crm.shangji.model.BusiTypeList;
import com.cytalin.coldChainLogistics.ui.crm.shangji.response.ShangjiTypeListResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CrmSelectCategoryDialog extends CrmBaseSelectDialog {
    /**
     * 当前选中的类型
     **/
    public String currMiddleValue = "";
    /**
     * Chooses which list the three-argument constructor loads; for the generic category list it is
     * also sent to the server as the otherTypeName parameter.
     */
    public String otherTypeName = "";
    /**
     * Handed back unchanged in every callback, so one listener can tell which dialog answered.
     */
    public String requestCode = "";
    /**
     * May stay null; confirming then only dismisses the dialog.
     */
    private CategoryListener categoryListener;
    /**
     * Label/value pairs of the loaded list, searched by label on confirm; while it is null or
     * empty, confirming returns nothing.
     */
    private List<CrmCategoryListModel.CrmCategoryList> crmCategoryList;

    /**
     * Always loads customer types; the wheel fills only when the request's callback runs
     * customerTypeSuccess.
     */
    public CrmSelectCategoryDialog(Context context, String requestCode) {
        super(context, "");
        this.requestCode = requestCode;
        currMiddleValue = "";
        crmCategoryList = null;
        getCustomerTypeList();
    }

    /**
     * Dispatches on exact string matches of otherTypeName to one of five loaders, each with its
     * own response handler.
     */
    public CrmSelectCategoryDialog(Context context, String otherTypeName, String requestCode) {
        super(context, "");
        this.otherTypeName = otherTypeName;
        this.requestCode = requestCode;
        currMiddleValue = "";
        crmCategoryList = null;
        if ("allCusList".equals(otherTypeName)) {
            // 获取所有客户
            getCustomerList();
        } else if ("shangjitypeList".equals(otherTypeName)) {
            // 获取商机类型
            getShangjiTypeList();
        } else if ("contactCategory".equals(otherTypeName)) {
            // 联系人分类
            getContactCategoryList();
        } else if ("allcontactlist".equals(otherTypeName)) {
            // 获取所有联系人
            getcontactList();
        } else {
            // Any other name, including the empty default, falls through to the generic category
            // list.
            getCategoryList();
        }
    }

    @Override
    public void setListener() {
        // Only the middle wheel is used, so the listener ignores flings from any other gallery.
        TosGallery.OnEndFlingListener mListener = new TosGallery.OnEndFlingListener() {
            @Override
            public void onEndFling(TosGallery v) {
                int pos = v.getSelectedItemPosition();
                if (v == middleWhell) {
                    setMiddleDatas(pos);
                }
            }
        };
        // The picker has a single column, so the side wheels are hidden.
        leftWhell.setVisibility(View.GONE);
        rightWhell.setVisibility(View.GONE);
        middleWhell.setOnEndFlingListener(mListener);
        middleWhell.setSoundEffectsEnabled(true);
        // prepareMonthMiddleData and prepareData cast the adapter to WheelTextAdapter, so it must
        // stay this type.
        middleWhell.setAdapter(new WheelTextAdapter(mContext));

        tv_select_time_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns a value only while the dialog is visible.
                if (CrmSelectCategoryDialog.this.isShowing()) {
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
     * 关闭并回传
     */
    private void tipCloseAndReturn() {
        // Needs a listener and a loaded list; otherwise it skips straight to dismiss.
        if (categoryListener != null && crmCategoryList != null && crmCategoryList.size() > 0) {
            for (int x = 0; x < crmCategoryList.size(); x++) {
                CrmCategoryListModel.CrmCategoryList list = crmCategoryList.get(x);
                // Matches by label, not by wheel position, so with duplicate labels (two customers
                // with the same name) the first pair's value is returned.
                if (list.label.equals(currMiddleValue)) {
                    categoryListener.categoryItemCallBack(requestCode, currMiddleValue, list.value);
                    Log.e("zyttwewe", "currMiddleValue = " + currMiddleValue + "   list.value =  " + list.value);
                    break;
                }
            }
        }
        // Dismisses whether or not a match was found or a callback was made.
        dismiss();
    }

    private void setMiddleDatas(int position) {

        // On an empty list currMiddleValue is left unchanged.
        if (middleArr.size() > 0) {
            currMiddleValue = (String) middleWhell.getAdapter().getItem(position);
        }
    }

    private void prepareMonthMiddleData() {
        if (middleArr.size() > 0) {
            // Integer division centers the selection: 5 items give index 2, 4 items give index 2,
            // 1 item gives index 0.
            int num = middleArr.size() / 2;
            middleWhell.setSelection(num);
            ((WheelTextAdapter) middleWhell.getAdapter()).setData(middleArr);
            // Presetting the value means confirming without any fling returns the centered item.
            currMiddleValue = (String) middleWhell.getAdapter().getItem(num);
        } else {
            // Clears the selection so a later confirm finds no match for a list that has since
            // been emptied.
            currMiddleValue = "";
            ((WheelTextAdapter) middleWhell.getAdapter()).setData(middleArr);
        }
    }

    @Override
    public void prepareData() {
        // Re-centers the wheel on whatever middleArr holds at this point.
        prepareMonthMiddleData();
        ((WheelTextAdapter) middleWhell.getAdapter()).setData(middleArr);
    }

    /**
     * 获取分类列表
     */
    private void getCategoryList() {
        // Starts from the shared parameters from getParams_2 and adds only otherTypeName.
        Map<String, String> params = InstantMessageApplication.instance.getParams_2();
        params.put("otherTypeName", otherTypeName);
        new Request().loadDataPost(HttpConfig.CRM_CATEGORY_LIST, CrmCategoryListModel.class, params,
                new Request.OnNetWorkListener<CrmCategoryListModel>() {

                    @Override
                    public void onSuccess(CrmCategoryListModel object) {
                        success(object);
                    }

                    @Override
                    public void onError() {
                        // A network error is passed on as null, which shows the same toast as a
                        // null reply.
                        success(null);
                    }
                });
    }

    /**
     * Unlike the other handlers, no "all" row is prepended; the wheel shows exactly the server's
     * map in order.
     */
    private void success(CrmCategoryListModel object) {
        if (object != null) {
            if (object.isVaild()) {
                crmCategoryList = object.map;
                if (object.map != null) {
                    if (object.map.size() > 0) {
                        // Clearing first stops a second response from appending to the previous
                        // labels.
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
                // The cast requires that the dialog was built with an Activity context.
                ToastUtil.getInstance((Activity) mContext).show("数据请求错误");
            }
        } else {
            ToastUtil.getInstance((Activity) mContext).show("数据请求错误");
        }
    }

    public interface CategoryListener {
        /**
         * The label is the text shown on the wheel; the value is the id taken from the matching
         * pair.
         */
        public void categoryItemCallBack(String requestCode, String label, String value);
    }

    public void setCategoryListener(CategoryListener categoryListener) {
        this.categoryListener = categoryListener;
    }

    /**
     * 获取商机类型
     */
    private void getShangjiTypeList() {

        // Sends only the shared parameters, with no filters added.
        Map<String, String> params = InstantMessageApplication.instance.getParams_2();

        new Request().loadDataPost(HttpConfig.CRM_SHANGJI_TYPE_LIST, ShangjiTypeListResponse.class, params,
                new Request.OnNetWorkListener<ShangjiTypeListResponse>() {

                    @Override
                    public void onSuccess(ShangjiTypeListResponse object) {
                        ShangJiTypeSuccess(object);
                    }

                    @Override
                    public void onError() {
                        ShangJiTypeSuccess(null);
                    }
                });
    }

    private void ShangJiTypeSuccess(ShangjiTypeListResponse object) {
        if (object != null) {
            if (object.isVaild()) {
                middleArr.clear();
                crmCategoryList = new ArrayList<>();
                crmCategoryList.add(new CrmCategoryListModel.CrmCategoryList("全部商机","1"));
                // Each business type adds one pair and puts its name on the wheel, so labels keep
                // the server's order.
                for (BusiTypeList busiTypeList : object.getBusiTypeList()) {
                    // 每个商机类型单独一项
                    CrmCategoryListModel.CrmCategoryList List1 = new CrmCategoryListModel.CrmCategoryList();
                    List1.setLabel(busiTypeList.getTypeName());
                    List1.setValue(busiTypeList.getBusiTypeId());
                    crmCategoryList.add(List1);
                    middleArr.add(busiTypeList.getTypeName());
                }
                prepareMonthMiddleData();
            } else {
                // An invalid reply shows the server's own message; a null reply, from an error,
                // shows a fixed network-failure text.
                ToastUtil.showToast(mContext, object.getMsg());
            }
        } else {
            ToastUtil.showToast(mContext, "网络连接失败");
        }
    }

    /**
     * 获取客户类型
     */
    private void getCustomerTypeList() {
        Map<String, String> params = InstantMessageApplication.instance.getParams_2();

        new Request().loadDataPost(HttpConfig.CRM_DANWEI_CUS_CATEGORY_LIST, CrmDanweiCategoryListModel.class, params,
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
     * Prepends an "all customers" row with value "1", so a valid reply with a non-null type list
     * always yields at least one row. For example, 3 types give 4 rows, and centering picks index
     * 2, the second type.
     */
    private void customerTypeSuccess(CrmDanweiCategoryListModel object) {
        if (object != null) {
            if (object.isVaild()) {
                if (object.customerTypeMap != null) {
                    List<CrmCategoryListModel.CrmCategoryList> lists = new ArrayList<CrmCategoryListModel.CrmCategoryList>();
                    lists.clear();
                    lists.add(new CrmCategoryListModel.CrmCategoryList("全部客户","1"));
                    for (CrmDanweiCategoryListModel.CusTomerTypeMap entry : object.customerTypeMap) {
                        lists.add(new CrmCategoryListModel.CrmCategoryList(entry.getTypeName(),entry.getCustomerTypeId()));
                    }
                    // Replaces the whole lookup list so it matches the labels written into
                    // middleArr next.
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
                // An invalid reply and a null reply show the same generic error toast.
                ToastUtil.getInstance((Activity) mContext).show("数据请求错误");
            }
        } else {
            ToastUtil.getInstance((Activity) mContext).show("数据请求错误");
        }
    }

    /**
     * 获取客户列表
     */
    private void getCustomerList() {
        Map<String, String> params = InstantMessageApplication.instance.getParams_2();
        // The parameter map is passed to getorganid before the fixed filters below are added.
        InstantMessageApplication.getInstance().getorganid(params);
        // The request uses fixed filter values: customerType and sortType are "1", and the search
        // text and both date bounds are empty.
        params.put("customerType", "1");
        params.put("sortType", "1");
        params.put("selectValue", "");
        params.put("customStartTime", "");
        params.put("customEndTime", "");
        new Request().loadDataPost(HttpConfig.CRM_DANWEI_CUS_LIST_BY_TAB, CrmDanweiCusModel.class, params,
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
     * Builds one pair per customer from its name and id, with no "all" row; zero customers clear
     * the wheel and reset currMiddleValue to empty.
     */
    private void customerListSuccess(CrmDanweiCusModel object) {
        if (object != null) {
            if (object.isVaild()) {
                if (object.myCustomerMap != null) {
                    List<CrmCategoryListModel.CrmCategoryList> lists = new ArrayList<CrmCategoryListModel.CrmCategoryList>();
                    lists.clear();
                    for (int x = 0; x < object.myCustomerMap.size(); x++) {
                        CrmDanweiCusModel.MyCustomerMap l = object.myCustomerMap.get(x);
                        lists.add(new CrmCategoryListModel.CrmCategoryList(l.customerName,l.getId()));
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
                // An invalid reply shows the server's message; a null reply shows a generic
                // fetch-failure text.
                ToastUtil.getInstance((Activity) mContext).show(object.getMsg());
            }
        } else {
            ToastUtil.getInstance((Activity) mContext).show("数据获取失败");
        }
    }

    /**
     * 获取联系人分类
     */
    private void getContactCategoryList() {
        Map<String, String> params = InstantMessageApplication.instance.getParams_2();

        new Request().loadDataPost(HttpConfig.CRM_CONTACT_FENLEI_LIST, CrmCusClassifyResponse.class, params,
                new Request.OnNetWorkListener<CrmCusClassifyResponse>() {

                    @Override
                    public void onSuccess(CrmCusClassifyResponse object) {
                        contactCategorySuccess(object);
                    }

                    @Override
                    public void onError() {
                        contactCategorySuccess(null);
                    }
                });
    }

    /**
     * Same pattern as the customer types: an "all contacts" row with value "1" comes first, then
     * each contact class's name and id.
     */
    private void contactCategorySuccess(CrmCusClassifyResponse object) {
        if (object != null) {
            if (object.isVaild()) {
                if (object.crmContactClassList != null) {
                    List<CrmCategoryListModel.CrmCategoryList> lists = new ArrayList<CrmCategoryListModel.CrmCategoryList>();
                    lists.clear();
                    lists.add(new CrmCategoryListModel.CrmCategoryList("全部联系人","1"));
                    for (CrmContactClassList entry : object.crmContactClassList) {
                        lists.add(new CrmCategoryListModel.CrmCategoryList(entry.getTypeName(),entry.getContactClassId()));
                    }
                    // Replaces the lookup list in step with the labels refilled below.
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
            // A network error reaches here as null and shows the generic request-error toast.
            ToastUtil.getInstance((Activity) mContext).show("数据请求错误");
        }
    }
    /**
     * 获取联系人列表
     */
    private void getcontactList() {
        // Shares the getorganid step with the customer list; the fixed filters are contactClass
        // "1" with an empty sort and search.
        Map<String, String> params = InstantMessageApplication.instance.getParams_2();
        InstantMessageApplication.getInstance().getorganid(params);
        params.put("contactClass", "1");
        params.put("sortType", "");
        params.put("selectValue", "");
        new Request().loadDataPost(HttpConfig.CRM_CONTACT_LIST, CrmContactResponse.class, params,
                new Request.OnNetWorkListener<CrmContactResponse>() {

                    @Override
                    public void onSuccess(CrmContactResponse object) {
                        contactListSuccess(object);

                    }

                    @Override
                    public void onError() {
                        contactListSuccess(null);
                    }
                });
    }
    /**
     * Mirrors customerListSuccess for contacts: one pair per contact from its name and id, with no
     * "all" row, in server order.
     */
    private void contactListSuccess(CrmContactResponse object) {
        if (object != null) {
            if (object.isVaild()) {
                if (object.getList()!= null) {
                    List<CrmCategoryListModel.CrmCategoryList> lists = new ArrayList<CrmCategoryListModel.CrmCategoryList>();
                    lists.clear();
                    for (int x = 0; x < object.getList().size(); x++) {
                        CrmContactModel l = object.getList().get(x);
                        lists.add(new CrmCategoryListModel.CrmCategoryList(l.getContactName(), l.getContactId()));
                    }
                    crmCategoryList = lists;
                    // An empty contact list takes the else branch, which clears the wheel and
                    // resets the current selection to empty.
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
                // An invalid reply shows the server's message; a null reply shows the generic
                // fetch-failure text.
                ToastUtil.getInstance((Activity) mContext).show(object.getMsg());
            }
        } else {
            ToastUtil.getInstance((Activity) mContext).show("数据获取失败");
        }
    }

}
