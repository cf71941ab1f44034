/*
 * Loads one customer's follow-up tasks from the server and shows them in a ListView, filtered by a
 * task state and a selected date. A header row at the top of the list holds the status and date
 * pickers and a spacer sized to the host activity's header. Choosing a value in either picker
 * updates its filter field and calls followupList again. Each scroll is reported to
 * mScrollTabHolder together with this page's position, and adjustScroll jumps back to the top.
 * EventBus events resize the spacer or reload the list, with registration in onCreate and
 * unregistration in onDestroy.
 */
package com.cytalin.coldChainLogistics.ui.crm.custpool.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.app.InstantMessageApplication;
import com.cytalin.coldChainLogistics.base.BaseDialog;
import com.cytalin.coldChainLogistics.base.EventBusObject;
import com.cytalin.coldChainLogistics.base.NewSelectDateDialog;
import com.cytalin.coldChainLogistics.base.utils.CalendarUtil;
import com.cytalin.coldChainLogistics.config.HttpConfig;
import com.cytalin.coldChainLogistics.network.Request;
import com.cytalin.coldChainLogistics.ui.assets.view.LeftTxtRightIconView;
import com.cytalin.coldChainLogistics.ui.crm.custpool.activity.CrmCustPoolCustomerDetailActivity;
import com.cytalin.coldChainLogistics.ui.crm.custpool.adapter.CrmCustPoolGenjinTaskListAdapter;
import com.cytalin.coldChainLogistics.ui.crm.custpool.dialog.CrmCustPoolCusGenJinTaskSelectStatusDialog;
import com.cytalin.coldChainLogistics.ui.crm.fragment.BaseCustomManagerFragment;
import com.cytalin.coldChainLogistics.ui.crm.model.SelectType;
import com.cytalin.coldChainLogistics.ui.crm.response.CrmCusGenjinTaskListResponse;

import de.greenrobot.event.EventBus;

import java.util.Map;

/**
 * 跟进｜列表
 */
public class CrmCustPoolGenjinTaskListFramgent extends BaseCustomManagerFragment implements View.OnClickListener, AbsListView.OnScrollListener {
    /**
     * Root view set in onCreateView; initView finds every child through it, so it must be assigned
     * first.
     */
    private View v;
    /**
     * Page index read from the "position" argument and passed with every scroll report.
     */
    private int mPosition;
    private ListView listviewGenjin;
    private CrmCustPoolGenjinTaskListAdapter crmCusGenjinListAdapter;
    private LeftTxtRightIconView leftview_select_status, leftview_select_date;
    // 状态参数
    private String taskstate = "1001";
    /**
     * Full yyyy-MM-dd date sent to the server, while the date label shows only MM/yyyy.
     */
    private String selectTime;//时间参数
    /**
     * Header row added to the list; headerView is the spacer inside it whose height follows the
     * host header.
     */
    private View placeHeaderHolderView;
    private View headerView;

    public CrmCustPoolGenjinTaskListFramgent() {
        super();
    }

    /**
     * keyid is passed to the base class and later sent as customerId in every task request.
     */
    public CrmCustPoolGenjinTaskListFramgent(String title,
                                             String keyid) {
        super(title, keyid);
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() returns null for a fragment created without an arguments Bundle, so such
        // a fragment fails here; a missing "position" key reads as 0.
        mPosition = getArguments().getInt("position");
        // Needed for onEventMainThread to get events; paired with unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        v = View.inflate(getActivity(), R.layout.fragment_crm_custpool_genjin_task_list_layout, null);
        initView(inflater);
        // The request is asynchronous; its rows go into the adapter that initView has just
        // created.
        followupList();
        return v;
    }

