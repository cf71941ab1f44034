/*
 * Shows the organization's attendance groups from one POST request and keeps the list current.
 * getAttendGroupList is the single loader. It is called once from onCreate, from reload when the
 * user retries after a failed load, and whenever an "update_attendgroup_list" event arrives over
 * EventBus. onsuccess then either fills the adapter or puts the loading view into its failed
 * state. The EventBus registration made in onCreate is removed in onDestroy.
 */
package com.cytalin.coldChainLogistics.ui.attendance.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.app.InstantMessageApplication;
import com.cytalin.coldChainLogistics.base.BaseActivity;
import com.cytalin.coldChainLogistics.base.EventBusObject;
import com.cytalin.coldChainLogistics.config.HttpConfig;
import com.cytalin.coldChainLogistics.library.customview.ToastUtil;
import com.cytalin.coldChainLogistics.library.customview.loading.UniversalLoadingView;
import com.cytalin.coldChainLogistics.network.Request;
import com.cytalin.coldChainLogistics.ui.attendance.adapter.SettingListAdapter;
import com.cytalin.coldChainLogistics.ui.attendance.entity.AttendanceGroupInfo;
import com.cytalin.coldChainLogistics.ui.attendance.response.AttendanceGroupListResponse;

import java.io.Serializable;
import java.util.Map;

import de.greenrobot.event.EventBus;

/**
 * 考勤组设置: the attendance groups. "新增" starts a new group (AddNewAttendanceActivity, then the rule
 * settings); a tap on a group edits its members. The list reloads when a group is saved
 * ("update_attendgroup_list").
 */
public class AttendanceGroupListActivity extends BaseActivity implements UniversalLoadingView.ReloadListner {
    private SettingListAdapter adapter;
    /**
     * Covers the list while loading and offers a retry on failure, which calls reload on this
     * activity.
     */
    private UniversalLoadingView mLoadingView;
    private TextView tv_no_data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.attendance_group_list_activity);
        setImmergeState();
        setActionBarTitle("考勤组设置");
        setLeftIcon(R.drawable.back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setRightText("新增", true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(AttendanceGroupListActivity.this, AddNewAttendanceActivity.class));
            }
        });
        initView();
        // Registered only after the views exist, because the event handler calls the loader, which
        // uses the loading view and the adapter.
        EventBus.getDefault().register(this);
        getAttendGroupList();
    }

    private void initView() {
        mLoadingView = (UniversalLoadingView) findViewById(R.id.loadingView);
        mLoadingView.setOnReloadListener(this);
        tv_no_data = (TextView) findViewById(R.id.tv_no_data);
        ListView listview = (ListView) findViewById(R.id.listview_attendgroup);
        adapter = new SettingListAdapter(this);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped group's id, name and four lists are handed over as extras; each list
                // is cast to Serializable, so at runtime it must be one or the cast throws
                // ClassCastException.
                AttendanceGroupInfo group = (AttendanceGroupInfo) parent.getAdapter().getItem(position);
                // Edit mode ("attendEdit" "1") saves the members straight away.
                startActivity(new Intent(AttendanceGroupListActivity.this, AddNewAttendanceActivity.class)
                        .putExtra("attendEdit", "1")
                        .putExtra("attendgroupId", group.getKeyId())
                        .putExtra("attendgroupName", group.getAttendgroupName())
                        .putExtra("organList", (Serializable) group.getOrganList())
                        .putExtra("userList", (Serializable) group.getUserList())
                        .putExtra("usernoList", (Serializable) group.getUsernoList())
                        .putExtra("managerList", (Serializable) group.getManagerList()));
            }
        });
    }

    private void getAttendGroupList() {
        Map<String, String> params = InstantMessageApplication.getInstance().getParams_2();
        InstantMessageApplication.getInstance().getorganid(params);
        // The loading state is posted before each request, so a reload after a failure shows
        // loading again.
        mLoadingView.postLoadState(UniversalLoadingView.State.LOADING);
        new Request<AttendanceGroupListResponse>().loadDataPost(HttpConfig.ATTENDANCEGROUP_LIST, AttendanceGroupListResponse.class, params,
                new Request.OnNetWorkListener<AttendanceGroupListResponse>() {
                    @Override
                    public void onSuccess(AttendanceGroupListResponse object) {
                        onsuccess(object);
                    }

                    @Override
                    public void onError() {
                        onsuccess(null);
                    }
                });
    }

    private void onsuccess(AttendanceGroupListResponse object) {
        // An invalid response and a network error (null) both take the failure branch; there the
        // list keeps its old rows, unlike on success, where it is cleared and refilled.
        if (object != null && object.isVaild()) {
            mLoadingView.postLoadState(UniversalLoadingView.State.GONE);
            adapter.clear();
            adapter.addData(object.getAttendgroupList());
            // The empty text is updated only on success, e.g. for a valid response with no groups.
            tv_no_data.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
        } else {
            mLoadingView.postLoadState(UniversalLoadingView.State.LOADING_FALIED);
            ToastUtil.getInstance(this).show(object != null ? object.getMsg() : "数据加载错误");
        }
    }

    /**
     * EventBus calls this on the main thread for each posted EventBusObject; only the update type
     * is handled, which AttendanceRuleSettingActivity posts after creating a group.
     */
    public void onEventMainThread(EventBusObject object) {
        if ("update_attendgroup_list".equals(object.getType())) {
            getAttendGroupList();
        }
    }

    @Override
    public void reload() {
        getAttendGroupList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops events from reaching a destroyed activity whose views the loader
        // would touch.
        EventBus.getDefault().unregister(this);
    }
}
