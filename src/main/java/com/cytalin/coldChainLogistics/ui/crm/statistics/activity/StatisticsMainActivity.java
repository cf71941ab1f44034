/*
 * Hosts nine statistics fragments in a ViewPager that cannot be swiped, with a tab strip above it
 * and a type drop-down. Each page change and each confirmed date choice posts a
 * "crm_update_selected_date_type" EventBus message carrying the current date type and the 1-based
 * type id, and this message is how the fragments learn to reload. The date is picked in
 * CrmStatisticsDateActivity, which is started for result with the current selection and read back
 * in onActivityResult. AssembleData must run before initview, because initview hands the fragments
 * list to the adapter.
 */
package com.cytalin.coldChainLogistics.ui.crm.statistics.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.base.BaseActivity;
import com.cytalin.coldChainLogistics.base.BasePopWindow;
import com.cytalin.coldChainLogistics.base.EventBusObject;
import com.cytalin.coldChainLogistics.base.utils.StringUtils;
import com.cytalin.coldChainLogistics.library.customview.NoScrollViewPager;
import com.cytalin.coldChainLogistics.library.customview.tablayout.SlidingTabLayout;
import com.cytalin.coldChainLogistics.ui.crm.adapter.CustomerManagementPageAdapter;
import com.cytalin.coldChainLogistics.ui.crm.fragment.BaseCustomManagerFragment;
import com.cytalin.coldChainLogistics.ui.crm.statistics.dialog.StatisticsTypePop;
import com.cytalin.coldChainLogistics.ui.crm.statistics.fragment.StatisticsAllAnalysisFragment;
import com.cytalin.coldChainLogistics.ui.crm.statistics.fragment.StatisticsContactAnalysisFragment;
import com.cytalin.coldChainLogistics.ui.crm.statistics.fragment.StatisticsCustomerActAnalysisFragment;
import com.cytalin.coldChainLogistics.ui.crm.statistics.fragment.StatisticsCustomerAnalysisFragment;
import com.cytalin.coldChainLogistics.ui.crm.statistics.fragment.StatisticsGenjiAnalysisFragment;
import com.cytalin.coldChainLogistics.ui.crm.statistics.fragment.StatisticsShangjiActAnalysisFragment;
import com.cytalin.coldChainLogistics.ui.crm.statistics.fragment.StatisticsShangjiAnalysisFragment;
import com.cytalin.coldChainLogistics.ui.crm.statistics.fragment.StatisticsXiansuoActAnalysisFragment;
import com.cytalin.coldChainLogistics.ui.crm.statistics.fragment.StatisticsXiansuoAnalysisFragment;
import com.cytalin.coldChainLogistics.ui.crm.statistics.model.StatisticsDateTypeEntity;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 统计界面
 */
public class StatisticsMainActivity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {
    private static final int SELECT_DATE_TYPE = 1001;

    private NoScrollViewPager viewpager;

    private View include_title;

    private List<BaseCustomManagerFragment> fragments = new ArrayList<>();

    /**
     * Starts as the default built in AssembleData and is replaced whenever the date screen returns
     * RESULT_OK; it is sent with every update event.
     */
    private StatisticsDateTypeEntity selectedDateType;//选中的统计时间