    /**
     * 初始化view
     */
    private void initView(LayoutInflater inflater) {
        listviewGenjin = (ListView) v.findViewById(R.id.listview_genjin);
        // Inflating against the list with attachToRoot false gives list-style layout params
        // without attaching, since addHeaderView attaches it below.
        placeHeaderHolderView = inflater.inflate(R.layout.crm_custpool_genjin_task_list_header, listviewGenjin, false);
        headerView = placeHeaderHolderView.findViewById(R.id.headerview);

        ViewGroup.LayoutParams paramsheader = headerView.getLayoutParams();
        // Starts at the activity's static mHeaderHeight so rows begin below the overlaying header;
        // later changes arrive via the header-height event.
        paramsheader.height = CrmCustPoolCustomerDetailActivity.mHeaderHeight;
        headerView.setLayoutParams(paramsheader);

        // Added before setAdapter, because older Android versions reject addHeaderView once an
        // adapter is set.
        listviewGenjin.addHeaderView(placeHeaderHolderView);

        listviewGenjin.setOverScrollMode(View.OVER_SCROLL_NEVER);
        crmCusGenjinListAdapter = new CrmCustPoolGenjinTaskListAdapter(getActivity());
        listviewGenjin.setAdapter(crmCusGenjinListAdapter);

        leftview_select_status = (LeftTxtRightIconView) placeHeaderHolderView.findViewById(R.id.leftview_select_status);
        leftview_select_date = (LeftTxtRightIconView) placeHeaderHolderView.findViewById(R.id.leftview_select_date);

        leftview_select_status.setOnClickListener(this);
        leftview_select_date.setOnClickListener(this);
        listviewGenjin.setOnScrollListener(this);

        // The label and selectTime both come from the current date, in month/year and full-date
        // formats.
        leftview_select_date.setTextData(CalendarUtil.getCurrentDate("MM/yyyy"));
        selectTime = CalendarUtil.getCurrentDate("yyyy-MM-dd");//当前日期
        listviewGenjin.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent,
                                    View view,
                                    int position,
                                    long id) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.leftview_select_status:
                // Highlights the status picker while its dialog is open; the dismiss listener
                // below clears it.
                leftview_select_status.setSelected(!leftview_select_status.isSelected());
                CrmCustPoolCusGenJinTaskSelectStatusDialog taskDialog = new CrmCustPoolCusGenJinTaskSelectStatusDialog(getActivity());
                taskDialog.tipShow(new BaseDialog.TipCallBack() {
                    @Override
                    public void tipCallBack(Object result) {
                        // The dialog returns a SelectType: its label name is shown and its label
                        // value becomes taskState before reloading.
                        SelectType sortType = (SelectType) result;
                        leftview_select_status.setTextData(sortType.getLabelName());
                        taskstate = sortType.getLabelValue();
                        followupList();
                    }
                });
                taskDialog.touchOutSideClose(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        leftview_select_status.setSelected(false);
                    }
                });
                break;
            case R.id.leftview_select_date:
                NewSelectDateDialog selectDateDialog = new NewSelectDateDialog(getActivity(), "选择时间");
                selectDateDialog.tipShow(new BaseDialog.TipCallBack() {
                    @Override
                    public void tipCallBack(Object result) {
                        // The dialog returns a yyyy-MM-dd string, stored as is and reformatted to
                        // MM/yyyy only for the label.
                        String time = (String) result;
                        selectTime = time;
                        leftview_select_date.setTextData(CalendarUtil.StringFormat(time, "yyyy-MM-dd", "MM/yyyy"));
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
    public void onScrollStateChanged(AbsListView absListView,
                                     int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view,
                         int firstVisibleItem,
                         int visibleItemCount,
                         int totalItemCount) {
        // When mScrollTabHolder is null, scrolling is not reported.
        if (mScrollTabHolder != null) {
            int scrollY = getScrollY(view);
            mScrollTabHolder.onScroll(view, scrollY, mPosition);
        }
    }

    /**
     * 页面滑动的高度
     */
    private int getScrollY(AbsListView view) {
        // With no child laid out yet, the offset is 0.
        View c = view.getChildAt(0);
        if (c == null) {
            return 0;
        }
        int firstVisiblePosition = view.getFirstVisiblePosition();
        int top = c.getTop();
        int headerHeight = 0;
        if (firstVisiblePosition >= 1) {
            headerHeight = CrmCustPoolCustomerDetailActivity.mHeaderHeight;
        }
        // Treats every row above as having the current first child's height and adds the header
        // once it is off screen; first position 3, row height 100, top -20 and mHeaderHeight 300
        // give 20+300+300=620, while position 0 with top -50 gives 50.
        return -top + firstVisiblePosition * c.getHeight() + headerHeight;

    }

    /**
     * Runs on the main thread for each posted EventBusObject and acts on two event types.
     */
    public void onEventMainThread(EventBusObject event) {
        if ("crm_cus_detail_setting_header_height".equals(event.getType())) {
            try {
                // The payload must be an int; a null or other type throws here and is caught
                // below, leaving the height unchanged.
                int height = (int) event.getObject();
                ViewGroup.LayoutParams paramsheader = headerView.getLayoutParams();
                paramsheader.height = height;
                headerView.setLayoutParams(paramsheader);
                // Re-adds the header as non-selectable only if the list has none, so it is never
                // added twice.
                if (listviewGenjin.getHeaderViewsCount() == 0) {
                    listviewGenjin.addHeaderView(placeHeaderHolderView, null, false);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Posted after a follow-up changes, so the task list is fetched again.
        if ("crm_kehu_cus_update_genjin".equals(event.getType())) {//更新跟进
            followupList();
        }

    }

    @Override
    public void adjustScroll(int scrollHeight) {
        // Ignores scrollHeight and always selects the first row, the header.
        listviewGenjin.setSelection(0);
    }

    /**
     * 获取客户的跟进任务列表
     */
    private void followupList() {
        // Starts from the application's shared parameter map, adds the organization id, then the
        // three filter values.
        Map<String, String> params = InstantMessageApplication.instance.getParams_2();
        InstantMessageApplication.instance.getorganid(params);
        params.put("customerId", keyid);
        params.put("taskState", taskstate);
        params.put("selectTime", selectTime);
        new Request<CrmCusGenjinTaskListResponse>().loadDataPost(HttpConfig.CRM_CUSTOMER_GENJIN_TASK_LIST,
                CrmCusGenjinTaskListResponse.class, params, new Request.OnNetWorkListener<CrmCusGenjinTaskListResponse>() {
                    @Override
                    public void onSuccess(CrmCusGenjinTaskListResponse object) {
                        success(object);
                    }

                    @Override
                    public void onError() {
                        // Errors pass null, which success ignores, so the current rows stay on
                        // screen.
                        success(null);
                    }
                });
    }

    private void success(CrmCusGenjinTaskListResponse object) {
        if (object == null) {
            return;
        }
        if (object.isVaild()) {
            // Clearing before adding replaces the rows instead of appending, so each reload shows
            // only the latest result; an invalid response leaves the old rows.
            crmCusGenjinListAdapter.clear();
            crmCusGenjinListAdapter.addData(object.taskInfoList);
        }
    }
}
