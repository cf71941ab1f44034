/*
 * Shows a list of follow-up records that two drop-down pickers filter: customer type and follow-up
 * time. onCreate builds the list and its listeners, then starts two independent requests. One
 * fetches the filter options used to build the two pop views. The other loads the list with no
 * filter applied. Each pick in a pop view is stored in a field and reloads the list through
 * followupList, and tapping a row opens the detail screen.
 */
package com.cytalin.coldChainLogistics.ui.crm.shangji.activity;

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
import com.cytalin.coldChainLogistics.ui.crm.custpool.adapter.CrmCustPoolGenjinListAdapter;
import com.cytalin.coldChainLogistics.ui.crm.model.CrmCusGenjinList;
import com.cytalin.coldChainLogistics.ui.crm.model.FilterModel;
import com.cytalin.coldChainLogistics.ui.crm.model.SelectConditionModel;
import com.cytalin.coldChainLogistics.ui.crm.response.FilterResponse;
import com.cytalin.coldChainLogistics.ui.crm.shangji.dialog.CrmShangJiGenjinCustTypePopView;
import com.cytalin.coldChainLogistics.ui.crm.shangji.dialog.CrmShangJiGenjinTimePopView;

import java.util.List;
import java.util.Map;

public class CrmShangJiGenjinFilterListActivity extends BaseActivity implements View.OnClickListener {

    private LeftTxtRightIconView xialaCusType, xialaCusGenjinTime;
    private CrmShangJiGenjinCustTypePopView crmCusTypePopView;//客户类型下拉框
    private CrmShangJiGenjinTimePopView crmCusGenjinTimePopView;//跟进时间下拉框
    /**
     * Last choices made in the pop views, null until picked. followupList reads all three to build
     * selectValue, and sortType and genjinTime are also handed back to their pop view when it
     * opens.
     */
    private FilterModel sortType, genjinRen, genjinTime;

    /**
     * Date range copied from the time pop view whenever a time option is chosen. It stays empty
     * until then and is sent as empty strings.
     */
    private String startTime = "", endTime = "";

    private CrmCustPoolGenjinListAdapter crmCusGenjinListAdapter;

