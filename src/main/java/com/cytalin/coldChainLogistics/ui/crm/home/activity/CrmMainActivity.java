/*
 * Builds the CRM home screen from a horizontal title strip, three CrmMainItemView shortcut groups
 * and a narrowed ViewPager of three report fragments: brief, sales funnel and sales performance.
 * The pager holds five pages in this order: a copy of the last report, the three reports, then a
 * copy of the first. It opens on page 1. onPageSelected maps a landing on either copy to its real
 * twin, and onPageScrollStateChanged jumps there without animation once scrolling stops, so
 * swiping wraps around. onPageScrolled works out the swipe direction from successive pixel offsets
 * and passes it, with the page and offset, to the pager's resetHeight.
 */
package com.cytalin.coldChainLogistics.ui.crm.home.activity;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.base.utils.DisplayUtil;
import com.cytalin.coldChainLogistics.ui.crm.home.CrmConstants;
import com.cytalin.coldChainLogistics.ui.crm.home.ScalePageTransformer;
import com.cytalin.coldChainLogistics.ui.crm.home.adapter.CrmHomeTitleAdapter;
import com.cytalin.coldChainLogistics.ui.crm.home.adapter.CrmMainTitleAdapter;
import com.cytalin.coldChainLogistics.ui.crm.home.fragment.CrmMainJianBaoFragment;
import com.cytalin.coldChainLogistics.ui.crm.home.fragment.CrmMainSaleFunnelFragment;
import com.cytalin.coldChainLogistics.ui.crm.home.fragment.CrmMainYeJiFragment;
import com.cytalin.coldChainLogistics.ui.crm.home.model.CrmTitleModel;
import com.cytalin.coldChainLogistics.ui.crm.home.view.CrmMainItemView;
import com.cytalin.coldChainLogistics.ui.crm.home.view.CrmTopView;
import com.cytalin.coldChainLogistics.ui.crm.home.view.CustomViewpager;
import com.qihoo360.replugin.loader.a.PluginFragmentActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * crm主界面
 */
public class CrmMainActivity extends PluginFragmentActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {

    /**
     * Custom pager that receives the top view, title view, page transformer and height resets from
     * this activity.
     */
    private CustomViewpager viewPager;

    /**
     * Holds five pages after setFragments, and onPageSelected relies on index 0 and the last index
     * being copies.
     */
    private List<Fragment> fragments = new ArrayList<Fragment>();

    /**
     * Real page index, from 1 to size-2, to jump to when scrolling settles; set by onPageSelected.
     */
    private int currentPosition;

    /**
     * Index of the first real report, since index 0 holds the copy of the last one.
     */
    private static final int FIRST_PAGE = 1;

    private CrmTopView topView;

    private CrmMainItemView xsgl, xsgj, xjyy;

