/*
 * Lists per-member attendance statistics for one month and attendance type, and opens a member's
 * own statistics when a row is tapped. The month, type, title, head count and group id arrive as
 * intent extras. getmonth posts them to the member-month endpoint, and both its success and error
 * callbacks go through onsuccess. The loading view shows progress during a request, hides on any
 * response and offers a reload that calls getmonth again.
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
import com.cytalin.coldChainLogistics.base.utils.StringUtils;
import com.cytalin.coldChainLogistics.config.HttpConfig;
import com.cytalin.coldChainLogistics.library.customview.ToastUtil;
import com.cytalin.coldChainLogistics.library.customview.loading.UniversalLoadingView;
import com.cytalin.coldChainLogistics.network.Request;
import com.cytalin.coldChainLogistics.ui.attendance.adapter.StatisticsMonthAdapter;
import com.cytalin.coldChainLogistics.ui.attendance.entity.MemStatisticEntity;
import com.cytalin.coldChainLogistics.ui.attendance.response.MouthInfoResponse;

import java.util.Map;

public class MonthStaticInfoActivity extends BaseActivity {
    private UniversalLoadingView mLoadingView;
    private StatisticsMonthAdapter adapter;
    /**
     * Month sent as strMonth and shown in the header; onCreate overwrites the initial value with
     * the intent extra.
     */
    private String date = "";
    private TextView tv_current_date;
    /**
     * Head count comes from the intent and is shown as-is; it is never recomputed from the
     * response.
     */
    private String count;
    private String type;
    private TextView text_attend;
    private String title;
    /**
     * Forwarded to the member screen, and sent as a filter only when it names a specific group.
     */
    private String attendGroupId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.month_static_people_activity);
        setImmergeState();
        count = getIntent().getStringExtra("count");
        type = getIntent().getStringExtra("type");
        date = getIntent().getStringExtra("date");
        title = getIntent().getStringExtra("title");
        attendGroupId = getIntent().getStringExtra("attendGroupId");
        setLeftIcon(R.drawable.back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setActionBarTitle(title);
        // initview runs after the extras are read because it displays date and count and sends the
        // first request.
        initview();
    }

    private void initview() {
        ListView forscrlistview = (ListView) findViewById(R.id.listview);
        tv_current_date = (TextView) findViewById(R.id.tv_current_date);
        text_attend = (TextView) findViewById(R.id.text_attend);
        adapter = new StatisticsMonthAdapter(context);
        forscrlistview.setAdapter(adapter);
        mLoadingView = (UniversalLoadingView) findViewById(R.id.loadingView);
        mLoadingView.setOnReloadListener(new UniversalLoadingView.ReloadListner() {
            @Override
            public void reload() {
                getmonth();
            }
        });
        tv_current_date.setText(date);
        forscrlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row's MemStatisticEntity supplies the member id; type and group id pass
                // through unchanged, so the member screen queries the same scope.
                MemStatisticEntity item = (MemStatisticEntity) parent.getAdapter().getItem(position);
               startActivity(new Intent(MonthStaticInfoActivity.this,MemberAttendanceActivity.class).putExtra("memberId", item.memberId).putExtra("type",type).putExtra("attendGroupId",attendGroupId));
            }
        });
        getmonth();
        text_attend.setText("考勤人数" + count + "人");
    }


    private void getmonth() {
        Map<String, String> params = InstantMessageApplication.getInstance().getParams_2();
        // getorganid is handed the same map, so whatever it adds is sent along with the month and
        // type.
        InstantMessageApplication.getInstance().getorganid(params);
        params.put("strMonth", date);
        params.put("attendanceType", type);
        // An empty id or "attend_group_all" sends no attendgroupId, so the request is not limited
        // to a group; any other id is sent as-is.
        if(!StringUtils.isEmpty(attendGroupId) && !"attend_group_all".equals(attendGroupId)){
            params.put("attendgroupId", attendGroupId);
        }

        // Set before every request, so a reload from the failed state also shows progress.
        mLoadingView.postLoadState(UniversalLoadingView.State.LOADING);
        new Request<MouthInfoResponse>()
                .loadDataPost(HttpConfig.ATTENDANCEMEMBERMONTH, MouthInfoResponse.class, params, new Request.OnNetWorkListener<MouthInfoResponse>() {
                    @Override
                    public void onSuccess(MouthInfoResponse object) {
                        onsuccess(object);
                    }

                    @Override
                    public void onError() {
                        // A network error is passed on as a null response, so onsuccess shows the
                        // failed state with its reload option.
                        onsuccess(null);
                    }
                });
    }

    private void onsuccess(MouthInfoResponse object) {
        if (object != null) {
            // Any response hides the loading view. For an invalid one, its message is toasted and
            // the list keeps its earlier rows.
            mLoadingView.postLoadState(UniversalLoadingView.State.GONE);
            if (object.isVaild()) {
                setData(object);
            } else {
                ToastUtil.showToast(MonthStaticInfoActivity.this, object.getMsg());
            }
        } else {
            mLoadingView.postLoadState(UniversalLoadingView.State.LOADING_FALIED);
            ToastUtil.showToast(MonthStaticInfoActivity.this, "数据加载错误");
        }
    }

    private void setData(MouthInfoResponse object) {
        // Clearing first makes a reload replace the rows rather than append to them.
        adapter.clear();
        adapter.addData(object.memberList);
    }
}
