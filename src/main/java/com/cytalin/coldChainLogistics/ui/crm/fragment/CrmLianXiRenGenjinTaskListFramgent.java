/*
 * Shows the follow-up tasks tied to a CRM contact as a ListView page under a shared collapsing
 * header. A header row carries a spacer sized to that header plus two filter labels. Choosing a
 * date or a task state stores the filter and calls followupList, which posts the contact id, an
 * optional customer id, the task state and the date, then replaces the adapter rows with a valid
 * reply. List scrolls are turned into a pixel offset by getScrollY and reported to
 * mScrollTabHolder with this page's position, while EventBus messages resize the spacer or record
 * a customer id for later fetches.
 */
package com.cytalin.coldChainLogistics.ui.crm.fragment;

import android.content.Intent;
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
import com.cytalin.coldChainLogistics.base.utils.StringUtils;
import com.cytalin.coldChainLogistics.config.HttpConfig;
import com.cytalin.coldChainLogistics.network.Request;
import com.cytalin.coldChainLogistics.ui.crm.activity.CrmCusLianXiRenDetailActivity;
import com.cytalin.coldChainLogistics.ui.crm.activity.CrmGenjinTaskDetailActivity;
import com.cytalin.coldChainLogistics.ui.crm.adapter.CrmCusGenjinTaskListAdapter;
import com.cytalin.coldChainLogistics.ui.crm.home.dialog.CrmGenJinTaskDialog;
import com.cytalin.coldChainLogistics.ui.crm.home.model.CrmCusPaixuModel;
import com.cytalin.coldChainLogistics.ui.crm.response.CrmCusGenjinTaskListResponse;

import de.greenrobot.event.EventBus;

import java.util.Map;

/*****
 * 任务
 */
public class CrmLianXiRenGenjinTaskListFramgent extends BaseCustomManagerFragment implements View.OnClickListener, AbsListView.OnScrollListener {

    private ListView listviewGenjin;
    private CrmCusGenjinTaskListAdapter crmCusGenjinListAdapter;
    private View headerView;
    /**
     * Header row added to the list; it holds the spacer headerView and both filter labels, and is
     * kept in a field so it can be re-added.
     */
    private View placeHeaderHolderView;
    /**
     * Page index from the "position" argument, sent with every scroll report.
     */
    private int mPosition;
    private TextView text_task_time;
    private TextView text_task_name;

    public CrmLianXiRenGenjinTaskListFramgent() {
    }

    public CrmLianXiRenGenjinTaskListFramgent(String title, String id) {
        super(title, id);
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires a non-null arguments bundle; a missing key yields 0.
        mPosition = getArguments().getInt("position");
        EventBus.getDefault().register(this);
    }

