/*
 * Shows attendance statistics as three pages under a tab strip: daily and monthly views for an
 * attendance group, and a personal monthly view. The action bar has a back icon that closes the
 * screen. It also has a settings icon that opens AttendanceGroupListActivity.
 */
package com.cytalin.coldChainLogistics.ui.attendance.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.base.BaseActivity;
import com.cytalin.coldChainLogistics.ui.attendance.adapter.KaoQinViewPageAdapter;
import com.cytalin.coldChainLogistics.ui.attendance.fragment.BaseKaoQinFragment;
import com.cytalin.coldChainLogistics.ui.attendance.fragment.DayFragment;
import com.cytalin.coldChainLogistics.ui.attendance.fragment.MounthFragment;
import com.cytalin.coldChainLogistics.ui.attendance.fragment.MyAttendanceFragment;
import com.cytalin.coldChainLogistics.ui.crm.view.RecyclerTabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 考勤统计
 */
public class KaoQinStatisticsActivity extends BaseActivity implements View.OnClickListener {

    private List<BaseKaoQinFragment> fragments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_kaoqin_statistics);

        setImmergeState();
        setActionBarTitle("按日/月统计");
        setLeftIcon(R.drawable.back, this);
        setRightIcon(R.drawable.settings_normal, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(KaoQinStatisticsActivity.this, AttendanceGroupListActivity.class));
            }
        });

        initView();
    }

    /**
     * 初始化view
     */
    private void initView() {
        ViewPager viewpager = (ViewPager) findViewById(R.id.viewpager);
        // The order in which fragments are added here is the page order the adapter receives.
        fragments.add(new DayFragment("考勤组按日"));
        fragments.add(new MounthFragment("考勤组按月"));
        fragments.add(new MyAttendanceFragment("个人按月"));
        KaoQinViewPageAdapter adapter = new KaoQinViewPageAdapter(getSupportFragmentManager());
        adapter.setFragments(fragments);
        viewpager.setAdapter(adapter);
        RecyclerTabLayout mRecyclerTabLayout = (RecyclerTabLayout) findViewById(R.id.recycler_tab_layout);
        // setUpWithViewPager comes after setAdapter, so the pager it links to already has its
        // pages.
        mRecyclerTabLayout.setUpWithViewPager(viewpager);
    }

    @Override
    public void onClick(View v) {
        // Only the back icon uses this listener; the settings icon has its own anonymous listener.
        switch (v.getId()) {
            case R.id.left_icon:
                finish();
                break;
            default:
                break;
        }
    }
}
