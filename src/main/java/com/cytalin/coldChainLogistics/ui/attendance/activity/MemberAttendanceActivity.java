/*
 * Shows one member's attendance statistics by placing a MyAttendanceFragment in attendance_frame.
 * The fragment is given the title "个人统计" and the member id, type and attendance group id read from
 * the launching intent.
 */
package com.cytalin.coldChainLogistics.ui.attendance.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.base.BaseActivity;
import com.cytalin.coldChainLogistics.ui.attendance.fragment.MyAttendanceFragment;

public class MemberAttendanceActivity extends BaseActivity {
    private String type;
    private String attendGroupId;
    private String memberId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.member_attendance_layout);
        setImmergeState();
        // The extras are read before initView because the fragment is built from them there;
        // MonthStaticInfoActivity passes all three.
        type = getIntent().getStringExtra("type");
        memberId = getIntent().getStringExtra("memberId");
        attendGroupId = getIntent().getStringExtra("attendGroupId");
        initView();
    }

    private void initView() {
        setActionBarTitle("个人统计");
        setLeftIcon(R.drawable.back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // FragmentManager获取实例
        FragmentManager fm = getSupportFragmentManager();
        // 开启一个Fragment事务
        FragmentTransaction tr = fm.beginTransaction();
        // replace removes any fragment already in the frame, and commit schedules the transaction
        // rather than running it at once.
        MyAttendanceFragment myAttendance = new MyAttendanceFragment("个人统计", memberId, type, attendGroupId);
        tr.replace(R.id.attendance_frame, myAttendance);
        tr.commit();
    }
}