    /**
     * This 1-based id is kept equal to the selected page index plus one: page 0 is "1" and page 8
     * is "9".
     */
    private String typeId = "1";//选中的统计类型Id

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_echart_main);
        setImmergeState();
        AssembleData();
        initview();
    }

    private void initview() {
        setActionBarTitle("统计");
        setLeftIcon(R.drawable.back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setRightIcon(R.drawable.time_statistics, this);

        viewpager = (NoScrollViewPager) findViewById(R.id.viewpager);
        // The support ViewPager treats limits below 1 as 1, so neighbouring pages are still
        // created ahead of time.
        viewpager.setOffscreenPageLimit(0);
        viewpager.setOnPageChangeListener(this);

        include_title = findViewById(R.id.include_title);
        CustomerManagementPageAdapter adapter = new CustomerManagementPageAdapter(
                getSupportFragmentManager());
        // With swiping switched off, pages change only through setCurrentItem calls, such as the
        // one in the type drop-down callback.
        viewpager.setNoScroll(true);
        SlidingTabLayout tl_statistics_tab = (SlidingTabLayout) findViewById(R.id.tl_statistics_tab);

        viewpager.setAdapter(adapter);
        // The adapter gets the list built in AssembleData, and the tab layout is bound only after
        // this, so it attaches to an adapter that already holds the fragments.
        adapter.setFragments(fragments);
        adapter.notifyDataSetChanged();

        tl_statistics_tab.setViewPager(viewpager);
        TextView text_all = (TextView) findViewById(R.id.text_all);
        text_all.setOnClickListener(this);
    }

    private void AssembleData() {

        // This default date type is in place before any fragment loads; its value "8" and the
        // empty start and end times are passed on unchanged in update events.
        selectedDateType = new StatisticsDateTypeEntity();
        selectedDateType.setDate("本月");
        selectedDateType.setValue("8");
        selectedDateType.setStartTime("");
        selectedDateType.setEndTime("");
        // 选择日期后各fragment通过EventBus通知更新数据

        fragments.clear();
        // The second argument runs from "1" to "9" in list order, which matches typeId, defined as
        // position plus one.
        fragments.add(new StatisticsCustomerAnalysisFragment("客户分析", "1"));
        fragments.add(new StatisticsCustomerActAnalysisFragment("客户行为分析", "2"));
        fragments.add(new StatisticsXiansuoAnalysisFragment("线索分析", "3"));
        fragments.add(new StatisticsXiansuoActAnalysisFragment("线索行为分析", "4"));
        fragments.add(new StatisticsShangjiAnalysisFragment("商机分析", "5"));
        fragments.add(new StatisticsShangjiActAnalysisFragment("商机行为分析", "6"));
        fragments.add(new StatisticsGenjiAnalysisFragment("跟进记录分析", "7"));
        fragments.add(new StatisticsContactAnalysisFragment("联系人分析", "8"));
        fragments.add(new StatisticsAllAnalysisFragment("综合分析", "9"));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.right_icon:
                //时间选择
                Intent it = new Intent(this, CrmStatisticsDateActivity.class);
                it.putExtra("dateType", selectedDateType);
                startActivityForResult(it, SELECT_DATE_TYPE);
                break;
            case R.id.text_all:
                //选择类型
                StatisticsTypePop typePop = new StatisticsTypePop(context, typeId);
                typePop.showAsDropDown(include_title, new BasePopWindow.PopWindowCallBack() {
                    @Override
                    public void tipCallBack(Object result) {
                        typeId = (String) result;
                        // Converts the 1-based id to a page index, so "5" becomes 4. If the page
                        // actually changes, onPageSelected fires and posts the update event.
                        int currentTab = StringUtils.toInt(typeId, 0) - 1;
                        viewpager.setCurrentItem(currentTab);
                    }
                });
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Rewriting typeId here keeps it in step whether the page changed through the tabs or
        // through the drop-down.
        typeId = (position + 1) + "";
        //更新查询切换统计类型
        EventBusObject eventBusObject = new EventBusObject("crm_update_selected_date_type", selectedDateType);
        eventBusObject.setMessage(typeId);
        EventBus.getDefault().post(eventBusObject);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == SELECT_DATE_TYPE) {
                // Takes the date type chosen on the date screen and re-posts the update with the
                // unchanged typeId, so the current page refreshes for the new date type.
                selectedDateType = (StatisticsDateTypeEntity) data.getSerializableExtra("dateType");
                EventBusObject eventBusObject = new EventBusObject("crm_update_selected_date_type", selectedDateType);
                eventBusObject.setMessage(typeId);
                EventBus.getDefault().post(eventBusObject);
            }
        }
    }
}
