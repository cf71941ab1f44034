/*
 * Lists the people counted under one attendance category for a given date and attendance group.
 * Title, count, type, date and group id come from the intent. initview shows the count and date at
 * once, then getPeopleAttend posts the query and onsuccess fills the adapter or shows an error.
 * The loading view's reload callback reruns the same request.
 */
package com.cytalin.coldChainLogistics.ui.attendance.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.app.InstantMessageApplication;
import com.cytalin.coldChainLogistics.base.BaseActivity;
import com.cytalin.coldChainLogistics.config.HttpConfig;
import com.cytalin.coldChainLogistics.library.customview.ToastUtil;
import com.cytalin.coldChainLogistics.library.customview.loading.UniversalLoadingView;
import com.cytalin.coldChainLogistics.network.Request;
import com.cytalin.coldChainLogistics.ui.attendance.adapter.PeopleAttendanceAdapter;
import com.cytalin.coldChainLogistics.ui.attendance.response.DayInfoResponse;

import java.util.Map;

/**
 * 详细考勤人员列表
 */
public class PeopleAttendanceListActivity extends BaseActivity {

    private PeopleAttendanceAdapter adapter;
    private UniversalLoadingView mLoadingView;
    /**
     * The "" default is overwritten in onCreate by the intent value, which may be null.
     */
    private String date = "", type, count, attendGroupId;
    // 点击监听
    private View.OnClickListener onclickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attendance_list);
        setImmergeState();
        String title = getIntent().getStringExtra("title");
        count = getIntent().getStringExtra("count");
        type = getIntent().getStringExtra("type");
        date = getIntent().getStringExtra("date");
        attendGroupId = getIntent().getStringExtra("attendGroupId");
        setActionBarTitle(title);
        setLeftIcon(R.drawable.back, onclickListener);
        initview();
    }

    private void initview() {
        mLoadingView = (UniversalLoadingView) findViewById(R.id.loadingView);
        mLoadingView.setOnReloadListener(new UniversalLoadingView.ReloadListner() {
            @Override
            public void reload() {
                getPeopleAttend();
            }
        });
        ListView listview = (ListView) findViewById(R.id.listview);
        adapter = new PeopleAttendanceAdapter(this);
        TextView text_count = (TextView) findViewById(R.id.text_count);
        TextView tv_current_date = (TextView) findViewById(R.id.tv_current_date);
        listview.setAdapter(adapter);
        getPeopleAttend();
        // The count shown is the one passed in, not the size of the returned list, so the two can
        // differ.
        text_count.setText("考勤人数" + count + "人");
        tv_current_date.setText(date);
    }

    /**
     * 获取考勤人员列表
     */
    private void getPeopleAttend() {
        // Starts from the application's common request parameters and adds the organisation id
        // before the query fields.
        Map<String, String> params = InstantMessageApplication.getInstance().getParams_2();
        InstantMessageApplication.getInstance().getorganid(params);
        params.put("strDate", date);
        params.put("attendanceType", type);//考勤类型
        // The value "attend_group_all" sends no attendgroupId, so the query is not narrowed to one
        // group.
        if (!"attend_group_all".equals(attendGroupId)) {
            params.put("attendgroupId", attendGroupId);
        }
        mLoadingView.postLoadState(UniversalLoadingView.State.LOADING);
        new Request<DayInfoResponse>().loadDataPost(HttpConfig.ATTENDANCEMEMBER, DayInfoResponse.class, params,
                new Request.OnNetWorkListener<DayInfoResponse>() {

                    @Override
                    public void onSuccess(DayInfoResponse object) {
                        onsuccess(object);
                    }

                    @Override
                    public void onError() {
                        // Network failure takes the same path as a null response.
                        onsuccess(null);
                    }
                });
    }

    private void onsuccess(DayInfoResponse object) {
        // Any non-null response hides the loading view. An invalid one only shows the server's
        // message and leaves the old list in place. clear before addData makes a reload replace
        // the rows rather than append them.
        if(object!=null){
            mLoadingView.postLoadState(UniversalLoadingView.State.GONE);
            if (object.isVaild()) {
                adapter.clear();
                adapter.addData(object.memberList);
            } else {
                ToastUtil.showToast(PeopleAttendanceListActivity.this, object.getMsg());
            }
        }else{
               // A null response leaves the view in its failed state, where the reload callback
               // can retry.
               ToastUtil.showToast(this, "数据加载错误");
            mLoadingView.postLoadState(UniversalLoadingView.State.LOADING_FALIED);
        }
    }
}
