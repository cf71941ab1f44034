/*
 * Shows one business opportunity, picked by the "busiId" extra, as a header above four pages that
 * each get that id. onCreate builds the views, then asks the server for the create-task permission
 * and for the detail record. The detail callback fills the header and stores the response in
 * itemModel, which the edit, create-task and follow actions read later. The header slides up with
 * the scroll reported through onScroll and is put back to zero when the page changes. Following or
 * unfollowing posts to the server, then re-fetches the detail and posts an EventBus event.
 */
package com.cytalin.coldChainLogistics.ui.crm.shangji.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.util.SparseArrayCompat;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.app.InstantMessageApplication;
import com.cytalin.coldChainLogistics.base.BaseActivity;
import com.cytalin.coldChainLogistics.base.BaseDialog;
import com.cytalin.coldChainLogistics.base.BaseResponse;
import com.cytalin.coldChainLogistics.base.EventBusObject;
import com.cytalin.coldChainLogistics.base.HintDialog;
import com.cytalin.coldChainLogistics.base.utils.DisplayUtil;
import com.cytalin.coldChainLogistics.base.utils.StringUtils;
import com.cytalin.coldChainLogistics.config.HttpConfig;
import com.cytalin.coldChainLogistics.library.customview.NoScrollViewPager;
import com.cytalin.coldChainLogistics.library.customview.ToastUtil;
import com.cytalin.coldChainLogistics.network.Request;
import com.cytalin.coldChainLogistics.ui.crm.adapter.CustomerManagementPageAdapter;
import com.cytalin.coldChainLogistics.ui.crm.dialog.CrmCusPhoneListDialog;
import com.cytalin.coldChainLogistics.ui.crm.fragment.BaseCustomManagerFragment;
import com.cytalin.coldChainLogistics.ui.crm.shangji.fragment.CrmShangJiAboutListFramgent;
import com.cytalin.coldChainLogistics.ui.crm.shangji.fragment.CrmShangJiDetailInfoFramgent;
import com.cytalin.coldChainLogistics.ui.crm.shangji.fragment.CrmShangJiGenjinListFramgent;
import com.cytalin.coldChainLogistics.ui.crm.shangji.fragment.CrmShangJiTaskListFramgent;
import com.cytalin.coldChainLogistics.ui.crm.shangji.response.ShangJiDetailResponse;
import com.cytalin.coldChainLogistics.ui.crm.view.RecyclerTabLayoutNoOperation;
import com.cytalin.coldChainLogistics.ui.crm.view.parallaxHeaderViewPager.ScrollTabHolder;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 商机详情
 */
public class CrmShangJiDetailActivity extends BaseActivity implements ScrollTabHolder, View.OnClickListener, ViewPager.OnPageChangeListener {


    /**
     * The text views are filled in onsuccess; tv_follow also acts as the follow toggle and shows
     * the current follow state.
     */
    private TextView tv_follow, text_shangji_name, text_customer_name, text_time, text_price, text_ownername;
    private ImageView imgBg;
    private NoScrollViewPager viewpager;

