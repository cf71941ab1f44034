/*
 * Shows one customer's follow-up records and lets the user narrow them with three drop-down
 * filters: customer type, follow-up person and follow-up time. onCreate reads customerId from the
 * intent. It then starts getFilter, whose reply builds the three pop views, and followupList,
 * which fetches the unfiltered list. Each header click closes the other two pop views and toggles
 * its own. A value picked in a pop view is stored in sortType, genjinRen or genjinTime, and
 * followupList runs again, rebuilding the query from all three. Tapping a row opens the detail
 * screen for that follow-up.
 */
package com.cytalin.coldChainLogistics.ui.crm.custpool.activity;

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
import com.cytalin.coldChainLogistics.ui.crm.custpool.dialog.CrmCustPoolCustGenjinCustTypePopView;
import com.cytalin.coldChainLogistics.ui.crm.custpool.dialog.CrmCustPoolCustGenjinPeoplePopView;
import com.cytalin.coldChainLogistics.ui.crm.custpool.dialog.CrmCustPoolGenjinTimePopView;
import com.cytalin.coldChainLogistics.ui.crm.model.CrmCusGenjinList;
import com.cytalin.coldChainLogistics.ui.crm.model.FilterModel;
import com.cytalin.coldChainLogistics.ui.crm.model.SelectConditionModel;
import com.cytalin.coldChainLogistics.ui.crm.response.FilterResponse;

import java.util.List;
import java.util.Map;

/**
 * 客户详情-跟进记录
 */
public class CrmCustPoolGenjinFilterListActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Read once in onCreate and sent as customerId by both requests.
     */
    private String customerId;
    private ListView listViewGenjinFilter;
    private CrmCustPoolGenjinListAdapter crmCusGenjinListAdapter;
    private LeftTxtRightIconView xialaCusType;
    private LeftTxtRightIconView xialaCusGenjinPeople;
    private LeftTxtRightIconView xialaCusGenjinTime;
    private CrmCustPoolCustGenjinCustTypePopView crmCusTypePopView;
    private CrmCustPoolCustGenjinPeoplePopView crmCusGenjinPeoplePopView;
    private CrmCustPoolGenjinTimePopView crmCusGenjinTimePopView;
    /**
     * The three chosen filters; each stays null until its pop view returns a choice, and
     * followupList sends a placeholder for any that is null.
     */
    private FilterModel sortType;
    private FilterModel genjinRen;
    private FilterModel genjinTime;
    /**
     * Filled from the time pop view when a time filter is chosen; both start empty, so the first
     * list request sends empty strings.
     */
    private String startTime ="";
    private String endTime ="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.crm_cus_genjin_filter_activity);
        setImmergeState(R.color.white);
        customerId = getIntent().getStringExtra("customerId");
        initView();
        setListener();
        // Both requests start together. The list can arrive before the pop views exist, and the
        // pop views stay null if the filter request fails or returns too few groups.
        getFilter();
        followupList();
    }

    /**
     * Binds the list and the three filter headers; it must run before setListener, which attaches
     * listeners to these views.
     */
    private void initView(){
        setActionBarTitle("高级搜索");
        listViewGenjinFilter = (ListView) findViewById(R.id.listview_genjin_filter);
        crmCusGenjinListAdapter = new CrmCustPoolGenjinListAdapter(this);
        listViewGenjinFilter.setAdapter(crmCusGenjinListAdapter);
        xialaCusType = (LeftTxtRightIconView) findViewById(R.id.xiala_cus_type);
        xialaCusGenjinPeople = (LeftTxtRightIconView)findViewById(R.id.xiala_cus_genjinpeople);
        xialaCusGenjinTime = (LeftTxtRightIconView)findViewById(R.id.xiala_cus_genjin_time);
    }
    private void setListener(){
        //设置标题左侧返回图标
        setLeftIcon(R.drawable.back_blue,this);
        xialaCusType.setOnClickListener(this);
        xialaCusGenjinPeople.setOnClickListener(this);
        xialaCusGenjinTime.setOnClickListener(this);
        listViewGenjinFilter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
                // The adapter's item is cast to FollowUpList, so every row the adapter holds must
                // be of that type.
                CrmCusGenjinList.FollowUpList followUpList= (CrmCusGenjinList.FollowUpList)adapterView.getAdapter().getItem(pos);

                // Only the follow-up id is handed to the detail screen.
                startActivity(new Intent(CrmCustPoolGenjinFilterListActivity.this, CrmCustPoolCusGenjinDetailActivity.class)
                        .putExtra("followupId",followUpList.getFollowupId())
                      );
            }
        });
    }
    /**
     * Handles the back icon and the three filter headers; each header case follows the same toggle
     * pattern, differing only in which pop view and field it uses.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            //标题栏左侧
            case R.id.left_icon://返回
                this.finish();
                break;
            case R.id.xiala_cus_type://显示隐藏下接菜单   客户类型
                // The header's selected flag stands for open or closed: it is flipped first, and
                // the new value decides below whether the pop view is shown or closed.
                xialaCusType.setSelected(!xialaCusType.isSelected());
                // The other two pop views are closed so that only this header's drop-down can be
                // open.
                if (crmCusGenjinPeoplePopView != null && crmCusGenjinPeoplePopView.isShow()) {
                    crmCusGenjinPeoplePopView.close();
                }
                if (crmCusGenjinTimePopView != null && crmCusGenjinTimePopView.isShow()) {
                    crmCusGenjinTimePopView.close();
                }
                // Null until getFilter succeeds with at least one condition group; before then a
                // click only flips the header's selected state.
                if (crmCusTypePopView != null) {
                    if (xialaCusType.isSelected()) {
                        // The pop view opens under view_top_line. Its callback stores the choice,
                        // puts the label in the header and reloads the list with all current
                        // filters.
                        crmCusTypePopView.showAsDropDown(findViewById(R.id.view_top_line), new BasePopWindow.PopWindowCallBack() {
                            @Override
                            public void tipCallBack(Object returnObj) {
                                sortType = (FilterModel) returnObj;
                                xialaCusType.setTextData(sortType.getLabel());
                                followupList();
                            }
                        });
                        crmCusTypePopView.setFilterValue(sortType);
                    } else {
                        crmCusTypePopView.close();
                    }
                    // Registered on every click. Dismissing by a touch outside resets the header,
                    // so the next click opens the view again rather than trying to close it.
                    crmCusTypePopView.setTouchOutSide(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            xialaCusType.setSelected(false);
                        }
                    });
                }


                    break;
                case R.id.xiala_cus_genjinpeople://跟进人

                // Same toggle pattern as the customer type header, but for the follow-up person
                // pop view.
                xialaCusGenjinPeople.setSelected(!xialaCusGenjinPeople.isSelected());
                if (crmCusTypePopView != null && crmCusTypePopView.isShow()) {
                        crmCusTypePopView.close();
                    }
                if (crmCusGenjinTimePopView != null && crmCusGenjinTimePopView.isShow()) {
                    crmCusGenjinTimePopView.close();
                }
                if (crmCusGenjinPeoplePopView != null) {
                    if (xialaCusGenjinPeople.isSelected()) {
                        crmCusGenjinPeoplePopView.showAsDropDown(findViewById(R.id.view_top_line), new BasePopWindow.PopWindowCallBack() {
                            @Override
                            public void tipCallBack(Object returnObj) {
                                // The header shows the person's real name, while the query later
                                // uses getParticipant from the same model.
                                genjinRen = (FilterModel) returnObj;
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
                case R.id.xiala_cus_genjin_time://跟进时间
                // Same toggle pattern again, for the follow-up time pop view.
                xialaCusGenjinTime.setSelected(!xialaCusGenjinTime.isSelected());
                if (crmCusTypePopView != null && crmCusTypePopView.isShow()) {
                    crmCusTypePopView.close();
                }
                if (crmCusGenjinPeoplePopView != null && crmCusGenjinPeoplePopView.isShow()) {
                    crmCusGenjinPeoplePopView.close();
                }
                if (crmCusGenjinTimePopView != null) {
                    if (xialaCusGenjinTime.isSelected()) {
                        crmCusGenjinTimePopView.showAsDropDown(findViewById(R.id.view_top_line), new BasePopWindow.PopWindowCallBack() {
                            @Override
                            public void tipCallBack(Object returnObj) {
                                genjinTime = (FilterModel) returnObj;
                                // The time range is read from the pop view itself, not from the
                                // returned model, and goes into the next query next to the time
                                // value.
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
            default:
                break;
        }
    }
    private void getFilter(){
        // Starts from the application's shared parameter map, passes it to getorganid, then adds
        // this customer.
        Map<String, String> params = InstantMessageApplication.instance.getParams_2();
        InstantMessageApplication.getInstance().getorganid(params);
        params.put("customerId",customerId);
        new Request<FilterResponse>().loadDataPost(HttpConfig.CRM_CUS_GENJIN_FILTER, FilterResponse.class, params, new Request.OnNetWorkListener<FilterResponse>() {
            @Override
            public void onSuccess(FilterResponse result) {
                if (result != null && result.isVaild()) {
                   // The condition groups are read by position: index 0 feeds the customer type
                   // view, 1 the person view and 2 the time view.
                   List<SelectConditionModel> selectConditionList =  result.getSelectConditionList();
                    // Each size check guards only its own index. A reply with two groups builds
                    // the type and person views and leaves the time header doing nothing but
                    // toggling its selected state.
                    if (selectConditionList != null &&selectConditionList.size()>0) {
                        crmCusTypePopView = new CrmCustPoolCustGenjinCustTypePopView(CrmCustPoolGenjinFilterListActivity.this,
                                selectConditionList.get(0).getList());
                    }
                    if (selectConditionList != null &&selectConditionList.size()>1) {
                        crmCusGenjinPeoplePopView  = new CrmCustPoolCustGenjinPeoplePopView(CrmCustPoolGenjinFilterListActivity.this,
                                selectConditionList.get(1).getList());
                    }
                    if (selectConditionList != null &&selectConditionList.size()>2) {
                        crmCusGenjinTimePopView = new CrmCustPoolGenjinTimePopView(CrmCustPoolGenjinFilterListActivity.this,
                       selectConditionList.get(2).getList());
                    }
                }
            }
            // A failed filter request leaves all three pop views null.
            @Override
            public void onError() {

            }
        });
    }
    private void followupList(){
        Map<String, String> params = InstantMessageApplication.instance.getParams_2();
        InstantMessageApplication.instance.getorganid(params);
        params.put("customerId", customerId);
        // Every slot starts as the literal "z", which is sent unchanged for any filter not yet
        // chosen.
        String [] selectValue={"z","z","z"};
            if (sortType != null) {
                selectValue[0] = sortType.getValue();//客户类型
            }

            if (genjinRen != null) {
                selectValue[1] = genjinRen.getParticipant();//跟进人
            }

            if (genjinTime != null) {
                selectValue[2] = genjinTime.getValue();//跟进时间
            }

        // Joined in fixed order type, person, time. With only a person chosen whose participant is
        // p1, the value sent is z,p1,z.
        String selectValues= selectValue[0] +","+selectValue[1] +","+selectValue[2];
        params.put("selectValue", selectValues);
        // When StringUtils reports a time empty, an empty string is put in its place, so startTime
        // and endTime are always in the request.
        if (StringUtils.isEmpty(startTime)) {
            params.put("startTime", "");//开始时间
        } else {
            params.put("startTime", startTime);
        }
        if (StringUtils.isEmpty(endTime)) {
            params.put("endTime", "");//结束时间
        } else {
            params.put("endTime", endTime);//结束时间
        }
        // Sent as a GET to the trends endpoint. A valid reply replaces the rows through success.
        new Request<CrmCusGenjinList>().loadDataGet(HttpConfig.CRM_CUSTOMER_GENJIN_TRENDS, CrmCusGenjinList.class, params,
                new Request.OnNetWorkListener<CrmCusGenjinList>() {
                    @Override
                    public void onSuccess(CrmCusGenjinList result) {
                        success(result);
                    }
                    @Override
                    public void onError() {
                        // Errors empty the list, so no rows from an earlier filter stay shown.
                        crmCusGenjinListAdapter.clear();
                    }
                });
    }
    private void success(CrmCusGenjinList result) {
        // The adapter is cleared here only when the result is valid. An invalid request leaves the
        // previous rows on screen.
        if (result != null &&result.isVaild()) {
           crmCusGenjinListAdapter.clear();
            crmCusGenjinListAdapter.addData(result.getFollowupList());
        }
    }
}
