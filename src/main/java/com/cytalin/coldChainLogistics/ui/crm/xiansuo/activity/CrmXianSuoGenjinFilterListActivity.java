/*
 * Shows the follow-up records of one clue, narrowed by three dropdown filters: clue type,
 * follow-up person and follow-up time. On create it reads the clue id from the intent and fetches
 * the filter options. Each of the first three entries in the response builds one popup, in that
 * order. Tapping a header closes the other two popups and opens or closes its own. Picking an
 * option stores the choice and calls followupList, which sends all three choices plus the time
 * range and replaces the list rows. The list stays empty until the first option is picked, because
 * followupList is called only from the popup callbacks.
 */
package com.cytalin.coldChainLogistics.ui.crm.xiansuo.activity;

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

public class CrmXianSuoGenjinFilterListActivity extends BaseActivity implements
        View.OnClickListener {
    /**
     * Rows come from followupList responses; tapping a row opens the detail screen for that
     * record's followupId.
     */
    private CrmXianSuoPoolXianSuoGenjinRecordListAdapter crmCusGenjinListAdapter;
    private ListView listViewGenjinFilter;
    //筛选按钮
    private LeftTxtRightIconView xialaCusType;
    private LeftTxtRightIconView xialaCusGenjinPeople;
    private LeftTxtRightIconView xialaCusGenjinTime;
    //下拉的筛选器
    private CrmXianSuoPoolXianSuoGenjinXianSuoTypePopView crmCusTypePopView; //线索类型
    private CrmXianSuoPoolXianSuoGenjinPeoplePopView crmCusGenjinPeoplePopView; //跟进人
    private CrmXianSuoPoolGenjinTimePopView crmCusGenjinTimePopView; //跟进时间

    /**
     * Current clue-type choice, null until picked; its getValue fills slot 0 of selectValue.
     */
    private FilterModel sortType;

    /**
     * Current follow-up person choice; its getParticipant fills slot 1 of selectValue, while the
     * header shows getRealName.
     */
    private FilterModel genjinRen;
    
    /**
     * Current follow-up time choice; its getValue fills slot 2, and its range is kept separately
     * in startTime and endTime.
     */
    private FilterModel genjinTime;


    /**
     * Copied from the time popup when a time option is picked; it stays empty until then and is
     * sent as an empty string.
     */
    private String startTime = "";
    private String endTime = "";


    /**
     * Read from the "clueId" intent extra and sent with both the filter-options request and the
     * record-list request.
     */
    private String clueId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.crm_xiansuopool_xiansuo_genjin_filter_activity);
        setImmergeState(R.color.white);
        // Read before getFilter runs, because that request puts clueId into its params.
        clueId=getIntent().getStringExtra("clueId");
        initView();
        setListener();
        // The request is asynchronous, so all three popups are null until it succeeds; taps before
        // then only toggle the header's selected state.
        getFilter();
    }

    private void initView() {
        setActionBarTitle("高级搜索");

        listViewGenjinFilter = (ListView) findViewById(R.id.listview_genjin_filter);
        crmCusGenjinListAdapter = new CrmXianSuoPoolXianSuoGenjinRecordListAdapter(this);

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
                // Rows are cast to FollowUpList, so the adapter's items must be of that type.
                CrmCusGenjinList.FollowUpList followEntity = (CrmCusGenjinList.FollowUpList) parent.getAdapter().getItem(position);

                if (followEntity != null) {
                    Intent it = new Intent(CrmXianSuoGenjinFilterListActivity.this, CrmXiansuoGenjinDetailActivity.class);
                    it.putExtra("followupId", followEntity.getFollowupId());
                    // The detail screen gets the fixed marker "1" under "from", next to the record
                    // id.
                    it.putExtra("from", "1");
                    startActivity(it);
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_icon://返回
                finish();
                break;
            case R.id.xiala_cus_type://线索类型
                // The header's selected state decides the action: selected after the toggle means
                // show the popup, unselected means close it.
                xialaCusType.setSelected(!(xialaCusType.isSelected()));

                // The other two popups are closed first, so at most one dropdown is open at a
                // time.
                if (crmCusGenjinPeoplePopView != null && crmCusGenjinPeoplePopView.isShow()) {
                    crmCusGenjinPeoplePopView.close();
                }
                if (crmCusGenjinTimePopView != null && crmCusGenjinTimePopView.isShow()) {
                    crmCusGenjinTimePopView.close();
                }

                if (crmCusTypePopView != null) {
                    if (xialaCusType.isSelected()) {
                        // The popup is anchored below view_top_line; a pick stores the model,
                        // shows its label on the header and reloads the list with all current
                        // choices.
                        crmCusTypePopView.showAsDropDown(findViewById(R.id.view_top_line), new BasePopWindow.PopWindowCallBack() {
                            @Override
                            public void tipCallBack(Object result) {
                                sortType = (FilterModel) result;
                                xialaCusType.setTextData(sortType.getLabel());
                                followupList();
                            }
                        });

                        // The popup is given the current choice (null before the first pick),
                        // after showAsDropDown is called.
                        crmCusTypePopView.setFilterValue(sortType);
                    } else {
                        crmCusTypePopView.close();
                    }
                    // The dismiss listener clears the header's selected state, so the next tap on
                    // that header toggles it back to selected and reopens the popup. It is set
                    // again on every tap.
                    crmCusTypePopView.setTouchOutSide(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            xialaCusType.setSelected(false);
                        }
                    });

                }
                break;
            case R.id.xiala_cus_genjinpeople://跟进人
                // Same toggle, close-others, show-or-close steps as the clue-type case, for the
                // follow-up person popup.
                xialaCusGenjinPeople.setSelected(!(xialaCusGenjinPeople.isSelected()));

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
                            public void tipCallBack(Object result) {
                                genjinRen = (FilterModel) result;
                                // The header shows the person's real name, but followupList sends
                                // getParticipant.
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
                // Same steps as the other cases, for the time popup; a pick here also captures the
                // date range.
                xialaCusGenjinTime.setSelected(!(xialaCusGenjinTime.isSelected()));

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
                            public void tipCallBack(Object result) {
                                genjinTime = (FilterModel) result;
                                // The start and end are read from the popup at the moment of the
                                // pick, so they match the option just chosen.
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

    /**
     * 获取筛选列表
     */
    private void getFilter() {
        // Gets the shared request params, passes them to getorganid, then adds clueId.
        Map<String, String> params = InstantMessageApplication.instance.getParams_2();
        InstantMessageApplication.getInstance().getorganid(params);
        params.put("clueId", clueId);

        // The filter options are fetched with POST, while followupList uses GET.
        new Request<FilterResponse>().loadDataPost(HttpConfig.CRM_XIANSUO_GENJIN_SHAIXUAN_LIST, FilterResponse.class, params, new Request.OnNetWorkListener<FilterResponse>() {
            @Override
            public void onSuccess(FilterResponse object) {
                if (object != null && object.isVaild()) {
                    List<SelectConditionModel> list = object.getSelectConditionList();

                    // The options are matched by position: index 0 builds the type popup, 1 the
                    // person popup and 2 the time popup. A shorter list leaves the later popups
                    // null.
                    if (list != null && list.size() > 0) {
                        crmCusTypePopView = new CrmXianSuoPoolXianSuoGenjinXianSuoTypePopView(CrmXianSuoGenjinFilterListActivity.this, list.get(0).getList());
                    }

                    if (list != null && list.size() > 1) {
                        crmCusGenjinPeoplePopView = new CrmXianSuoPoolXianSuoGenjinPeoplePopView(CrmXianSuoGenjinFilterListActivity.this, list.get(1).getList());
                    }
                    if (list != null && list.size() > 2) {
                        crmCusGenjinTimePopView = new CrmXianSuoPoolGenjinTimePopView(CrmXianSuoGenjinFilterListActivity.this, list.get(2).getList());
                    }

                }

            }

            // On error no popup is built, so the headers only toggle their selected state.
            @Override
            public void onError() {

            }
        });
    }

    


    /**
     * description:跟进记录列表
     */
    private void followupList() {
        Map<String, String> params = InstantMessageApplication.instance.getParams_2();
        InstantMessageApplication.instance.getorganid(params);
        params.put("clueId", clueId);

        // "z" stands for a condition that has not been chosen
        String selectValueArr[] = {"z", "z", "z"};

        // Each slot keeps its placeholder unless that filter has a choice.
        if (sortType != null) {
            selectValueArr[0] = sortType.getValue();
        }
        if (genjinRen != null) {
            selectValueArr[1] = genjinRen.getParticipant();
        }
        if (genjinTime != null) {
            selectValueArr[2] = genjinTime.getValue();
        }

        // The three slots are joined in a fixed order. For example, with only a person chosen
        // whose participant is P, the value is "z,P,z".
        String selectValue = selectValueArr[0] + "," + selectValueArr[1] + "," + selectValueArr[2];
        params.put("selectValue", selectValue);

        // Both time keys are always sent, as empty strings when no range has been captured.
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

        // A valid response replaces all rows through success.
        new Request<CrmCusGenjinList>().loadDataGet(HttpConfig.CRM_XIANSUO_GENJIN_TRENDS, CrmCusGenjinList.class, params, new Request.OnNetWorkListener<CrmCusGenjinList>() {

            @Override
            public void onSuccess(CrmCusGenjinList object) {
                success(object);
            }

            @Override
            public void onError() {
                // Failure empties the list, so no rows from an earlier filter stay shown.
                crmCusGenjinListAdapter.clear();
            }
        });
    }

    private void success(CrmCusGenjinList object) {
        // A null or invalid response leaves the current rows shown, unlike onError, which clears
        // them.
        if (object != null && object.isVaild()) {

            // The list is cleared before adding, so each reload replaces the rows instead of
            // adding to them.
            crmCusGenjinListAdapter.clear();
            crmCusGenjinListAdapter.addData(object.getFollowupList());
        }
    }

}