    private CustomerManagementPageAdapter mPagerAdapter;
    private LinearLayout mHeader;
    /**
     * Measured header height in pixels, set in the first global layout pass; it stays 0 until that
     * pass runs, and being static it is shared by every instance.
     */
    public static int mHeaderHeight;
    /**
     * Header height minus 45dp; mMinHeaderTranslation below is its negative, the lowest Y
     * translation onScroll allows, so a 45dp strip of the header stays on screen.
     */
    private int mMinHeaderHeight;
    private int mMinHeaderTranslation;
    private List<BaseCustomManagerFragment> fragments = new ArrayList<>();
    private String busiId, title;
    /**
     * Last valid detail response; null until one arrives, and a failed or invalid reply keeps the
     * previous value.
     */
    private ShangJiDetailResponse itemModel;
    private View shade;
    /**
     * Gates the create-task action; false by default and until the permission callback sets it, so
     * a tap before any reply shows the hint dialog.
     */
    private boolean isjurisdictionl;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crm_shangji_detail);
        setImmergeState();
        // Both extras must be read before initView, which builds every fragment with busiId and
        // sets the header title.
        busiId = getIntent().getStringExtra("busiId");
        title=getIntent().getStringExtra("title");
        initView();
        setJurisdictio();
        setCrmCusDeatail();
        // Registered last and unregistered in onDestroy, so the bus drops this activity when it is
        // destroyed.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initView() {
        imgBg = (ImageView) findViewById(R.id.imgBg);
        TextView text_title = (TextView) findViewById(R.id.text_title);
        text_title.setText(title);
        ImageView image_updata = (ImageView) findViewById(R.id.Image_updata);
        text_shangji_name = (TextView) findViewById(R.id.text_shangji_name);
        text_customer_name = (TextView) findViewById(R.id.text_customer_name);
        text_time = (TextView) findViewById(R.id.text_time);
        text_price = (TextView) findViewById(R.id.text_price);
        text_ownername = (TextView) findViewById(R.id.text_ownername);
        tv_follow = (TextView) findViewById(R.id.tv_follow);
        LinearLayout linear_creat_task = (LinearLayout) findViewById(R.id.linear_creat_task);
        linear_creat_task.setOnClickListener(this);
        image_updata.setOnClickListener(this);
        shade=findViewById(R.id.shade);
        mHeader = (LinearLayout) findViewById(R.id.header);
        findViewById(R.id.genjin_record).setOnClickListener(this);
        // Clearing first means the list holds exactly the four fragments added below if initView
        // ever runs again.
        fragments.clear();
        viewpager = (NoScrollViewPager) findViewById(R.id.id_stickynavlayout_viewpager);
        // The add order fixes the page order, 0 details, 1 follow-up records, 2 follow-up tasks, 3
        // related, and each setPosition gets the same index.
        fragments.add(new CrmShangJiDetailInfoFramgent("详细信息",busiId).setPosition(0));
        fragments.add(new CrmShangJiGenjinListFramgent("跟进记录",busiId).setPosition(1));
        fragments.add(new CrmShangJiTaskListFramgent("跟进任务",busiId).setPosition(2));
        fragments.add(new CrmShangJiAboutListFramgent("相关",busiId).setPosition(3));

        mPagerAdapter = new CustomerManagementPageAdapter(getSupportFragmentManager());
        // The activity itself is handed to the adapter as a ScrollTabHolder, alongside the
        // onScroll and page callbacks below.
        mPagerAdapter.setTabHolderScrollingContent(this);

        viewpager.setNoScroll(true);
        viewpager.setAdapter(mPagerAdapter);
        viewpager.setOnPageChangeListener(this);
        tv_follow.setOnClickListener(this);
        RecyclerTabLayoutNoOperation mRecyclerTabLayout = (RecyclerTabLayoutNoOperation) findViewById(R.id.recycler_tab_layout);
        mRecyclerTabLayout.setUpWithViewPager(viewpager);
        // The fragment list is given after the tab layout is bound, and notifyDataSetChanged then
        // makes the pager and tabs show the four pages.
        mPagerAdapter.setFragments(fragments);
        mPagerAdapter.notifyDataSetChanged();

        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) viewpager.getLayoutParams();

        // Both margins start at 45dp and the top one also adds the status bar; if 45dp is 135px
        // and the status bar 72px, the pager gets 207px on top and 135px below.
        int playHeightMargin = DisplayUtil.dip2px(context, 45);

        int playBottomMargin = DisplayUtil.dip2px(context, 45);
        playHeightMargin+=getStatusBarHeight();
        params.setMargins(0, playHeightMargin, 0, playBottomMargin);
        text_ownername = (TextView) findViewById(R.id.text_ownername);
        ImageView image_view = (ImageView) findViewById(R.id.back);
        image_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        FrameLayout.LayoutParams paramsHead = (FrameLayout.LayoutParams) mHeader.getLayoutParams();
        // The header gets the same top offset as the pager, so both start just below the bar.
        paramsHead.setMargins(0,playHeightMargin, 0, 0);
        ViewTreeObserver vto = mHeader.getViewTreeObserver();
        // The header height is only known after layout, so the listener waits for the first global
        // layout and removes itself at once, which makes the values below be computed a single
        // time.
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mHeader.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                mHeaderHeight = mHeader.getMeasuredHeight();

                // Example: a 400px header with 45dp = 135px gives mMinHeaderHeight 265 and
                // mMinHeaderTranslation -265.
                mMinHeaderHeight = mHeaderHeight - DisplayUtil.dip2px(CrmShangJiDetailActivity.this, 45);
                mMinHeaderTranslation = -mMinHeaderHeight;

                // onEventMainThread in this class ignores this event, since it reacts to a
                // different type only.
                EventBus.getDefault().post(new EventBusObject("crm_cus_detail_setting_header_height", mHeaderHeight));

                ViewGroup.LayoutParams params = imgBg.getLayoutParams();
                // The background image is sized to span the status bar, the 45dp bar and the
                // measured header together.
                params.height = getStatusBarHeight() + DisplayUtil.dip2px(CrmShangJiDetailActivity.this, 45) + mHeaderHeight;

                ViewGroup.LayoutParams params1 = shade.getLayoutParams();
                params1.height = DisplayUtil.heightPixels;

            }
        });
    }

    /**
     * Returns 0 when the dimen is not found in the system package, and then the offsets above shrink to
     * 45dp alone.
     */
    private int getStatusBarHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen",
                "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.Image_updata:
                // itemModel is null until a valid detail response arrives, so an early tap sends a
                // null "item" extra.
                Intent intent = new Intent(CrmShangJiDetailActivity.this, NewShangJiActivity.class);
                intent.putExtra("type", "updata");
                intent.putExtra("item", itemModel);
                startActivity(intent);


                break;
            case R.id.genjin_record:
                startActivity(new Intent(CrmShangJiDetailActivity.this, CreateCrmShangJiGenjinActivity.class).putExtra("busiId", busiId));
                break;

            case R.id.callPhone:
                CrmCusPhoneListDialog phoneListDialog = new CrmCusPhoneListDialog(CrmShangJiDetailActivity.this, null);
                phoneListDialog.tipShow(new BaseDialog.TipCallBack() {
                    @Override
                    public void tipCallBack(Object jsonObject) {
                    }
                });
            case R.id.linear_creat_task:
                // isjurisdictionl comes from setJurisdictio; when it is false a hint dialog points
                // to the web-side work board settings and no screen opens.
                if (isjurisdictionl) {
                    startActivity(new Intent(this, CreateCrmShangJiGenjinTaskActivity.class).putExtra("item", itemModel));

                } else {
                    HintDialog hintDialog = new HintDialog(context, "请在网页端的左侧菜单【系统设置->工作板设置】中设置工作板",
                            false);  //提示框
                    hintDialog.tipShow(new BaseDialog.TipCallBack() {
                        @Override
                        public void tipCallBack(Object jsonObject) {
                        }
                    });
                }
                break;
            case R.id.tv_follow:
                // Does nothing until a valid detail has been loaded; an attention value of "1"
                // picks unfollow, any other value (including null) picks follow.
                if (itemModel != null && itemModel.getCrmBusiOpportunity() != null) {
                    if ("1".equals(itemModel.getCrmBusiOpportunity().getIsAttention()))//取消关注
                    {
                        setCancelFollow(itemModel.getCrmBusiOpportunity().getId());
                    } else//关注
                    {
                        setFollow(itemModel.getCrmBusiOpportunity().getId());

                    }
                }
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // A positive pixel offset means a page change is under way; the holder for the page coming
        // into view is chosen. Example: on page 2, dragging back gives position 1 < 2, so holder
        // 1; dragging forward gives position 2, so holder 3.
        if (positionOffsetPixels > 0) {
            int currentItem = viewpager.getCurrentItem();

            SparseArrayCompat<ScrollTabHolder> scrollTabHolders = mPagerAdapter.getScrollTabHolders();
            ScrollTabHolder currentHolder;

            if (position < currentItem) {
                currentHolder = scrollTabHolders.valueAt(position);
            } else {
                currentHolder = scrollTabHolders.valueAt(position + 1);
            }

            // The incoming page is scrolled to its top and the header and shade are reset, so they
            // line up once the change ends.
            currentHolder.adjustScroll(0);
            mHeader.setTranslationY(0);
            shade.setTranslationY(0);

        }
    }

    @Override
    public void onPageSelected(int position) {
        SparseArrayCompat<ScrollTabHolder> scrollTabHolders = mPagerAdapter.getScrollTabHolders();
        // valueAt takes an index into the sparse array's sorted entries, not a key, so the holder
        // is found by order.
        ScrollTabHolder currentHolder = scrollTabHolders.valueAt(position);

        currentHolder.adjustScroll(0);
        mHeader.setTranslationY(0);
        shade.setTranslationY(0);

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * The activity acts as a holder only to receive onScroll; it has no scroll of its own to
     * adjust.
     */
    @Override
    public void adjustScroll(int scrollHeight) {
    }

    @Override
    public void onScroll(View view, int scrollY, int pagePosition) {

        // Only scrolls from the page being shown move the header; the other pages report scrolls
        // that are ignored here.
        if (viewpager.getCurrentItem() == pagePosition) {
            Log.i("ttttttt", "scrollY  " + scrollY + "mMinHeaderTranslation  = " + mMinHeaderTranslation);
            // Example with mMinHeaderTranslation -265: scrollY 100 gives -100, scrollY 500 gives
            // max(-500, -265) = -265, so the header stops once only 45dp of it shows.
            mHeader.setTranslationY(Math.max(-scrollY, mMinHeaderTranslation));
            shade.setTranslationY(Math.max(-scrollY, mMinHeaderTranslation));

        }

    }

    private void setCrmCusDeatail() {

        // The shared request parameters from getParams_2 are sent with busiId added.
        Map<String, String> params = InstantMessageApplication.getInstance().getParams_2();
        params.put("busiId", busiId);
        new Request<ShangJiDetailResponse>().loadDataPost(HttpConfig.CRM_SHANGJI_DETAIL, ShangJiDetailResponse.class, params, new Request.OnNetWorkListener<ShangJiDetailResponse>() {

            @Override
            public void onSuccess(ShangJiDetailResponse object) {
                onsuccess(object);
            }

            @Override
            public void onError() {
                // Errors are sent to onsuccess with null, which leaves itemModel and every view
                // unchanged.
                onsuccess(null);

            }
        });


    }

    private void onsuccess(ShangJiDetailResponse object) {
        // Each summary line falls back to "暂无" (none) when its field is empty.
        if (object != null && object.isVaild()) {
            itemModel = object;

            text_shangji_name.setText(object.getCrmBusiOpportunity().getTitle());
            text_customer_name.setText("客户名称：" + (StringUtils.isEmpty(object.getCrmBusiOpportunity().getCustomerName()) ? "暂无" : object.getCrmBusiOpportunity().getCustomerName()));
            text_ownername.setText("负责人：" + (StringUtils.isEmpty(object.getCrmBusiOpportunity().getRealName()) ? "暂无" : object.getCrmBusiOpportunity().getRealName()));
            text_time.setText("预计成交日期：" + (StringUtils.isEmpty(object.getCrmBusiOpportunity().getSignDate()) ? "暂无" : object.getCrmBusiOpportunity().getSignDate()));
            text_price.setText("预计成交金额：" + (StringUtils.isEmpty(object.getCrmBusiOpportunity().getPrice()) ? "暂无" : object.getCrmBusiOpportunity().getPrice()));
            // The follow button changes only when the customer name is not null; otherwise it
            // keeps its old label and icon.
            if (object.getCrmBusiOpportunity().getCustomerName() != null) {

                //1-已关注
                if ("1".equals(itemModel.getCrmBusiOpportunity().getIsAttention())) {
                    Drawable nav_up = getResources().getDrawable(R.drawable.crm_follow_pressed);
                    // setCompoundDrawables draws nothing useful without bounds, so each icon is
                    // sized to its minimum size first.
                    nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
                    tv_follow.setCompoundDrawables(null, nav_up, null, null);
                    tv_follow.setCompoundDrawablePadding(DisplayUtil.dip2px(this, 5));
                    tv_follow.setText("已关注");
                } else {
                    Drawable nav_up = getResources().getDrawable(R.drawable.crm_follow_normal);
                    nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
                    tv_follow.setCompoundDrawables(null, nav_up, null, null);
                    tv_follow.setCompoundDrawablePadding(DisplayUtil.dip2px(this, 5));

                    tv_follow.setText("关注");
                }
            }
        }

    }

    private void setFollow(String id) {

        Map<String, String> params = InstantMessageApplication.instance.getParams_2();
        // The opportunity id is sent under the "items" key.
        params.put("items", id);
        new Request<BaseResponse>().loadDataPost(HttpConfig.CRM_SHANGJI_GUANZHU, BaseResponse.class, params, new Request.OnNetWorkListener<BaseResponse>() {


            @Override
            public void onSuccess(BaseResponse object) {
                if (object != null) {
                    if (object.isVaild()) {

                        ToastUtil.getInstance(CrmShangJiDetailActivity.this).show("关注成功");
                        // Re-fetching the detail makes tv_follow show the new follow state from
                        // the server, and an event with an empty type string is then posted to the
                        // other subscribers.
                        setCrmCusDeatail();
                        EventBus.getDefault().post(new EventBusObject(""));

                    } else {
                        // A reply that arrives but is not valid shows the server's own message
                        // instead of the success toast.
                        ToastUtil.getInstance(CrmShangJiDetailActivity.this).show(object.getMsg());

                    }

                } else {
                    ToastUtil.getInstance(CrmShangJiDetailActivity.this).show("网络请求失败");

                }
            }

            @Override
            public void onError() {
                ToastUtil.getInstance(CrmShangJiDetailActivity.this).show("网络请求失败");

            }
        });

    }

    /**
     * Works like setFollow, except that it calls the unfollow endpoint and shows the unfollow
     * success text.
     */
    private void setCancelFollow(String id) {
        Map<String, String> params = InstantMessageApplication.instance.getParams_2();
        params.put("items", id);
        new Request<BaseResponse>().loadDataPost(HttpConfig.CRM_SHANGJI_QUXIAOGUANZHU, BaseResponse.class, params, new Request.OnNetWorkListener<BaseResponse>() {


            @Override
            public void onSuccess(BaseResponse object) {
                if (object != null) {
                    if (object.isVaild()) {

                        ToastUtil.getInstance(CrmShangJiDetailActivity.this).show("取消关注成功");
                        setCrmCusDeatail();
                        EventBus.getDefault().post(new EventBusObject(""));
                    } else {
                        ToastUtil.getInstance(CrmShangJiDetailActivity.this).show(object.getMsg());

                    }
                } else {
                    ToastUtil.getInstance(CrmShangJiDetailActivity.this).show("网络请求失败");

                }

            }

            @Override
            public void onError() {
                ToastUtil.getInstance(CrmShangJiDetailActivity.this).show("网络请求失败");

            }
        });

    }
    //获取任务框的权限

    private void setJurisdictio() {
        // Only the shared parameters are sent; the reply's validity alone decides the permission.
        Map<String, String> params = InstantMessageApplication.instance.getParams_2();
        new Request<BaseResponse>().loadDataPost(HttpConfig.CRM_CUS_FOLLOWUP_JURISDICTION, BaseResponse.class, params, new Request.OnNetWorkListener<BaseResponse>() {

            @Override
            public void onSuccess(BaseResponse object) {
                if (object != null) {
                    // A valid reply enables create-task; an invalid one leaves it disabled and
                    // shows no toast.
                    isjurisdictionl = object.isVaild();


                } else {
                    // A null reply or an error both disable create-task and show the network
                    // failure toast.
                    isjurisdictionl = false;
                    ToastUtil.getInstance(CrmShangJiDetailActivity.this).show("网络请求失败");

                }
            }

            @Override
            public void onError() {
                isjurisdictionl = false;

                ToastUtil.getInstance(CrmShangJiDetailActivity.this).show("网络请求失败");

            }
        });

    }


    /**
     * With greenrobot EventBus, a method of this name is called on the main thread for each posted
     * EventBusObject; only the "update_shangji_detail_info" type triggers a reload, and all other
     * types are ignored.
     */
    public void onEventMainThread(EventBusObject event) {
        if ("update_shangji_detail_info".equals(event.getType())) {
            setCrmCusDeatail();
        }
    }


}
