/*
 * Shows a customer's follow-up tasks as a list inside a paged detail screen that shares one
 * collapsing header. onCreateView builds the list and a blank header row sized to
 * CrmCusDetailActivity.mHeaderHeight, then followupList posts customerId, taskState and selectTime
 * and fills the adapter from a valid reply. The task-name and date labels open dialogs that change
 * taskstate or selectTime and reload. Each scroll sends an estimated offset to mScrollTabHolder.
 * EventBus events resize the header row or force a reload.
 */
package com.cytalin.coldChainLogistics.ui.crm.fragment;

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
import com.cytalin.coldChainLogistics.config.HttpConfig;
import com.cytalin.coldChainLogistics.network.Request;
import com.cytalin.coldChainLogistics.ui.crm.activity.CrmCusDetailActivity;
import com.cytalin.coldChainLogistics.ui.crm.adapter.CrmCusGenjinTaskListAdapter;
import com.cytalin.coldChainLogistics.ui.crm.home.dialog.CrmGenJinTaskDialog;
import com.cytalin.coldChainLogistics.ui.crm.home.model.CrmCusPaixuModel;
import com.cytalin.coldChainLogistics.ui.crm.response.CrmCusGenjinTaskListResponse;

import de.greenrobot.event.EventBus;

import java.util.Map;

public class CrmCusGenjinTaskListFramgent extends BaseCustomManagerFragment implements View.OnClickListener, AbsListView.OnScrollListener {


    /**
     * Filter sent as taskState on every load. It is also handed to the task dialog, and a pick
     * from that dialog replaces it.
     */
    private String taskstate = "1001";
    private View v;
    private ListView listviewGenjin;
    private CrmCusGenjinTaskListAdapter crmCusGenjinListAdapter;
    private int mPosition;
    private TextView text_task_name;
    private TextView text_task_time;
    //selectTime	选择日期
    private String selectTime = "";
    /**
     * The blank header row. The header-height event resizes it later.
     */
    private View headerView;


    public CrmCusGenjinTaskListFramgent() {
    }

    public CrmCusGenjinTaskListFramgent(String title, String keyid) {
        super(title, keyid);
    }

    public CrmCusGenjinTaskListFramgent(String title, String keyid, String index) {
        super(title, keyid, index);
    }



    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs arguments holding "position". Without arguments getArguments() is null and this
        // throws. mPosition tags each scroll report so the holder can tell pages apart.
        mPosition = getArguments().getInt("position");
        // Registration is undone in onDestroy. Without that the bus would keep calling
        // onEventMainThread on a dead fragment.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {

        v = View.inflate(getActivity(), R.layout.fragment_crm_cus_genjin_task_list_layout, null);

        initView(inflater);

        // Must come after initView, because the reply fills the adapter that initView creates and
        // selectTime is set there to today's date.
        followupList();

