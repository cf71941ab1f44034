/*
 * Shows the follow-up tasks of one clue (keyid), filtered by a task status code and a date, under
 * a placeholder header that matches the detail screen's shared header height. onCreate reads the
 * page position and registers with EventBus. onCreateView sets up the list and filters, fills in
 * today's date, and then loads the tasks with a POST request. Choosing a date or a status in its
 * dialog stores the value in taskstate or selectTime and reloads the list. Scrolls are turned into
 * pixel offsets for mScrollTabHolder. EventBus events either resize the header or reload the list.
 */
package com.cytalin.coldChainLogistics.ui.crm.xiansuopool.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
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
import com.cytalin.coldChainLogistics.ui.assets.view.LeftTxtRightIconView;
import com.cytalin.coldChainLogistics.ui.crm.fragment.BaseCustomManagerFragment;
import com.cytalin.coldChainLogistics.ui.crm.model.SelectType;
import com.cytalin.coldChainLogistics.ui.crm.xiansuo.response.XianSuoGenJinTaskListResponse;
import com.cytalin.coldChainLogistics.ui.crm.xiansuopool.activity.CrmXianSuoPoolXianSuoDetailActivity;
import com.cytalin.coldChainLogistics.ui.crm.xiansuopool.adapter.CrmXianSuoPoolXianSuoGenjinTaskListAdapter;
import com.cytalin.coldChainLogistics.ui.crm.xiansuopool.dialog.CrmXianSuoPoolXianSuoGenJinTaskSelectStatusDialog;

import de.greenrobot.event.EventBus;

import java.util.Map;

