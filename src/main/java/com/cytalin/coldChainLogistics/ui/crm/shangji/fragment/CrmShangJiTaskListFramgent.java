/*
 * Shows the follow-up task list for one business opportunity, filtered by task state and date.
 * onCreateView builds the list with a placeholder header and sends the first request through
 * followupList. Picking from the filter dialogs updates taskstate or selectTime and requests
 * again. EventBus events resize the header or trigger a reload. followupList posts keyid,
 * taskstate and selectTime, and success replaces the adapter's rows only when a valid response
 * arrives. Scroll offsets are reported with mPosition to the base class's mScrollTabHolder.
 */
package com.cytalin.coldChainLogistics.ui.crm.shangji.fragment;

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
import com.cytalin.coldChainLogistics.ui.crm.fragment.BaseCustomManagerFragment;
import com.cytalin.coldChainLogistics.ui.crm.home.dialog.CrmGenJinTaskDialog;
import com.cytalin.coldChainLogistics.ui.crm.home.model.CrmCusPaixuModel;
import com.cytalin.coldChainLogistics.ui.crm.response.CrmCusGenjinTaskListResponse;
import com.cytalin.coldChainLogistics.ui.crm.shangji.activity.CrmShangJiDetailActivity;
import com.cytalin.coldChainLogistics.ui.crm.shangji.adapter.CrmShangJiGenjinTaskListAdapter;
import com.cytalin.coldChainLogistics.ui.crm.xiansuo.activity.CrmXianSuoDetailActivity;

import de.greenrobot.event.EventBus;

import java.util.Map;

public class CrmShangJiTaskListFramgent extends BaseCustomManagerFragment implements View.OnClickListener,AbsListView.OnScrollListener{
    private ListView listviewGenjin;
    /**
     * Tab index read from the "position" argument in onCreate and passed with each scroll report.
     */
    private int mPosition;
    private CrmShangJiGenjinTaskListAdapter crmCusGenjinListAdapter;
    private View headerView;
    private View v;
    private TextView text_task_name;
    private TextView text_task_time;
    /**
     * Task-state filter sent as taskState; it starts at "1001" and is replaced by the sortType of
     * the item picked in the task dialog.
     */
    private String taskstate="1001";
    /**
     * Date filter sent as selectTime; initView sets it to today's date before the first request.
     */
    private String selectTime="";
    /**
     * Header row added to the list; headerView inside it is the part whose height gets adjusted.
     */
    private View placeHeaderHolderView;


    /**
     * Android recreates fragments through a public no-argument constructor, so this one must stay.
     */
    public CrmShangJiTaskListFramgent(){}

    /**
     * title is returned by getTitle, and keyid becomes the busiId request parameter.
     */
    public CrmShangJiTaskListFramgent(String title,String keyid)
    {
        super(title,keyid);
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments must be set before onCreate, or getArguments returns null and this throws; a
        // missing "position" key yields 0.
        mPosition = getArguments().getInt("position");
        // Paired with the unregister in onDestroy, so onEventMainThread receives events between
        // these two calls.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        v=View.inflate(getActivity(), R.layout.fragment_crm_cus_genjin_task_list_layout,null);
        // initView must run first, because the response from followupList fills the adapter it
        // creates.
        initView(inflater);
        followupList();
        return v;
    }

    private void initView(LayoutInflater inflater) {
        listviewGenjin=(ListView)v.findViewById(R.id.listview_genjin);
        // Inflated with the list as parent but not attached, so the header gets list layout params
        // while addHeaderView does the attaching.
        placeHeaderHolderView = inflater.inflate(R.layout.crm_cus_genjin_task_list_header,listviewGenjin, false);
        headerView = placeHeaderHolderView.findViewById(R.id.headerview);
        ViewGroup.LayoutParams paramsheader = headerView.getLayoutParams();
        // Sizes the placeholder to the shared header height so the first task row starts below
        // that space.
        paramsheader.height =CrmShangJiDetailActivity.mHeaderHeight ;
        headerView.setLayoutParams(paramsheader);
        listviewGenjin.addHeaderView(placeHeaderHolderView);
        crmCusGenjinListAdapter=new CrmShangJiGenjinTaskListAdapter(getActivity());
        listviewGenjin.setAdapter(crmCusGenjinListAdapter);
        listviewGenjin.setOverScrollMode(View.OVER_SCROLL_NEVER);
        text_task_name=(TextView)v.findViewById(R.id.text_task_name);
        text_task_time=(TextView)v.findViewById(R.id.text_task_time);
        text_task_name.setOnClickListener(this);
        text_task_time.setOnClickListener(this);
        listviewGenjin.setOnScrollListener(this);
        // Defaults the date filter to today in yyyy-MM-dd; selectTime is copied from the label so
        // the two start equal.
        text_task_time.setText(CalendarUtil.getCurrentDate("yyyy-MM-dd"));
        selectTime=text_task_time.getText().toString();

    }

