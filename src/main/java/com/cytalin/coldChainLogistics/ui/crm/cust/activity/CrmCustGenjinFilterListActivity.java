/*
 * Shows one customer's follow-up records, filtered by three dropdowns: sort order, follow-up
 * person and follow-up time. On creation it reads the customerId extra, then sends two
 * asynchronous requests: one for the filter options and one for the unfiltered list. The options
 * response builds the three popup views from the first three condition groups. Clicking a dropdown
 * closes the other two popups and toggles its own. A choice in a popup stores the chosen
 * FilterModel in a field, shows it on the dropdown and reloads the list. followupList merges the
 * stored choices and time range into the request, and tapping a row opens that record's detail
 * screen.
 */
package com.cytalin.coldChainLogistics.ui.crm.cust.activity;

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
import com.cytalin.coldChainLogistics.ui.crm.cust.dialog.CrmCustCustGenjinCustTypePopView;
import com.cytalin.coldChainLogistics.ui.crm.cust.dialog.CrmCustCustGenjinPeoplePopView;
import com.cytalin.coldChainLogistics.ui.crm.cust.dialog.CrmCustGenjinTimePopView;
import com.cytalin.coldChainLogistics.ui.crm.custpool.adapter.CrmCustPoolGenjinListAdapter;
import com.cytalin.coldChainLogistics.ui.crm.model.CrmCusGenjinList;
import com.cytalin.coldChainLogistics.ui.crm.model.FilterModel;
import com.cytalin.coldChainLogistics.ui.crm.model.SelectConditionModel;
import com.cytalin.coldChainLogistics.ui.crm.response.FilterResponse;

import java.util.List;
import java.util.Map;

/**
 * 客户跟进高级筛选列表
 *
 */
public class CrmCustGenjinFilterListActivity extends BaseActivity implements View.OnClickListener {
    private ListView listViewGenjinFilter;
    private CrmCustPoolGenjinListAdapter crmCusGenjinListAdapter;

    private LeftTxtRightIconView xialaCusType;
    private LeftTxtRightIconView xialaCusGenjinPeople;
    private LeftTxtRightIconView xialaCusGenjinTime;

    private CrmCustCustGenjinCustTypePopView crmCusTypePopView;//客户类型汇总弹出框
    private CrmCustCustGenjinPeoplePopView crmCusGenjinPeoplePopView;//跟进人汇总弹出框
    private CrmCustGenjinTimePopView crmCusGenjinTimePopView;//跟进时间汇总弹出框

