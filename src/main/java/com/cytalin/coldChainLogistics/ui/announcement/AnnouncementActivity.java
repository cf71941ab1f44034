/*
 * Shows notice categories as swipeable pages, with a row of dots marking the current page.
 * onCreate builds the pager and then requests the category list once. The reply goes to
 * getNoticeListSuccess, or null is passed there on a network error. That method fills the pager
 * adapter with one NoticeListView per category and rebuilds the dots. Swipes keep the dot row in
 * step through setCurrentPage, and a placeholder image is shown whenever the adapter holds no
 * pages.
 */
package com.cytalin.coldChainLogistics.ui.announcement;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.app.InstantMessageApplication;
import com.cytalin.coldChainLogistics.base.BaseActivity;
import com.cytalin.coldChainLogistics.library.customview.ToastUtil;
import com.cytalin.coldChainLogistics.network.Request;
import com.cytalin.coldChainLogistics.ui.announcement.adapter.MyPagerAdapter;
import com.cytalin.coldChainLogistics.ui.announcement.entity.NoticeCategory;
import com.cytalin.coldChainLogistics.ui.announcement.response.NoticeResponse;
import com.cytalin.coldChainLogistics.ui.announcement.view.NoticeListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 通知与公告
 */
public class AnnouncementActivity extends BaseActivity {

    private LinearLayout linear;
    /**
     * Used as the pager's offscreen limit, so up to four pages on each side of the visible one
     * stay built instead of being recreated while swiping.
     */
    private static final int PAGER_NUM = 4;// 分几页
    private MyPagerAdapter myPagerAdapter;
    private ImageView iv_notice_no_data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_announcement);
        setImmergeState();
        setActionBarTitle("通知与公告");
        setLeftIcon(R.drawable.back, onclickListener);
        // initPagerView must run before getNoticeList, because the reply handler uses the adapter,
        // the dot row and the placeholder image that it looks up.
        initPagerView();

        getNoticeList();
    }

    private void initPagerView() {
        iv_notice_no_data = (ImageView) findViewById(R.id.iv_notice_no_data);
        ViewPager mViewPager = (ViewPager) findViewById(R.id.pager);
        //通知与公告分页管理模块分类
        linear = (LinearLayout) findViewById(R.id.dotgroup);
        // Puts a 20 pixel gap between neighbouring pages.
        mViewPager.setPageMargin(20);
        myPagerAdapter = new MyPagerAdapter(this);
        mViewPager.setAdapter(myPagerAdapter);
        mViewPager.setOffscreenPageLimit(PAGER_NUM);// 分几页
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int page) {
                // Keeps the highlighted dot in line with the page the user swiped to.
                setCurrentPage(page);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private void initPoints() {
        // Clearing first keeps the dot count equal to the page count if the list is loaded more
        // than once.
        linear.removeAllViews();
        for (int i = 0; i < myPagerAdapter.getCount(); i++) {
            RadioButton iv = setPointView();
            linear.addView(iv);
        }
        if (linear.getChildCount() > 0) {// 默认选择第一个page
            setCurrentPage(0);
        }
    }

    private View.OnClickListener onclickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };

    private void setCurrentPage(int page) {
        // 切换选中点
        try {
            // getChildAt returns null for an index with no dot, so the click then throws and the
            // exception is caught here. For example, asking for page 3 when only three dots exist
            // just prints the stack trace.
            linear.getChildAt(page).performClick();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private RadioButton setPointView() {
        RadioButton iv = new RadioButton(this);
        // Each dot is 20 by 20 pixels with a 15 pixel gap to its right. These are raw pixels, not
        // scaled for screen density.
        RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(20, 20);

        params.setMargins(0, 0, 15, 0);
        iv.setLayoutParams(params);
        // The default radio circle is replaced by a color resource, so the background selector
        // alone draws the dot in each state.
        iv.setButtonDrawable(R.color.alltranslucent_background);
        iv.setBackgroundResource(R.drawable.announcement_page_dot_selector);
        return iv;
    }

    /**
     * 读取通知公告列表 控制导航条和内容的显示
     */
    private void getNoticeList() {
        Map<String, String> params = InstantMessageApplication.instance.getParams_2();
        Request<NoticeResponse> request = new Request<NoticeResponse>();
        request.loadDataPost("/api/notice/columnList.json", NoticeResponse.class, params, new
                Request.OnNetWorkListener<NoticeResponse>() {
                    @Override
                    public void onSuccess(NoticeResponse object) {
                        getNoticeListSuccess(object);
                    }

                    @Override
                    public void onError() {
                        // A failed request is passed on as null so that the empty-state check
                        // below still runs.
                        getNoticeListSuccess(null);
                    }
                });
    }

    private void getNoticeListSuccess(NoticeResponse response) {
        if (response != null) {
            if (response.isVaild()) {
                List<NoticeListView> listFragment = new ArrayList<NoticeListView>();

                for (NoticeCategory category : response.getColumnList()) {
                    NoticeListView noticeListView = new NoticeListView(this, category);
                    listFragment.add(noticeListView);
                }
                myPagerAdapter.setData(listFragment);
                initPoints();//初始化分页管理控件所有的控件
            } else {
                // An invalid reply leaves the current pages in place and only shows the server
                // message.
                ToastUtil.getInstance(this).show(response.getMsg());
            }
        }

        // Runs for a valid reply, an invalid reply and an error alike. For example, a valid reply
        // with an empty column list gives a count of 0 and shows the no-data image.
        if (myPagerAdapter.getCount() == 0) {
            iv_notice_no_data.setVisibility(View.VISIBLE);
        } else {
            iv_notice_no_data.setVisibility(View.GONE);
        }
    }

}
