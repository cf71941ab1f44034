/*
 * Shows attendance ranking lists as pages of a NoScrollViewPager under a tab strip, built from
 * Intent extras for the date, the attendance group and the caller. The from extra decides whether
 * a third page is added, either a day-based or a month-based late list. The currentTab extra picks
 * the starting page and the action bar title.
 */
package com.cytalin.coldChainLogistics.ui.attendance.activity;

import android.os.Bundle;
import android.view.View;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.base.BaseActivity;
import com.cytalin.coldChainLogistics.library.customview.NoScrollViewPager;
import com.cytalin.coldChainLogistics.ui.attendance.adapter.KaoQinViewPageAdapter;
import com.cytalin.coldChainLogistics.ui.attendance.fragment.BaseKaoQinFragment;
import com.cytalin.coldChainLogistics.ui.attendance.fragment.DayLateRankFragment;
import com.cytalin.coldChainLogistics.ui.attendance.fragment.DiligentFragment;
import com.cytalin.coldChainLogistics.ui.attendance.fragment.EarlyFragment;
import com.cytalin.coldChainLogistics.ui.attendance.fragment.LateFragment;
import com.cytalin.coldChainLogistics.ui.crm.view.RecyclerTabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 打卡排行榜
 */

public class KaoQinRankActivity extends BaseActivity implements View.OnClickListener {

    private List<BaseKaoQinFragment> fragments = new ArrayList<BaseKaoQinFragment>();
    private String selectDate;
    private int currentTab = 0;//默认显示第几个Tab
    private String attendGroupId;//考勤组Id
    private String from;//来源：statDay 或 statMonth

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kaoqin_rank_layout);
        setImmergeState();
        // All four extras are read before initView, since each fragment is built with the group id
        // and date. Missing string extras arrive as null, and currentTab defaults to 0.
        selectDate = getIntent().getStringExtra("selectDate");
        from = getIntent().getStringExtra("from");
        currentTab = getIntent().getIntExtra("currentTab", 0);
        attendGroupId = getIntent().getStringExtra("attendGroupId");

        setLeftIcon(R.drawable.back, this);
        initView();
    }


    /**
     * 初始化view
     */
    private void initView() {
        NoScrollViewPager viewpager = (NoScrollViewPager) findViewById(R.id.viewpager);
        viewpager.setNoScroll(true);
        fragments.add(new EarlyFragment("早到榜", attendGroupId, selectDate));
        fragments.add(new DiligentFragment("勤奋榜", attendGroupId, selectDate));
        // Any other from value, including null, leaves only the early and diligent lists.
        // currentTab must then be 0 or 1, or fragments.get below throws IndexOutOfBoundsException.
        if ("statDay".equals(from)){//按天和按月的迟到榜不同，所以加判断
            fragments.add(new DayLateRankFragment("迟到榜", attendGroupId, selectDate));
        }else if ("statMonth".equals(from)){
            fragments.add(new LateFragment("迟到榜", attendGroupId, selectDate));
        }
        KaoQinViewPageAdapter adapter = new KaoQinViewPageAdapter(getSupportFragmentManager());
        adapter.setFragments(fragments);
        viewpager.setAdapter(adapter);
        RecyclerTabLayout mRecyclerTabLayout = (RecyclerTabLayout) findViewById(R.id.recycler_tab_layout);
        mRecyclerTabLayout.setUpWithViewPager(viewpager);
        viewpager.setCurrentItem(currentTab);
        // The title is set once from the starting page and is not updated in this class when the
        // page changes.
        setActionBarTitle(fragments.get(currentTab).getTitle());
    }

    @Override
    public void onClick(View v) {
        // Only the back icon is registered with this listener, and it closes the screen.
        switch (v.getId()) {
            case R.id.left_icon:
                finish();
                break;
            default:
                break;
        }
    }
}
