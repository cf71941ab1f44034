/*
 * Lists the follow-up tasks of one clue, filtered by a task state and a date, in a ListView whose
 * first row is a spacer inflated from crm_cus_genjin_task_list_header and sized to
 * CrmXianSuoDetailActivity.mHeaderHeight. onCreateView builds the list, sets the date label to
 * today and sends the first POST request. Picking a state in CrmGenJinTaskDialog or a date in
 * NewSelectDateDialog updates the label and its field, then reloads. As the list scrolls, an
 * estimated pixel offset and the tab position go to the inherited mScrollTabHolder. EventBus
 * events, registered in onCreate and unregistered in onDestroy, resize the spacer or trigger a
 * reload.
 */
package com.cytalin.coldChainLogistics.ui.crm.xiansuo.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.app.InstantMessageApplication;
import com.cytalin.coldChainLogistics.base.BaseDialog;
import com.cytalin.coldChainLogistics.base.EventBusObject;
import com.cytalin.coldChainLogistics.base.NewSelectDateDialog;
import com.cytalin.coldChainLogistics.base.utils.CalendarUtil;
import com.cytalin.coldChainLogistics.base.utils.StringUtils;
import com.cytalin.coldChainLogistics.config.HttpConfig;
import com.cytalin.coldChainLogistics.network.Request;
import com.cytalin.coldChainLogistics.ui.crm.fragment.BaseCustomManagerFragment;
import com.cytalin.coldChainLogistics.ui.crm.home.dialog.CrmGenJinTaskDialog;
import com.cytalin.coldChainLogistics.ui.crm.home.model.CrmCusPaixuModel;
import com.cytalin.coldChainLogistics.ui.crm.xiansuo.activity.CrmXianSuoDetailActivity;
import com.cytalin.coldChainLogistics.ui.crm.xiansuo.adapter.CrmXianSuoGenjinTaskListAdapter;
import com.cytalin.coldChainLogistics.ui.crm.xiansuo.response.XianSuoGenJinTaskListResponse;

import de.greenrobot.event.EventBus;

import java.util.Map;

public class CrmXianSuoTaskListFramgent extends BaseCustomManagerFragment implements View.OnClickListener, AbsListView.OnScrollListener {
    /**
     * Tab index read from the arguments in onCreate and passed along with every scroll report.
     */
    private int mPosition;
    private View v;
    private ListView listviewGenjin;
    /**
     * 列表适配器
     */
    private CrmXianSuoGenjinTaskListAdapter GenjinListAdapter;
    /**
     * Inner view of the header layout whose height is changed; placeHeaderHolderView is the root
     * that is actually added to the list.
     */
    private View headerView;
    private View placeHeaderHolderView;
    /**
     * Task-state code sent as taskState; starts at "1001" and is replaced by the sortType of the
     * item chosen in the dialog.
     */
    private String taskstate = "1001";
    /**
     * Date sent as selectTime; initView sets it to today's date before the first request.
     */
    private String selectTime = "";

    public CrmXianSuoTaskListFramgent() {

    }

    public CrmXianSuoTaskListFramgent(String title, String keyid) {
        super(title, keyid);
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must be non-null here; a missing "position" key yields 0.
        mPosition = getArguments().getInt("position");
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        v = View.inflate(getActivity(), R.layout.fragment_crm_cus_genjin_task_list_layout, null);
        // initView must run before followupList, since it sets selectTime and creates the adapter
        // that success fills.
        initView(inflater);
        followupList();
        return v;
    }

    private void initView(LayoutInflater inflater) {
        listviewGenjin = (ListView) v.findViewById(R.id.listview_genjin);
        // Inflated with the list as parent but not attached, so it gets layout params that suit a
        // ListView while addHeaderView does the attaching.
        placeHeaderHolderView = inflater.inflate(R.layout.crm_cus_genjin_task_list_header, listviewGenjin, false);
        headerView = placeHeaderHolderView.findViewById(R.id.headerview);
        ViewGroup.LayoutParams paramsheader = headerView.getLayoutParams();
        // Uses the detail activity's static header height at creation time; later changes come
        // through the header-height event.
        paramsheader.height = CrmXianSuoDetailActivity.mHeaderHeight;
        headerView.setLayoutParams(paramsheader);
        // This one-argument form leaves the header selectable, unlike the re-add in
        // onEventMainThread.
        listviewGenjin.addHeaderView(placeHeaderHolderView);
        listviewGenjin.setOverScrollMode(View.OVER_SCROLL_NEVER);
        GenjinListAdapter = new CrmXianSuoGenjinTaskListAdapter(getActivity());
        listviewGenjin.setAdapter(GenjinListAdapter);
        text_task_name = (TextView) v.findViewById(R.id.text_task_name);
        text_task_time = (TextView) v.findViewById(R.id.text_task_time);
        text_task_name.setOnClickListener(this);
        text_task_time.setOnClickListener(this);
        listviewGenjin.setOnScrollListener(this);
        // The label is set first and then read back, so the request and the label carry the same
        // yyyy-MM-dd string.
        text_task_time.setText(CalendarUtil.getCurrentDate("yyyy-MM-dd"));
        selectTime = text_task_time.getText().toString();
        listviewGenjin.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
    }