public class CrmXianSuoPoolXianSuoTaskListFramgent extends BaseCustomManagerFragment
        implements View.OnClickListener, AbsListView.OnScrollListener {
    private View v;
    private ListView listviewGenjin;
    private CrmXianSuoPoolXianSuoGenjinTaskListAdapter crmCusGenjinListAdapter;
    private View headerView;
    /**
     * The row added as the list header; headerView is the view inside it whose height is kept
     * equal to the detail screen's header.
     */
    private View placeHeaderHolderView;
    /**
     * Status filter whose selected state shows while the status dialog is open.
     */
    private LeftTxtRightIconView leftview_select_status;
    private TextView text_task_time;
    /**
     * Status code sent as "taskState"; it starts at "1001" and is replaced by the label value
     * picked in the status dialog.
     */
    private String taskstate = "1001";//查看状态
    /**
     * Date sent as "selectTime"; initView sets it to today before the first request, so the empty
     * value is never sent from here.
     */
    private String selectTime = "";//查看日期


    public CrmXianSuoPoolXianSuoTaskListFramgent() {
    }

    public CrmXianSuoPoolXianSuoTaskListFramgent(String title, String keyid) {
        super(title, keyid);
    }

    @Override
    public String getTitle() {
        return title;
    }

    private int mPosition;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPosition = getArguments().getInt("position");
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        v = View.inflate(getActivity(), R.layout.fragment_crm_xiansuopool_xiansuo_genjin_task_list_layout, null);
        // initView runs first so the adapter exists and selectTime already holds today's date when
        // followupList builds its request.
        this.initView(inflater);
        this.followupList();
        return v;
    }

    /**
     * 初始化控件
     */
    private void initView(LayoutInflater inflater) {
        listviewGenjin = (ListView) v.findViewById(R.id.listview_genjin);

        crmCusGenjinListAdapter = new CrmXianSuoPoolXianSuoGenjinTaskListAdapter(getActivity());

        //添加虚拟的占位Header，随listview滑动而滑动
        placeHeaderHolderView = inflater.inflate(R.layout.crm_xiansuopool_xiansuo_genjin_task_list_header, listviewGenjin, false);
        // The header is added before setAdapter, which older Android versions require for header
        // views.
        listviewGenjin.addHeaderView(placeHeaderHolderView);
        listviewGenjin.setAdapter(crmCusGenjinListAdapter);


        headerView = placeHeaderHolderView.findViewById(R.id.headerview);
        ViewGroup.LayoutParams paramsheader = headerView.getLayoutParams();
        // The inner view gets the detail activity's static header height so the tasks start below
        // that header.
        paramsheader.height = CrmXianSuoPoolXianSuoDetailActivity.mHeaderHeight;
        headerView.setLayoutParams(paramsheader);
        listviewGenjin.setOverScrollMode(View.OVER_SCROLL_NEVER);


        // Both filter controls are looked up in the fragment's own layout, not in the list header.
        leftview_select_status = (LeftTxtRightIconView) v.findViewById(R.id.leftview_select_status);
        text_task_time = (TextView) v.findViewById(R.id.text_task_time);

        leftview_select_status.setOnClickListener(this);

        text_task_time.setOnClickListener(this);

        listviewGenjin.setOnScrollListener(this);

        // Today's date in yyyy-MM-dd, copied into selectTime on the next line so the label and the
        // request agree.
        text_task_time.setText(CalendarUtil.getCurrentDate("yyyy-MM-dd"));

        selectTime = text_task_time.getText().toString();

        listviewGenjin.setOnItemClickListener((parent, view, position, id) -> {
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.text_task_time:
                NewSelectDateDialog selectDateDialog = new NewSelectDateDialog(getActivity(), "选择时间");
                selectDateDialog.tipShow(new BaseDialog.TipCallBack() {
                    @Override
                    public void tipCallBack(Object object) {
                        // The dialog result is converted with toString for both the label and
                        // selectTime, then the list reloads with the new date and the current
                        // status.
                        text_task_time.setText(object.toString());
                        selectTime = object.toString();
                        followupList();
                    }
                });
                break;
            case R.id.leftview_select_status:

                // The selected flag is flipped when the dialog opens; the dismiss listener below
                // sets it back to false however the dialog closes.
                leftview_select_status.setSelected(!leftview_select_status.isSelected());
                CrmXianSuoPoolXianSuoGenJinTaskSelectStatusDialog taskDialog = new CrmXianSuoPoolXianSuoGenJinTaskSelectStatusDialog(getActivity());
                taskDialog.tipShow(new BaseDialog.TipCallBack() {
                    @Override
                    public void tipCallBack(Object object) {
                        // The result must be a SelectType; its value becomes the request's status
                        // code and its name is shown on the filter.
                        SelectType sortType = (SelectType) object;
                        taskstate = sortType.getLabelValue();
                        leftview_select_status.setTextData(sortType.getLabelName());
                        followupList();
                    }
                });

                taskDialog.touchOutSideClose(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        //无论是否做了选择只需将状态回复默认的状态即可
                        leftview_select_status.setSelected(false);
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
        if (mScrollTabHolder != null) {
            // Converts the list position into a pixel offset and reports it with this page's index
            // when a holder is set.
            int scrollY = getScrollY(view);
            mScrollTabHolder.onScroll(view, scrollY, mPosition);
        }
    }

    /**
     * listview 中计算scrollY的值
     *
     * @param listView
     * @return
     */
    private int getScrollY(AbsListView listView) {
        // Same estimate as the record list: for example position 2, top -10, row height 100 and
        // mHeaderHeight 180 give 10 + 200 + 180 = 390, and no visible child gives 0.
        View c = listView.getChildAt(0);
        if (c == null) {
            return 0;
        }
        int firstVisiblePosition = listView.getFirstVisiblePosition();
        int top = c.getTop();

        int headerHeight = 0;
        if (firstVisiblePosition >= 1) {
            headerHeight = CrmXianSuoPoolXianSuoDetailActivity.mHeaderHeight;
        }
        return -top + firstVisiblePosition * c.getHeight() + headerHeight;
    }

    /**
     * eventbus接收事件处理
     *
     * @param eventBusObject
     */
    public void onEventMainThread(EventBusObject eventBusObject) {
        if ("crm_cus_detail_setting_header_height".equals(eventBusObject.getType())) {
            try {
                // The payload must be an Integer; a wrong type, or a header not yet created,
                // throws here, and the exception is only printed.
                int height = (int) eventBusObject.getObject();
                ViewGroup.LayoutParams paramsheader = headerView.getLayoutParams();
                paramsheader.height = height;
                headerView.setLayoutParams(paramsheader);
                // If the list has no header, the placeholder is added again with null data and
                // made unselectable.
                if (listviewGenjin.getHeaderViewsCount() == 0) {
                    listviewGenjin.addHeaderView(placeHeaderHolderView, null, false);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        //更新跟进记录
        if ("crm_kehu_cus_update_genjin".equals(eventBusObject.getType())) {
            // An update event reloads the tasks with the filters currently chosen.
            this.followupList();
        }
    }

    @Override
    public void adjustScroll(final int scrollHeight) {
        // scrollHeight is ignored; the list always returns to its first row, which is the header.
        listviewGenjin.setSelection(0);
    }

    /**
     * 获取线索下的跟进任务列表
     */
    private void followupList() {
        Map<String, String> params = InstantMessageApplication.instance.getParams_2();
        InstantMessageApplication.instance.getorganid(params);
        // When StringUtils.isEmpty reports keyid as empty, an empty string is sent, so "clueId" is
        // always present.
        if (StringUtils.isEmpty(keyid)) {
            params.put("clueId", "");
        } else {
            params.put("clueId", keyid);
        }

        params.put("taskState", taskstate);
        params.put("selectTime", selectTime);

        // The request sends clueId, taskState and selectTime on top of the base parameters and
        // organ id.
        new Request<XianSuoGenJinTaskListResponse>().loadDataPost(HttpConfig.CRM_XIANSUO_GENJIN_TASK_LIST,
                XianSuoGenJinTaskListResponse.class,
                params,
                new Request.OnNetWorkListener<XianSuoGenJinTaskListResponse>() {
                    @Override
                    public void onSuccess(XianSuoGenJinTaskListResponse object) {
                        success(object);
                    }

                    @Override
                    public void onError() {
                        // Errors are treated like a null response, so the tasks already shown
                        // remain.
                        success(null);
                    }
                }
        );
    }

    private void success(XianSuoGenJinTaskListResponse object) {
        // Only a valid response replaces the rows; the whole list is cleared and refilled with the
        // new task list.
        if (object != null && object.isVaild()) {
            crmCusGenjinListAdapter.clear();
            crmCusGenjinListAdapter.addData(object.getTaskInfoList());
        }
    }
}