        return v;
    }

    private void initView(LayoutInflater inflater) {
        listviewGenjin = (ListView) v.findViewById(R.id.listview_genjin);
        crmCusGenjinListAdapter = new CrmCusGenjinTaskListAdapter(getActivity());
        // Inflated against the list with attachToRoot false, so the layout params read below exist
        // and can take the shared header height.
        View placeHeaderHolderView = inflater.inflate(R.layout.crm_cus_genjin_task_list_header, listviewGenjin, false);
        headerView = placeHeaderHolderView.findViewById(R.id.headerview);
        ViewGroup.LayoutParams paramsheader = headerView.getLayoutParams();
        paramsheader.height = CrmCusDetailActivity.mHeaderHeight;
        headerView.setLayoutParams(paramsheader);
        // Added before setAdapter, which older Android versions require. It takes position 0, so
        // data rows start at position 1.
        listviewGenjin.addHeaderView(placeHeaderHolderView);
        listviewGenjin.setOverScrollMode(View.OVER_SCROLL_NEVER);
        listviewGenjin.setAdapter(crmCusGenjinListAdapter);

        text_task_name = (TextView) v.findViewById(R.id.text_task_name);
        text_task_time = (TextView) v.findViewById(R.id.text_task_time);
        text_task_name.setOnClickListener(this);
        text_task_time.setOnClickListener(this);

        listviewGenjin.setOnScrollListener(this);


        text_task_time.setText(CalendarUtil.getCurrentDate("yyyy-MM-dd"));
        // Read back from the label so the first request and the shown date are the same
        // "yyyy-MM-dd" string.
        selectTime = text_task_time.getText().toString();
        listviewGenjin.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.text_task_name:
                // Opens with the current taskstate passed in.
                CrmGenJinTaskDialog taskDialog = new CrmGenJinTaskDialog(getActivity(),taskstate);
                taskDialog.tipShow();
                taskDialog.setFilterItemClickListener(new CrmGenJinTaskDialog.FilterItemClickListener() {
                    @Override
                    public void itemClick(CrmCusPaixuModel sortType) {
                        // A pick sets the label text, replaces the filter with the model's
                        // sortType and reloads. The date is kept.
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
                        // The dialog result's string form becomes both the label and the
                        // selectTime parameter, then the list reloads with the current taskstate.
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
        // Reports go out only while a holder is set.
        if (mScrollTabHolder != null) {

            int scrollY = getScrollY(view);

            mScrollTabHolder.onScroll(view, scrollY, mPosition);

        }

    }

    /**
     * Treats every row above the first visible one as that child's height. For example, position 0
     * with top -30 gives 30. Position 2 with height 100, top -20 and a header height of 200 gives
     * 20 + 200 + 200 = 420. With no children it returns 0.
     */
    private int getScrollY(AbsListView view) {
        View c = view.getChildAt(0);
        if (c == null) {
            return 0;
        }
        int headerHeight = 0;

        int firstVisiblePosition = view.getFirstVisiblePosition();
        int top = c.getTop();
        // Once the header row has scrolled past, its height is added as an extra term.
        if (firstVisiblePosition >= 1) {
            headerHeight = CrmCusDetailActivity.mHeaderHeight;
        }
        return -top + firstVisiblePosition * c.getHeight() + headerHeight;
    }

    /**
     * Runs on the main thread under greenrobot EventBus naming. The two type checks are separate
     * ifs, so each event is tested against both.
     */
    public void onEventMainThread(EventBusObject event) {


        if ("crm_cus_detail_setting_header_height".equals(event.getType())) {

            try {
                // A non-Integer payload or a null payload throws here; either is caught and
                // printed. The params are set back on the view, which requests a new layout.
                int height = (Integer) event.getObject();
                ViewGroup.LayoutParams paramsheader = headerView.getLayoutParams();
                paramsheader.height = height;
                headerView.setLayoutParams(paramsheader);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        // Reloads with the current filter and date.
        if ("crm_kehu_cus_update_genjin".equals(event.getType())) {
            followupList();
        }

    }

    @Override
    public void adjustScroll(int scrollHeight) {
        // The requested height is ignored. The list jumps back to position 0, the header row.
        listviewGenjin.setSelection(0);
    }

    private void followupList() {
        // getorganid is handed the same map before the fields of this screen are added. keyid
        // comes from the base fragment.
        Map<String, String> params = InstantMessageApplication.instance.getParams_2();
        InstantMessageApplication.instance.getorganid(params);
        params.put("customerId", keyid);
        params.put("taskState", taskstate);
        params.put("selectTime",selectTime);
        new Request<CrmCusGenjinTaskListResponse>().loadDataPost(HttpConfig.CRM_CUSTOMER_GENJIN_TASK_LIST, CrmCusGenjinTaskListResponse.class, params, new Request.OnNetWorkListener<CrmCusGenjinTaskListResponse>() {
            @Override
            public void onSuccess(CrmCusGenjinTaskListResponse object) {
                success(object);
            }

            @Override
            public void onError() {
                // An error goes through the same path as an invalid reply.
                success(null);
            }
        });
    }

    private void success(CrmCusGenjinTaskListResponse object) {
        // On a null or invalid reply the adapter is left alone, so earlier rows stay visible. A
        // valid reply replaces the rows instead of appending.
        if (null != object && object.isVaild()) {
            crmCusGenjinListAdapter.clear();
            crmCusGenjinListAdapter.addData(object.taskInfoList);
        }
    }

}