    private TextView text_task_name;
    private TextView text_task_time;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.text_task_name:
                CrmGenJinTaskDialog taskDialog = new CrmGenJinTaskDialog(getActivity(), taskstate);
                taskDialog.tipShow();
                taskDialog.setFilterItemClickListener(new CrmGenJinTaskDialog.FilterItemClickListener() {
                    @Override
                    public void itemClick(CrmCusPaixuModel sortType) {
                        // The chosen item's name becomes the label and its sortType the new
                        // taskstate before the reload.
                        text_task_name.setText(sortType.name);
                        taskstate = sortType.sortType;
                        followupList();
                    }
                });
                break;
            case R.id.text_task_time:
                NewSelectDateDialog selectDateDialog = new NewSelectDateDialog(getActivity(), "选择时间");
                selectDateDialog.tipShow(new BaseDialog.TipCallBack() {
                    @Override
                    public void tipCallBack(Object result) {
                        // The dialog result's toString() is used for both the label and the
                        // request, so they always match.
                        text_task_time.setText(result.toString());
                        selectTime = result.toString();
                        followupList();
                    }
                });
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Reports only once a holder has been set on the base class, passing mPosition with the
        // offset.
        if (mScrollTabHolder != null) {
            int scrollY = getScrollY(view);
            mScrollTabHolder.onScroll(view, scrollY, mPosition);
        }
    }

    /**
     * Estimates the scroll offset in pixels, treating every row as tall as the current first
     * visible child. Example: first visible position 2, child height 80, top -10 and header height
     * 150 give 10 + 160 + 150 = 320; with no laid-out child the result is 0.
     */
    private int getScrollY(AbsListView view) {
        View c = view.getChildAt(0);
        if (c == null) {
            return 0;
        }

        int firstVisiblePosition = view.getFirstVisiblePosition();
        int top = c.getTop();
        int headerHeight = 0;
        // Once the header at position 0 has scrolled out of view, its height is added to the
        // total.
        if (firstVisiblePosition >= 1) {
            headerHeight = CrmXianSuoDetailActivity.mHeaderHeight;
        }

        return -top + firstVisiblePosition * c.getHeight() + headerHeight;
    }

    public void onEventMainThread(EventBusObject event) {
        if ("crm_cus_detail_setting_header_height".equals(event.getType())) {
            try {
                int height = (Integer) event.getObject();
                // If the event arrives before onCreateView, headerView is null and the exception
                // is caught below, so nothing changes.
                ViewGroup.LayoutParams paramsheader = headerView.getLayoutParams();
                paramsheader.height = height;
                headerView.setLayoutParams(paramsheader);
                // Adds the header, unselectable this time, only when the list has none; after
                // initView it already has one, so normally only the height changes.
                if (listviewGenjin.getHeaderViewsCount() == 0) {
                    listviewGenjin.addHeaderView(placeHeaderHolderView, null, false);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        // Checked without else, but the two type strings differ, so at most one branch runs per
        // event.
        if ("crm_kehu_cus_update_genjin".equals(event.getType())) {
            followupList();
        }
    }

    @Override
    public void adjustScroll(int scrollHeight) {
        // scrollHeight is not used; the list always returns to its first row, the header.
        listviewGenjin.setSelection(0);
    }

    /**
     * 跟进任务列表.
     */
    private void followupList() {
        Map<String, String> params = InstantMessageApplication.instance.getParams_2();
        InstantMessageApplication.instance.getorganid(params);
        // A clue id that StringUtils.isEmpty reports as empty is sent as an empty clueId rather
        // than left out.
        if (StringUtils.isEmpty(keyid)) {
            params.put("clueId", "");
        } else {
            params.put("clueId", keyid);
        }

        params.put("taskState", taskstate);
        params.put("selectTime", selectTime);
        // Sent as a POST to the task-list endpoint; both outcomes go through success, with null
        // passed on error.
        new Request<XianSuoGenJinTaskListResponse>().loadDataPost(HttpConfig.CRM_XIANSUO_GENJIN_TASK_LIST, XianSuoGenJinTaskListResponse.class, params, new Request.OnNetWorkListener<XianSuoGenJinTaskListResponse>() {
            @Override
            public void onSuccess(XianSuoGenJinTaskListResponse object) {
                success(object);
            }

            @Override
            public void onError() {
                success(null);
            }
        });
    }

    private void success(XianSuoGenJinTaskListResponse object) {
        // A null result, or one whose isVaild check fails, leaves the current rows as they are.
        if (object != null && object.isVaild()) {
            // Clearing first makes each accepted load replace the task list instead of appending
            // to it.
            GenjinListAdapter.clear();
            GenjinListAdapter.addData(object.getTaskInfoList());
        }
    }
}