    @Override
    public void onClick(View v) {
        // Here v is the clicked view, not the inflated root field of the same name.
        switch (v.getId())
        {
            case R.id.text_task_name:
                // The dialog gets the current taskstate, and its item callback updates the label
                // and the filter together before requesting again.
                CrmGenJinTaskDialog taskDialog=new CrmGenJinTaskDialog(getActivity(),taskstate);
                taskDialog.tipShow();
                taskDialog.setFilterItemClickListener(new CrmGenJinTaskDialog.FilterItemClickListener() {
                    @Override
                    public void itemClick(CrmCusPaixuModel sortType) {
                        text_task_name.setText(sortType.name);
                        taskstate=sortType.sortType;
                        followupList();
                    }
                });
                break;
            case R.id.text_task_time:
                // The picked result's toString becomes both the label text and selectTime, so the
                // request uses exactly the shown text.
                NewSelectDateDialog selectDateDialog=new NewSelectDateDialog(getActivity(),"选择时间");
                selectDateDialog.tipShow(new BaseDialog.TipCallBack() {
                    @Override
                    public void tipCallBack(Object result) {
                        text_task_time.setText(result.toString());
                        selectTime=result.toString();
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
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Scroll is only reported once the base class has a holder set.
        if (mScrollTabHolder != null) {
            int scrollY = getScrollY(view);
            mScrollTabHolder.onScroll(view, scrollY, mPosition);
        }
    }

    /**
     * Estimates the list's scroll distance from the first visible child alone. Every row before
     * that child counts as the child's height, and the header height is added once the header has
     * scrolled off. Example: with firstVisiblePosition 2, child top -30, child height 100 and
     * mHeaderHeight 300, the result is 30 + 200 + 300 = 530; with position 0 and top -30 it is 30.
     * An empty list yields 0.
     */
    private int getScrollY(AbsListView view) {
        View c = view.getChildAt(0);
        if (c == null) {
            return 0;
        }

        int firstVisiblePosition = view.getFirstVisiblePosition();
        int top = c.getTop();

        int headerHeight = 0;
        if (firstVisiblePosition >= 1) {
            headerHeight = CrmShangJiDetailActivity.mHeaderHeight;
        }

        return -top + firstVisiblePosition * c.getHeight() + headerHeight;
    }

    /**
     * EventBus calls this on the main thread for each posted EventBusObject; one type resizes the
     * header and another reloads the list.
     */
    public void onEventMainThread(EventBusObject event) {
        if ("crm_cus_detail_setting_header_height".equals(event.getType())) {
            try {
                // A null object, or one that is not an Integer, throws here and is caught, leaving
                // the header unchanged.
                int height = (Integer) event.getObject();
                ViewGroup.LayoutParams paramsheader = headerView.getLayoutParams();
                paramsheader.height = height;
                headerView.setLayoutParams(paramsheader);
                // Re-adds the placeholder as a non-selectable header, but only if the list has no
                // header.
                if (listviewGenjin.getHeaderViewsCount() == 0) {
                    listviewGenjin.addHeaderView(placeHeaderHolderView, null, false);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Reloads with the current filters after a follow-up update is posted.
        if("crm_kehu_cus_update_genjin".equals(event.getType())){
            followupList();
        }
    }

    @Override
    public void adjustScroll(int scrollHeight) {
        // Ignores scrollHeight and jumps to position 0, the header placeholder.
        listviewGenjin.setSelection(0);
    }

    private void followupList() {
        // The map is passed to getorganid first, and then the three filters are added to it.
        Map<String, String> params = InstantMessageApplication.instance.getParams_2();
        InstantMessageApplication.instance.getorganid(params);
        // An empty or missing keyid is sent as an empty busiId rather than left out.
        if (StringUtils.isEmpty(keyid)) {
            params.put("busiId", "");
        } else {
            params.put("busiId",keyid);
        }
        params.put("taskState", taskstate);
        params.put("selectTime",selectTime);
        new Request().loadDataPost(HttpConfig.CRM_SHANGJI_NEW_GENJIN_TASK_LIST, CrmCusGenjinTaskListResponse.class, params, new Request.OnNetWorkListener<CrmCusGenjinTaskListResponse>() {

            @Override
            public void onSuccess(CrmCusGenjinTaskListResponse object) {
                success(object);
            }

            @Override
            public void onError() {
                // A failed request goes through success with null, which keeps the current rows on
                // screen.
                success(null);
            }
        });

    }

    private void success(CrmCusGenjinTaskListResponse object) {
        // Rows are replaced only for a non-null response that isVaild accepts; otherwise the
        // adapter keeps its previous data.
        if (object!=null&&object.isVaild()) {
            crmCusGenjinListAdapter.clear();
            crmCusGenjinListAdapter.addData(object.taskInfoList);
        }

    }
}
