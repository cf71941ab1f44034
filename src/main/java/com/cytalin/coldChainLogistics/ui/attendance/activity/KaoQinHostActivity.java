/*
 * Hosts the attendance section as a TabHost of six embedded activities, driven by a custom bottom
 * bar of seven icon-and-label buttons. onCreate applies the status bar style, fetches the TabHost,
 * binds the bar views, then appends the tabs; tabHost must be set first because bindViews already
 * calls setCurrentTab on it. Every bar tap goes through onClick. onClick first resets all icons
 * and labels to the unselected look with clear(), then highlights the tapped button and selects
 * its tab by index. Both the contactLL button and the attend-growth button select tab 2.
 */
package com.cytalin.coldChainLogistics.ui.attendance.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.ui.attendance.daka.activity.NewDaKaActivity;
import com.qihoo360.replugin.loader.a.PluginTabActivity;

/**
 * 考勤首页
 */
public class KaoQinHostActivity extends PluginTabActivity implements View.OnClickListener {
    /**
     * The bar's image and text fields are filled only in bindViews, and clear() and onClick touch
     * every one of them, so neither may run before bindViews.
     */
    private TabHost tabHost;
    private ImageView mContactImg;
    private ImageView mDakaImg;
    private ImageView mKehuImg;
    private ImageView mXiansuoImg;
    private ImageView mShangjiImg;
    private TextView mDakaText;
    private TextView mKehuText;
    private TextView mContactText;
    private TextView mXiansuoText;
    private TextView mShangjiText;
    private ImageView iv_attendanceSetting;
    private TextView tv_attendanceSetting;
    private ImageView ivAttendGrowth;
    private TextView tvAttendGrowth;