    private View v;
    /**
     * Stays empty until the update event sets it; while it is empty, followupList omits
     * customerId.
     */
    private String customerId = "";
    /**
     * Initial task-state filter, sent as taskState and handed to the filter dialog so the dialog
     * can show the current choice.
     */
    private String taskstate = "1001";
    /**
     * Stays empty until a date is picked, yet it is always sent as selectTime.
     */
    private String selectTime = "";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        v = View.inflate(getActivity(), R.layout.fragment_crm_cus_genjin_task_list_layout, null);
        initView(inflater);
        followupList();
        return v;
    }


    private void initView(LayoutInflater inflater) {
        listviewGenjin = (ListView) v.findViewById(R.id.listview_genjin);
        // Inflated against the list with attachToRoot false, so it gets list layout params but is
        // attached only through addHeaderView.
        placeHeaderHolderView = inflater.inflate(R.layout.crm_cus_genjin_task_list_header, listviewGenjin, false);
        headerView = placeHeaderHolderView.findViewById(R.id.headerview);
        ViewGroup.LayoutParams paramsheader = headerView.getLayoutParams();
        text_task_time = (TextView) placeHeaderHolderView.findViewById(R.id.text_task_time);
        text_task_name = (TextView) placeHeaderHolderView.findViewById(R.id.text_task_name);
        text_task_name.setOnClickListener(this);
        text_task_time.setOnClickListener(this);
        // The spacer takes the static header height so the row content starts below the overlaid
        // header.
        paramsheader.height = CrmCusLianXiRenDetailActivity.mHeaderHeight;
        headerView.setLayoutParams(paramsheader);
        // This first header is selectable, unlike the copy re-added by the event handler.
        listviewGenjin.addHeaderView(placeHeaderHolderView);
// 设置滑倒顶部和底部时取消出现黄色阴影 OVER_SCROLL_NEVER
        listviewGenjin.setOverScrollMode(View.OVER_SCROLL_NEVER);
        listviewGenjin.setOnScrollListener(this);
        crmCusGenjinListAdapter = new CrmCusGenjinTaskListAdapter(getActivity());
        listviewGenjin.setAdapter(crmCusGenjinListAdapter);
        listviewGenjin.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position counts the header row, so a tap on the header also opens the detail
                // screen.
                startActivity(new Intent(getActivity(), CrmGenjinTaskDetailActivity.class));
            }
        });

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.text_task_time:
                NewSelectDateDialog selectDateDialog = new NewSelectDateDialog(getActivity(), "选择时间");
                selectDateDialog.tipShow(new BaseDialog.TipCallBack() {
                    @Override
                    public void tipCallBack(Object result) {
                        // The dialog result is used through toString() both as the label text and
                        // as the selectTime filter.
                        text_task_time.setText(result.toString());
                        selectTime = result.toString();
                        followupList();
                    }
                });
                break;
            case R.id.text_task_name:
                // The dialog is built with the current state so it reflects the active filter.
                CrmGenJinTaskDialog taskDialog = new CrmGenJinTaskDialog(getActivity(), taskstate);
                taskDialog.tipShow();
                taskDialog.setFilterItemClickListener(new CrmGenJinTaskDialog.FilterItemClickListener() {
                    @Override
                    public void itemClick(CrmCusPaixuModel sortType) {
                        text_task_name.setText(sortType.name);
                        // The chosen model's sortType becomes the taskState filter; its name is
                        // used only for display.
                        taskstate = sortType.sortType;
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
    public void onScrollStateChanged(AbsListView absListView, int i) {

    }


    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (mScrollTabHolder != null) {
            // The offset is recomputed from the first visible child on each callback rather than
            // accumulated.
            int scrollY = getScrollY(view);
            mScrollTabHolder.onScroll(view, scrollY, mPosition);
        }
    }

    /**
     * Assumes every row has the first visible child's height. Example: position 3, top -40, height
     * 100, header 200 gives 40 + 200 + 200 = 440. An empty list gives 0.
     */
    private int getScrollY(AbsListView view) {
        View c = view.getChildAt(0);
        if (c == null) {
            return 0;
        }
        int firstVisiblePosition = view.getFirstVisiblePosition();
        int top = c.getTop();
        int height = c.getHeight();
        // The row-count term treats the header as one row of the child's height; at position 1 or
        // more this term swaps in the true header height, for example 200 - 100 = 100 extra.
        int headerPosition = firstVisiblePosition >= 1 ? CrmCusLianXiRenDetailActivity.mHeaderHeight - height : 0;
        return -top + height * firstVisiblePosition + headerPosition;
    }


    public void onEventMainThread(EventBusObject event) {
        if ("crm_cus_detail_setting_header_height".equals(event.getType())) {
            try {
                // Uses the static mHeaderHeight, not the event payload; if the view is not yet
                // created, the resulting NullPointerException is caught and logged.
                ViewGroup.LayoutParams paramsheader = headerView.getLayoutParams();
                paramsheader.height = CrmCusLianXiRenDetailActivity.mHeaderHeight;
                headerView.setLayoutParams(paramsheader);
                // The header is re-added only when the list has none, and this copy is
                // non-selectable.
                if (listviewGenjin.getHeaderViewsCount() == 0) {
                    listviewGenjin.addHeaderView(placeHeaderHolderView, null, false);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if ("crm_kehu_cus_update_genjin".equals(event.getType())) {
            // Only stores the customer id read from the activity's static itemModel; no fetch
            // starts here, so the id takes effect on the next filter change.
            customerId = CrmCusLianXiRenDetailActivity.itemModel.crmContact.customerId;

        }
    }

    @Override
    public void adjustScroll(int scrollHeight) {
        // Ignores scrollHeight and jumps to row 0, the header, so the spacer lines up with the
        // shared header.
        listviewGenjin.setSelection(0);
    }


    /**
     * 任务列表
     */
    private void followupList() {
        Map<String, String> params = InstantMessageApplication.instance.getParams_2();
        // getorganid receives the same map before the filters are added.
        InstantMessageApplication.instance.getorganid(params);
        if (!StringUtils.isEmpty(customerId)) {
            params.put("customerId", customerId);
        }
        if (!StringUtils.isEmpty(keyid)) {
            params.put("contactId", keyid);
        }
        // taskState and selectTime are always sent, selectTime as an empty string until a date is
        // chosen.
        params.put("taskState", taskstate);
        params.put("selectTime", selectTime);
        // This page uses a POST, unlike the GET used by the related-customer page.
        new Request<CrmCusGenjinTaskListResponse>().loadDataPost(HttpConfig.CRM_CUSTOMER_GENJIN_TASK_LIST, CrmCusGenjinTaskListResponse.class, params, new Request.OnNetWorkListener<CrmCusGenjinTaskListResponse>() {
            @Override
            public void onSuccess(CrmCusGenjinTaskListResponse object) {
                success(object);
            }

            @Override
            public void onError() {
                // Errors go to success(null), which keeps the rows already shown.
                success(null);
            }
        });
    }

    private void success(CrmCusGenjinTaskListResponse object) {
        if (object != null && object.isVaild()) {
            // Only a valid response reaches the adapter; its taskInfoList replaces the rows shown.
            crmCusGenjinListAdapter.clear();
            crmCusGenjinListAdapter.addData(object.taskInfoList);
        }
    }
}