    private View titleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come first, because setImmergeState and bindViews look up views in
        // this layout.
        setContentView(R.layout.activity_main_crm);
        //隐藏状态栏
        setImmergeState();
        // bindViews fills the fields that logic configures, and setFragments runs last because
        // each fragment receives the pager through newInstance and the adapter goes onto a pager
        // that is already set up.
        bindViews();
        logic();
        setFragments();
    }

    private void bindViews() {
        topView = findViewById(R.id.topView);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        viewPager = findViewById(R.id.viewpager);
        xsgl = findViewById(R.id.xsgl);
        xsgj = findViewById(R.id.xsgj);
        xjyy = findViewById(R.id.xjyy);
        titleView = findViewById(R.id.titleView);
        ImageView image_set = findViewById(R.id.image_set);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        CrmMainTitleAdapter titleAdapter = new CrmMainTitleAdapter(this);
        recyclerView.setAdapter(titleAdapter);
        List<CrmTitleModel> models = new ArrayList<>();
        models.clear();
        // Title labels are in the same order as the pages built in setFragments.
        models.add(new CrmTitleModel("简报"));
        models.add(new CrmTitleModel("销售漏斗"));
        models.add(new CrmTitleModel("销售业绩"));
        titleAdapter.setDatas(models);

        findViewById(R.id.back).setOnClickListener(this);
        image_set.setOnClickListener(this);
    }

    private void logic() {
        ScalePageTransformer pageTransformer = new ScalePageTransformer(this);
        viewPager.setPageTransformer(true, pageTransformer);
        viewPager.setScalePageTransformer(pageTransformer);
        // A limit of 6 exceeds the 4 neighbours any of the five pages can have, so every fragment,
        // copies included, stays alive while wrapping.
        viewPager.setOffscreenPageLimit(6);
        viewPager.setCrmTopView(topView);
        viewPager.setTitleView(titleView);
        viewPager.setOnPageChangeListener(this);

        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        ViewGroup.LayoutParams layoutParams = viewPager.getLayoutParams();
        // The pager is made 45dp narrower than the screen. For example, a 1080px screen at density
        // 3 gives 1080 - 135 = 945px.
        layoutParams.width = width - DisplayUtil.dip2px(this, 45);
        viewPager.setPageMargin(DisplayUtil.dip2px(this, 4));
        viewPager.setLayoutParams(layoutParams);

        titleView.setVisibility(View.INVISIBLE);

        xsgl.setDatas(CrmConstants.getXsglLists(), "客户管理", 5);
        xsgj.setDatas(CrmConstants.getXsgjLists(), "CRM相关", 5);
        xjyy.setDatas(CrmConstants.getXjyyLists(), "快捷功能", 5);

        // Touches anywhere on the parent, including the area beside the narrowed pager, are handed
        // to the pager so swipes there also turn pages; its return value tells the parent whether
        // the event was consumed.
        findViewById(R.id.viewpagerParent).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return viewPager.dispatchTouchEvent(event);
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                //返回
                finish();
                break;
        }
    }

    /**
     * 管理fragment的逻辑
     */
    private void setFragments() {
        fragments.clear();
        List<String> stringArrayList = new ArrayList<>();
        stringArrayList.clear();
        stringArrayList.add("简报");
        stringArrayList.add("销售漏斗");
        stringArrayList.add("销售业绩");

        // The copy of the last report goes first, at index 0, so swiping back from the first real
        // page has somewhere to land.
        String str = stringArrayList.get(stringArrayList.size() - 1);
        Fragment f = StringToFrgment(str, 0);
        fragments.add(f);
        int size = stringArrayList.size();
        // The real reports fill indices 1 to size, which is why each gets position x + 1.
        for (int x = 0; x < size; x++) {
            String s = stringArrayList.get(x);
            f = StringToFrgment(s, x + 1);
            fragments.add(f);
        }

        String strEnd = stringArrayList.get(0);
        // The copy of the first report sits at size + 1, which is index 4 for three reports.
        Fragment fragmentEnd = StringToFrgment(strEnd, size + 1);
        fragments.add(fragmentEnd);

        CrmHomeTitleAdapter adapter = new CrmHomeTitleAdapter(getSupportFragmentManager());
        adapter.setFragments(fragments);
        viewPager.setAdapter(adapter);
        // Starting on index 1 shows the real brief rather than the copy of the last report, and
        // the pager's height is reset for that same index.
        viewPager.setCurrentItem(FIRST_PAGE);
        viewPager.resetHeight(FIRST_PAGE);
    }

    /**
     * 根据string返回fragment
     *
     * @param str
     * @return
     */
    private Fragment StringToFrgment(String str, int position) {
        // The switch matches on exact title text, so any title without a case returns null; a new
        // report needs a case here and an entry in both title lists.
        Fragment fragment = null;
        switch (str) {
            case "简报":
                fragment = CrmMainJianBaoFragment.newInstance(viewPager, position);
                break;
            case "销售漏斗":
                fragment = CrmMainSaleFunnelFragment.newInstance(viewPager, position);
                break;
            case "销售业绩":
                fragment = CrmMainYeJiFragment.newInstance(viewPager, position);
                break;
        }
        return fragment;
    }

    /**
     * 隐藏掉系统状态栏
     */
    private void setImmergeState() {
        // 判断Android版本是否4.4以上
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // 透明状态栏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            // setStatusBarColor only exists from Lollipop onwards, so on KitKat the bar stays
            // merely translucent.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().setStatusBarColor(getResources().getColor(R.color.alltranslucent_background));
            }

            // Each placeholder bar is optional in the layout and is sized to the status bar
            // height, so the content below it clears the translucent status bar.
            LinearLayout linear_bar = findViewById(R.id.linear_bar);
            if (linear_bar != null) {
                // 显示对应的状态栏
                linear_bar.setVisibility(View.VISIBLE);
                // 获取系统状态栏高度
                int statusHeight = getStatusBarHeight();
                // 动态调整布局参数
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) linear_bar.getLayoutParams();
                // 重新设置状态栏的高度
                params.height = statusHeight;
                // 把状态栏重新放入到title中
                linear_bar.setLayoutParams(params);
            }
            LinearLayout linear_bar1 = findViewById(R.id.linear_bar1);
            if (linear_bar1 != null) {
                // 显示对应的状态栏
                linear_bar1.setVisibility(View.VISIBLE);
                // 获取系统状态栏高度
                int statusHeight = getStatusBarHeight();
                // 动态调整布局参数
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) linear_bar1.getLayoutParams();
                // 重新设置状态栏的高度
                params.height = statusHeight;
                // 把状态栏重新放入到title中
                linear_bar1.setLayoutParams(params);
            }
        }
    }

    /**
     * 获取系统状态栏高度，单位是px int
     */
    private int getStatusBarHeight() {
        // Stays 0 when the system has no status_bar_height dimension, which leaves the placeholder
        // bars with zero height.
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * 解决第一个和最后一个冗余第一个衔接显示问题的对应方法
     *
     * @param position
     */
    @Override
    public void onPageSelected(int position) {
        // With five pages, landing on 4, the copy of the brief, maps to 1, and landing on 0, the
        // copy of performance, maps to 3; any other index is kept as is.
        if (position == fragments.size() - 1) {
            currentPosition = 1;
        } else if (position == 0) {
            currentPosition = fragments.size() - 2;
        } else {
            currentPosition = position;
        }
    }


    /**
     * -1 means no scroll event has been seen yet, and 0 means the last event reported a page at
     * rest.
     */
    private int lastValue = -1;

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        /**
         * positionOffset表示从一个位置向另一个位置滑动注视的偏移量，范围是0~1，例如从第一页向第二页滑动的时候：
         * 如果手指滑动页面到一半，而且未释放的时候，positionOffset为0.5；如果手指向右滑动，直至释放，那么返回值变化从0-1；
         * 反之如果手指向左滑动，知道释放，positionOffset的范围是1-0
         */
        if (positionOffset != 0.0) {
            // After a rest event there is no earlier movement to compare with, so the first moving
            // event only records a baseline.
            if (lastValue == 0) {
                lastValue = positionOffsetPixels;
                return;
            }

            boolean isLeft = true;
            // A growing pixel offset, such as 100 then 140, gives isLeft true; an equal or
            // shrinking one gives false.
            if (lastValue >= positionOffsetPixels) {
                isLeft = false;
            } else if (lastValue < positionOffsetPixels) {
                isLeft = true;
            }
            viewPager.resetHeight(position, isLeft, positionOffset);
        }
        lastValue = positionOffsetPixels;
    }

    @Override
    public void onPageScrollStateChanged(int position) {
        // State 0 is ViewPager.SCROLL_STATE_IDLE, and passing false jumps from a copy to its real
        // page without a visible scroll.
        if (position == 0) {
            viewPager.setCurrentItem(currentPosition, false);
        }
    }
}