    /**
     * Each of the three FilterModel fields stays null until its popup reports a choice, and a null
     * choice is sent as the "z" placeholder in followupList.
     */
    private FilterModel sortType;//客户排序类型
    private FilterModel genjinRen;//跟进人
    /**
     * These two fields change only in the time popup callback. They start as empty strings, so an
     * unchosen range is sent as empty values.
     */
    private String startTime = "";//开始时间
    private String endTime = "";//结束时间
    private FilterModel genjinTime;//跟进时间
    /**
     * Read from the launching Intent and sent with both the filter-options request and the list
     * request.
     */
    private String customerId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.crm_cus_genjin_filter_activity);
        setImmergeState(R.color.white);
        // The id is read before the requests below because both put it into their parameters.
        customerId = getIntent().getStringExtra("customerId");
        // The views must be found before setListener registers listeners on them.
        initView();
        setListener();
        // Both requests run asynchronously, and either may finish first. The first list load runs
        // with no choices made, so its selectValue is "z,z,z".
        getFilter();
        followupList();
    }

    private void initView() {
        setActionBarTitle("高级搜索");
        listViewGenjinFilter = (ListView) findViewById(R.id.listview_genjin_filter);

        crmCusGenjinListAdapter = new CrmCustPoolGenjinListAdapter(this);
        listViewGenjinFilter.setAdapter(crmCusGenjinListAdapter);

        xialaCusType = (LeftTxtRightIconView) findViewById(R.id.xiala_cus_type);
        xialaCusGenjinPeople = (LeftTxtRightIconView) findViewById(R.id.xiala_cus_genjinpeople);
        xialaCusGenjinTime = (LeftTxtRightIconView) findViewById(R.id.xiala_cus_genjin_time);
    }

    private void setListener() {
        setLeftIcon(R.drawable.back_blue, this);

        xialaCusType.setOnClickListener(this);
        xialaCusGenjinPeople.setOnClickListener(this);
        xialaCusGenjinTime.setOnClickListener(this);

        listViewGenjinFilter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows are follow-up items from the adapter. The detail screen receives their
                // followupId plus a fixed "from" value of "1".
                CrmCusGenjinList.FollowUpList genjin = (CrmCusGenjinList.FollowUpList) parent.getAdapter().getItem(position);
                startActivity(new Intent(CrmCustGenjinFilterListActivity.this, CrmCustCusGenjinDetailActivity.class)
                        .putExtra("followupId", genjin.getFollowupId()).putExtra("from", "1"));
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_icon:
                finish();
                break;
            case R.id.xiala_cus_type://客户排序
                // Flips the dropdown's selected state, and the new state decides below whether the
                // popup is shown or closed.
                xialaCusType.setSelected(xialaCusType.isSelected() ? false : true);
                if (null != crmCusGenjinPeoplePopView && crmCusGenjinPeoplePopView.isShow()) crmCusGenjinPeoplePopView.close();
                if (null != crmCusGenjinTimePopView && crmCusGenjinTimePopView.isShow()) crmCusGenjinTimePopView.close();

                // The popup exists only after getFilter has succeeded with enough condition
                // groups. Until then a click only flips the selected state and closes the other
                // popups.
                if (null != crmCusTypePopView) {
                    if (xialaCusType.isSelected()) {
                        crmCusTypePopView.showAsDropDown(findViewById(R.id.view_top_line), new BasePopWindow.PopWindowCallBack() {
                            @Override
                            public void tipCallBack(Object result) {
                                sortType = (FilterModel) result;
                                xialaCusType.setTextData(sortType.getLabel());

                                followupList();
                            }
                        });
                        // Passes the current choice to the popup after showing it; this is null on
                        // the first open.
                        crmCusTypePopView.setFilterValue(sortType);
                    } else {
                        crmCusTypePopView.close();
                    }
                    // Dismissing the popup by touching outside clears the selected state. Without
                    // this, the next click would flip it to false and close an already hidden
                    // popup instead of opening it.
                    crmCusTypePopView.setTouchOutSide(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            xialaCusType.setSelected(false);
                        }
                    });
                }
                break;
            case R.id.xiala_cus_genjinpeople://跟进人
                xialaCusGenjinPeople.setSelected(xialaCusGenjinPeople.isSelected() ? false : true);
                if (null != crmCusTypePopView && crmCusTypePopView.isShow()) crmCusTypePopView.close();
                if (null != crmCusGenjinTimePopView && crmCusGenjinTimePopView.isShow()) crmCusGenjinTimePopView.close();

                if (null != crmCusGenjinPeoplePopView) {
                    if (xialaCusGenjinPeople.isSelected()) {
                        crmCusGenjinPeoplePopView.showAsDropDown(findViewById(R.id.view_top_line), new BasePopWindow.PopWindowCallBack() {
                            @Override
                            public void tipCallBack(Object result) {
                                genjinRen = (FilterModel) result;
                                // The dropdown shows the person's real name, while followupList
                                // sends that same model's participant value.
                                xialaCusGenjinPeople.setTextData(genjinRen.getRealName());

                                followupList();
                            }
                        });
                        crmCusGenjinPeoplePopView.setFilterValue(genjinRen);
                    } else {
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
                xialaCusGenjinTime.setSelected(xialaCusGenjinTime.isSelected() ? false : true);
                if (null != crmCusTypePopView && crmCusTypePopView.isShow()) crmCusTypePopView.close();
                if (null != crmCusGenjinPeoplePopView && crmCusGenjinPeoplePopView.isShow()) crmCusGenjinPeoplePopView.close();

                if (null != crmCusGenjinTimePopView) {
                    if (xialaCusGenjinTime.isSelected()) {
                        crmCusGenjinTimePopView.showAsDropDown(findViewById(R.id.view_top_line), new BasePopWindow.PopWindowCallBack() {
                            @Override
                            public void tipCallBack(Object result) {
                                genjinTime = (FilterModel) result;
                                // The range is copied from the popup when a choice is made and
                                // stays unchanged until another time choice.
                                startTime = crmCusGenjinTimePopView.getStartTime();
                                endTime = crmCusGenjinTimePopView.getEndTime();
                                xialaCusGenjinTime.setTextData(genjinTime.getLabel());

                                followupList();
                            }
                        });
                        crmCusGenjinTimePopView.setFilterValue(genjinTime);
                    } else {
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
        }
    }

    //客户跟进高级筛选
    private void getFilter() {
        // Starts from the application's shared parameter map and adds the organization id before
        // the customer id.
        Map<String, String> params = InstantMessageApplication.instance.getParams_2();
        InstantMessageApplication.getInstance().getorganid(params);
        params.put("customerId", customerId);
        new Request<FilterResponse>().loadDataPost(HttpConfig.CRM_CUS_GENJIN_FILTER, FilterResponse.class, params, new Request.OnNetWorkListener<FilterResponse>() {
            @Override
            public void onSuccess(FilterResponse object) {
                if (null != object && object.isVaild()) {
                    // Groups are matched by position: 0 is sort type, 1 is follow-up person, 2 is
                    // follow-up time. A shorter list leaves the later popups null, and an error or
                    // invalid response leaves all three null.
                    List<SelectConditionModel> list = object.getSelectConditionList();
                    if (null != list) {
                        if (list.size() > 0) crmCusTypePopView = new CrmCustCustGenjinCustTypePopView(CrmCustGenjinFilterListActivity.this, (list.get(0).getList()));
                        if (list.size() > 1) crmCusGenjinPeoplePopView = new CrmCustCustGenjinPeoplePopView(CrmCustGenjinFilterListActivity.this, list.get(1).getList());
                        if (list.size() > 2) crmCusGenjinTimePopView = new CrmCustGenjinTimePopView(CrmCustGenjinFilterListActivity.this, list.get(2).getList());
                    }
                }
            }

            @Override
            public void onError() {
            }
        });
    }

    /**
     * 客户跟进高级筛选动态列表
     */
    private void followupList() {
        Map<String, String> params = InstantMessageApplication.instance.getParams_2();
        InstantMessageApplication.instance.getorganid(params);
        params.put("customerId", customerId);
        // Each slot keeps "z" unless its choice is set. Slots are filled from the sort value, the
        // person's participant and the time value, in that order.
        String[] selectValueArr = {"z", "z", "z"};
        if (null != sortType) selectValueArr[0] = sortType.getValue();
        if (null != genjinRen) selectValueArr[1] = genjinRen.getParticipant();
        if (null != genjinTime) selectValueArr[2] = genjinTime.getValue();
        // For example, with only a person chosen whose participant is "p1", this gives "z,p1,z".
        String selectValue = selectValueArr[0] + "," + selectValueArr[1] + "," + selectValueArr[2];
        params.put("selectValue", selectValue);
        // Both time keys are always put, as an empty string when no range has been chosen.
        if (StringUtils.isEmpty(CrmCustGenjinFilterListActivity.this.startTime))
            params.put("startTime", "");
        else
            params.put("startTime", CrmCustGenjinFilterListActivity.this.startTime);
        if (StringUtils.isEmpty(CrmCustGenjinFilterListActivity.this.endTime))
            params.put("endTime", "");
        else
            params.put("endTime", CrmCustGenjinFilterListActivity.this.endTime);
        new Request<CrmCusGenjinList>().loadDataGet(HttpConfig.CRM_CUSTOMER_GENJIN_TRENDS, CrmCusGenjinList.class, params, new Request.OnNetWorkListener<CrmCusGenjinList>() {
            @Override
            public void onSuccess(CrmCusGenjinList object) {
                CrmCustGenjinFilterListActivity.this.success(object);
            }

            @Override
            public void onError() {
                // A failed request empties the list. Compare success, where an invalid response
                // keeps the old rows.
                crmCusGenjinListAdapter.clear();
            }
        });
    }

    /**
     * Only a valid response replaces the list. An invalid response leaves the rows from the
     * previous load in place; a network error empties them.
     */
    private void success(CrmCusGenjinList object) {
        if (null != object && object.isVaild()) {
            crmCusGenjinListAdapter.clear();
            crmCusGenjinListAdapter.addData(object.getFollowupList());
        }
    }
}