    private ListView listViewGenjinFilter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.crm_shangji_genjin_filter_activity);
        setImmergeState(R.color.white);
        initView();
        setListener();
        // Both requests run at once, so the first list load never waits for the filter options and
        // always goes out unfiltered.
        getFilter();
        followupList();
    }

    private void initView() {
        setActionBarTitle("高级搜索");
        listViewGenjinFilter = (ListView) findViewById(R.id.listview_genjin_filter);
        crmCusGenjinListAdapter = new CrmCustPoolGenjinListAdapter(CrmShangJiGenjinFilterListActivity.this);
        listViewGenjinFilter.setAdapter(crmCusGenjinListAdapter);
        xialaCusType = (LeftTxtRightIconView) findViewById(R.id.xiala_cus_type);
        xialaCusGenjinTime = (LeftTxtRightIconView) findViewById(R.id.xiala_cus_genjin_time);
    }

    private void setListener() {
        setLeftIcon(R.drawable.back_blue, this);
        xialaCusType.setOnClickListener(this);
        xialaCusGenjinTime.setOnClickListener(this);

        listViewGenjinFilter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CrmCusGenjinList.FollowUpList item = (CrmCusGenjinList.FollowUpList) parent.getAdapter().getItem(position);
                // Passes the tapped row's followupId, plus a "from" extra of "1", to the detail
                // screen.
                startActivity(new Intent(CrmShangJiGenjinFilterListActivity.this, CrmShangJiGenjinDetailActivity.class).putExtra("followupId", item.getFollowupId())
                        .putExtra("from", "1"));
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_icon:
                finish();
                break;
            case R.id.xiala_cus_type://客户类型下拉
                // The header's selected state doubles as the open/closed flag. It is flipped
                // first, then the pop view is shown if the header is now selected and closed if
                // not.
                boolean selected = xialaCusType.isSelected();
                xialaCusType.setSelected(!selected);
                // Only one drop-down is open at a time, so opening this one closes the time picker
                // if it is showing.
                if (crmCusGenjinTimePopView != null && crmCusGenjinTimePopView.isShow()) {//跟进时间筛选框已经显示出来了，关闭掉
                    crmCusGenjinTimePopView.close();
                }

                // Stays null until getFilter succeeds with at least one condition group; before
                // that a tap only toggles the header's selected state.
                if (crmCusTypePopView != null) {
                    if (xialaCusType.isSelected()) {
                        crmCusTypePopView.showAsDropDown(findViewById(R.id.view_top_line), new BasePopWindow.PopWindowCallBack() {
                            @Override
                            public void tipCallBack(Object result) {
                                sortType = (FilterModel) result;
                                xialaCusType.setTextData(sortType.getLabel());
                                followupList();
                            }
                        });

                        // Hands the current choice to the pop view so it can mark it; this is null
                        // on the first open.
                        crmCusTypePopView.setFilterValue(sortType);
                    } else {
                        crmCusTypePopView.close();
                    }

                    // Clears the header's selection when the pop view is dismissed by a touch
                    // outside, so the next tap opens it again instead of closing it.
                    crmCusTypePopView.setTouchOutSide(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            xialaCusType.setSelected(false);
                        }
                    });
                }
                break;
            case R.id.xiala_cus_genjin_time://跟进时间下拉
                boolean isSelected = xialaCusGenjinTime.isSelected();
                xialaCusGenjinTime.setSelected(!isSelected);
                if (crmCusTypePopView != null && crmCusTypePopView.isShow()) {//客户类型筛选框已经显示出来了，关闭掉
                    crmCusTypePopView.close();
                }
                if (crmCusGenjinTimePopView != null) {
                    if (xialaCusGenjinTime.isSelected()) {
                        crmCusGenjinTimePopView.showAsDropDown(findViewById(R.id.view_top_line), new BasePopWindow.PopWindowCallBack() {
                            @Override
                            public void tipCallBack(Object result) {
                                genjinTime = (FilterModel) result;
                                // The start and end times are read from the pop view when the
                                // choice is made, so a date range is sent alongside genjinTime's
                                // value in the next request.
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

    private void getFilter() {
        Map<String, String> params = InstantMessageApplication.instance.getParams_2();
        InstantMessageApplication.getInstance().getorganid(params);

        new Request<FilterResponse>().loadDataPost(HttpConfig.CRM_SHANGJI_GENJIN_SHAIXUAN, FilterResponse.class, params, new Request.OnNetWorkListener<FilterResponse>() {
            @Override
            public void onSuccess(FilterResponse object) {
                if (object != null && object.isVaild()) {
                    List<SelectConditionModel> selectConditionList = object.getSelectConditionList();
                    if (selectConditionList != null && selectConditionList.size() > 0) {
                        // Condition group 0 feeds the customer-type pop view and group 1 the time
                        // pop view; a response with only one group leaves the time pop view null.
                        crmCusTypePopView = new CrmShangJiGenjinCustTypePopView(CrmShangJiGenjinFilterListActivity.this, selectConditionList.get(0).getList());
                    }

                    if (selectConditionList != null && selectConditionList.size() > 1) {
                        crmCusGenjinTimePopView = new CrmShangJiGenjinTimePopView(CrmShangJiGenjinFilterListActivity.this, selectConditionList.get(1).getList());
                    }
                }
            }

            @Override
            public void onError() {

            }
        });
    }

    private void followupList() {
        Map<String, String> params = InstantMessageApplication.instance.getParams_2();
        InstantMessageApplication.instance.getorganid(params);
        // Each of the three slots defaults to "z" when its choice is unset. For example, with only
        // a customer type of value "2" chosen, selectValue becomes "2,z,z".
        String[] s = {"z", "z", "z"};
        if (sortType != null){
            s[0] = sortType.getValue();
        }

        if (genjinRen != null){
            s[1] = genjinRen.getParticipant();
        }

        if (genjinTime != null){
            s[2] = genjinTime.getValue();
        }

        String selectValue = s[0] + "," + s[1] + "," + s[2];

        params.put("selectValue", selectValue);
        // A null or empty start or end time is always sent as an empty string, so the request
        // always carries both keys.
        if (StringUtils.isEmpty(startTime)) {
            params.put("startTime", "");
        } else {
            params.put("startTime", startTime);
        }

        if (StringUtils.isEmpty(endTime)) {
            params.put("endTime", "");
        } else {
            params.put("endTime", endTime);
        }

        new Request<CrmCusGenjinList>().loadDataGet(HttpConfig.CRM_SHANGJI_GENJIN_LIST, CrmCusGenjinList.class, params, new Request.OnNetWorkListener<CrmCusGenjinList>() {
            @Override
            public void onSuccess(CrmCusGenjinList object) {
                success(object);
            }

            @Override
            public void onError() {
                // A network error empties the list, whereas an invalid response leaves the
                // previous rows in place.
                crmCusGenjinListAdapter.clear();
            }
        });
    }

    private void success(CrmCusGenjinList object) {
        // The list is replaced only by a valid response. On an invalid response the previous rows
        // stay on screen.
        if (object != null && object.isVaild()) {
            crmCusGenjinListAdapter.clear();
            crmCusGenjinListAdapter.addData(object.getFollowupList());
        }
    }
}