    /**
     * Tabs are appended in this order, which fixes the indices onClick passes to setCurrentTab: 0
     * 打卡, 1 签到, 2 时间轴, 3 申请, 4 统计, 5 设置.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kaoqin_tab_host);
        setImmergeState();
        tabHost = getTabHost();// 获取TabHost
        bindViews();
        addTab("act1", "打卡", NewDaKaActivity.class);
        addTab("act2", "签到", SignActivity.class);
        addTab("act3", "时间轴", AttendGrowthActivity.class);
        addTab("act4", "申请", AttendApplyActivity.class);
        addTab("act5", "统计", KaoQinStatisticsActivity.class);
        addTab("act6", "设置", AttendanceGroupListActivity.class);
    }


    protected void setImmergeState() {
        // 沉浸式布局的代码
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // On API 19 and 20 only this translucent flag takes effect, since setStatusBarColor
            // exists only from API 21.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);//将Flags设置为透明
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//21起可直接设置状态栏颜色
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                // From API 21 the translucent flag is dropped again. Instead the layout extends
                // behind the status bar, and the window draws that bar's background in
                // transparent, so the layout shows through.
                getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                getWindow().setStatusBarColor(Color.TRANSPARENT);
            }
        }

    }


    // init基本控件
    private void bindViews() {
        // 底部各标签对应的LinearLayout
        LinearLayout mDakaLL = (LinearLayout) findViewById(R.id.dakaLL);
        mDakaImg = (ImageView) findViewById(R.id.dakaImg);
        mDakaText = (TextView) findViewById(R.id.dakaText);

        // The kehu views stand for tab 1 (签到), the contact views for tab 2, the xiansuo views for
        // tab 3 and the shangji views for tab 4, as set in onClick.
        LinearLayout mKehuLL = (LinearLayout) findViewById(R.id.kehuLL);
        mKehuImg = (ImageView) findViewById(R.id.kehuImg);
        mKehuText = (TextView) findViewById(R.id.kehuText);

        LinearLayout mContactsLL = (LinearLayout) findViewById(R.id.contactLL);
        mContactImg = (ImageView) findViewById(R.id.contactImg);
        mContactText = (TextView) findViewById(R.id.contactText);

        LinearLayout mXiansuoLL = (LinearLayout) findViewById(R.id.xiansuoLL);
        mXiansuoImg = (ImageView) findViewById(R.id.xiansuoImg);
        mXiansuoText = (TextView) findViewById(R.id.xiansuoText);

        LinearLayout mShangjiLL = (LinearLayout) findViewById(R.id.shangjiLL);
        mShangjiImg = (ImageView) findViewById(R.id.shangjiImg);
        mShangjiText = (TextView) findViewById(R.id.shangjiText);


        LinearLayout linear_attendanceSetting = (LinearLayout) findViewById(R.id.linear_attendanceSetting);
        iv_attendanceSetting = (ImageView) findViewById(R.id.iv_attendanceSetting);
        tv_attendanceSetting = (TextView) findViewById(R.id.tv_attendanceSetting);

        LinearLayout linearAttendGrowth = (LinearLayout) findViewById(R.id.linear_attend_growth);
        ivAttendGrowth = (ImageView) findViewById(R.id.iv_attend_growth);
        tvAttendGrowth = (TextView) findViewById(R.id.tv_attend_growth);

        // 设置点击监听器
        mDakaLL.setOnClickListener(this);
        mKehuLL.setOnClickListener(this);
        mContactsLL.setOnClickListener(this);
        mXiansuoLL.setOnClickListener(this);
        mShangjiLL.setOnClickListener(this);
        linear_attendanceSetting.setOnClickListener(this);
        linearAttendGrowth.setOnClickListener(this);

        // 清空图片和字样的颜色
        clear();
        // 设置内容区域为activity1对应的布局
        mDakaImg.setBackgroundResource(R.drawable.daka_pressed);
        mDakaText.setTextColor(getResources().getColor(R.color.titlecolor));
        tabHost.setCurrentTab(0);
    }


    // 把activity作为标签添加
    private void addTab(String id, String name, Class clazz) {
        // The id becomes the tab's tag. The indicator text is for the built-in tab widget, while
        // switching is driven by the custom bar.
        TabHost.TabSpec tabSpec = tabHost.newTabSpec(id);
        tabSpec.setIndicator(name); // 设置标签的名字

        // With an Intent as content, the TabActivity starts the class as an embedded child
        // activity when that tab is shown.
        Intent intent = new Intent(getApplicationContext(), clazz);
        tabSpec.setContent(intent);
        tabHost.addTab(tabSpec);
    }

    @Override
    public void onClick(View v) {
        // Resetting first leaves exactly one button highlighted after a known tap. An id outside
        // the switch leaves all buttons unselected while the current tab stays.
        clear();
        int id = v.getId();
        switch (id) {
            // 点击事件切换标签，并改变图标和文字颜色
            case R.id.contactLL:
                mContactImg.setBackgroundResource(R.drawable.kaoqin_pressed);
                mContactText.setTextColor(getResources().getColor(R.color.titlecolor));
                tabHost.setCurrentTab(2);
                break;

            case R.id.dakaLL:
                mDakaImg.setBackgroundResource(R.drawable.daka_pressed);
                mDakaText.setTextColor(getResources().getColor(R.color.titlecolor));
                tabHost.setCurrentTab(0);
                break;

            case R.id.kehuLL:
                mKehuImg.setBackgroundResource(R.drawable.qiandao_pressed);
                mKehuText.setTextColor(getResources().getColor(R.color.titlecolor));
                tabHost.setCurrentTab(1);
                break;

            case R.id.xiansuoLL:
                mXiansuoImg.setBackgroundResource(R.drawable.shenqing_pressed);
                mXiansuoText.setTextColor(getResources().getColor(R.color.titlecolor));
                tabHost.setCurrentTab(3);
                break;

            case R.id.shangjiLL:
                mShangjiImg.setBackgroundResource(R.drawable.tongji_pressed);
                mShangjiText.setTextColor(getResources().getColor(R.color.titlecolor));
                tabHost.setCurrentTab(4);
                break;
            // Selects tab 5, the 设置 tab that hosts AttendanceGroupListActivity.
            case R.id.linear_attendanceSetting:
                iv_attendanceSetting.setBackgroundResource(R.drawable.attend_group_setting_pressed);
                tv_attendanceSetting.setTextColor(getResources().getColor(R.color.titlecolor));
                tabHost.setCurrentTab(5);
                break;
            case R.id.linear_attend_growth:
                ivAttendGrowth.setBackgroundResource(R.drawable.kaoqin_pressed);
                tvAttendGrowth.setTextColor(getResources().getColor(R.color.titlecolor));
                tabHost.setCurrentTab(2);
                break;
        }
    }

    // 将所有标签的图标和文字恢复为未选中状态
    private void clear() {

        // Restores the normal drawable and gray text on all seven buttons. A button added to the
        // bar needs lines here, or it keeps its pressed look after another button is tapped.
        mDakaImg.setBackgroundResource(R.drawable.daka_normal);
        mDakaText.setTextColor(getResources().getColor(R.color.gray));

        mKehuImg.setBackgroundResource(R.drawable.qiandao_normal);
        mKehuText.setTextColor(getResources().getColor(R.color.gray));

        mContactImg.setBackgroundResource(R.drawable.kaoqin_normal);
        mContactText.setTextColor(getResources().getColor(R.color.gray));

        mXiansuoImg.setBackgroundResource(R.drawable.shenqing_normal);
        mXiansuoText.setTextColor(getResources().getColor(R.color.gray));

        mShangjiImg.setBackgroundResource(R.drawable.tongji_normal);
        mShangjiText.setTextColor(getResources().getColor(R.color.gray));
        iv_attendanceSetting.setBackgroundResource(R.drawable.attend_group_setting_normal);
        tv_attendanceSetting.setTextColor(getResources().getColor(R.color.gray));

        ivAttendGrowth.setBackgroundResource(R.drawable.kaoqin_normal);
        tvAttendGrowth.setTextColor(getResources().getColor(R.color.gray));
    }

}
