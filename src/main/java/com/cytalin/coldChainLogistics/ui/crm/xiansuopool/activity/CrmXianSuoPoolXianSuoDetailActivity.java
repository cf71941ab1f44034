/*
 * Shows one sales lead from a lead pool as a collapsible header over four tabbed fragments, and
 * lets the user claim the lead, hand it to a member, or move it to another pool. onCreate builds
 * the views, starts the detail request and the pool-type request, then registers for EventBus
 * events. Each page's scroll reaches onScroll, which slides the header and shade up as far as a
 * computed limit. Changing page resets both to zero and tells the new page's holder to reset. The
 * claim, give and move requests all close the screen when the server accepts them.
 */
package com.cytalin.coldChainLogistics.ui.crm.xiansuopool.activity;

import android.content.Intent;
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
import com.cytalin.coldChainLogistics.base.utils.DisplayUtil;
import com.cytalin.coldChainLogistics.base.utils.StringUtils;
import com.cytalin.coldChainLogistics.config.HttpConfig;
import com.cytalin.coldChainLogistics.library.customview.NoScrollViewPager;
import com.cytalin.coldChainLogistics.library.customview.ToastUtil;
import com.cytalin.coldChainLogistics.network.Request;
import com.cytalin.coldChainLogistics.ui.addressbook.Contacts_Activity;
import com.cytalin.coldChainLogistics.ui.crm.adapter.CustomerManagementPageAdapter;
import com.cytalin.coldChainLogistics.ui.crm.fragment.BaseCustomManagerFragment;
import com.cytalin.coldChainLogistics.ui.crm.view.RecyclerTabLayoutNoOperation;
import com.cytalin.coldChainLogistics.ui.crm.view.parallaxHeaderViewPager.ScrollTabHolder;
import com.cytalin.coldChainLogistics.ui.crm.xiansuo.response.XianSuoDetailResponse;
import com.cytalin.coldChainLogistics.ui.crm.xiansuopool.dialog.CrmXianSuoPoolTypeSelectDialog;
import com.cytalin.coldChainLogistics.ui.crm.xiansuopool.fragment.CrmXianSuoPoolXianSuoAboutListFramgent;
import com.cytalin.coldChainLogistics.ui.crm.xiansuopool.fragment.CrmXianSuoPoolXianSuoDetailInfoFramgent;
import com.cytalin.coldChainLogistics.ui.crm.xiansuopool.fragment.CrmXianSuoPoolXianSuoGenjinRecordListFramgent;
import com.cytalin.coldChainLogistics.ui.crm.xiansuopool.fragment.CrmXianSuoPoolXianSuoTaskListFramgent;
import com.cytalin.coldChainLogistics.ui.crm.xiansuopool.model.XianSuoPoolTypeEntity;
import com.cytalin.coldChainLogistics.ui.crm.xiansuopool.response.CustPoolTypeResponse;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 描述：线索池线索详情页面
 */
public class CrmXianSuoPoolXianSuoDetailActivity extends BaseActivity implements ScrollTabHolder,
        ViewPager.OnPageChangeListener {

    private CustomerManagementPageAdapter mPagerAdapter;
    private NoScrollViewPager viewpager;
    private LinearLayout mHeader;
    /**
     * Written once, after the first layout pass; stays 0 until then, so readers that run earlier
     * see no height.
     */
    public static int mHeaderHeight;
    /**
     * Lowest header offset, the negative of mMinHeaderHeight, so onScroll can never push the
     * header past it.
     */
    private int mMinHeaderTranslation;
    private int mMinHeaderHeight;
    private ImageView imgBg;
    private List<BaseCustomManagerFragment> fragments = new ArrayList<>();
    private View shade;

    private TextView text_phone, text_followtime, tv_xiansuopool_xiansuoname, text_dealstate;
    private String clueId;
    private String fromPool;
    /**
     * Stays null until getXianSuoPoolTypeList gets a valid reply.
     */
    private List<XianSuoPoolTypeEntity> poolTypeList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crm_xiansuopool_xiansuo_detail);
        // Registration comes last, so an event posted during the two requests started above is not
        // delivered here.
        setImmergeState();
        initView();
        setCrmCusDeatail();
        getXianSuoPoolTypeList();
        EventBus.getDefault().register(this);
    }

    /**
     * 初始化控件
     */
    private void initView() {
        imgBg = (ImageView) findViewById(R.id.imgBg);
        text_phone = (TextView) findViewById(R.id.text_phone);
        shade = findViewById(R.id.shade);
        mHeader = (LinearLayout) findViewById(R.id.header);
        // getStringExtra gives null when the caller did not pass the extra; both ids are then sent
        // as null in later requests.
        clueId = getIntent().getStringExtra("clueId");
        fromPool = getIntent().getStringExtra("fromPool");

        fragments.clear();
        viewpager = (NoScrollViewPager) findViewById(R.id.id_stickynavlayout_viewpager);
        // The position given to each fragment matches its index in the list, which is the page
        // index the pager uses.
        fragments.add(new CrmXianSuoPoolXianSuoDetailInfoFramgent("详细信息", clueId).setPosition(0));
        fragments.add(new CrmXianSuoPoolXianSuoGenjinRecordListFramgent("跟进记录", clueId).setPosition(1));
        fragments.add(new CrmXianSuoPoolXianSuoTaskListFramgent("跟进任务", clueId).setPosition(2));
        fragments.add(new CrmXianSuoPoolXianSuoAboutListFramgent("相关", clueId).setPosition(3));
        mPagerAdapter = new CustomerManagementPageAdapter(getSupportFragmentManager());
        // Lets the adapter route page scroll events back to this activity's onScroll.
        mPagerAdapter.setTabHolderScrollingContent(this);
        viewpager.setNoScroll(true);
        viewpager.setAdapter(mPagerAdapter);
        viewpager.setOnPageChangeListener(this);
        RecyclerTabLayoutNoOperation mRecyclerTabLayout = (RecyclerTabLayoutNoOperation) findViewById(R.id.recycler_tab_layout);
        // The tab layout is linked before the fragments are set, so notifyDataSetChanged below is
        // what makes the four pages appear.
        mRecyclerTabLayout.setUpWithViewPager(viewpager);
        mPagerAdapter.setFragments(fragments);
        mPagerAdapter.notifyDataSetChanged();
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) viewpager.getLayoutParams();
        // Offset below a 45dp top bar plus the status bar. Example: at 2 px per dp with a 48px
        // status bar, top = 90 + 48 = 138px.
        int top = DisplayUtil.dip2px(context, 45);
        top += getStatusBarHeight();
        params.setMargins(0, top, 0, 0);

        tv_xiansuopool_xiansuoname = (TextView) findViewById(R.id.tv_xiansuopool_xiansuoname);
        text_followtime = (TextView) findViewById(R.id.text_followtime);
        text_dealstate = (TextView) findViewById(R.id.text_dealstate);

        ImageView image_view = (ImageView) findViewById(R.id.back);
        image_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        FrameLayout.LayoutParams headerParams = (FrameLayout.LayoutParams) mHeader.getLayoutParams();
        // The header uses the same offset, so it starts level with the top of the pager.
        headerParams.setMargins(0, top, 0, 0);
        ViewTreeObserver vto = mHeader.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed first, so the sizes below are worked out from the first layout only.
                mHeader.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                mHeaderHeight = mHeader.getMeasuredHeight();
                // The part of the header that may scroll away; 45dp of it stays on screen.
                // Example: a 400px header at 2 px per dp gives 400 - 90 = 310, so the header stops
                // at -310.
                mMinHeaderHeight = mHeaderHeight - DisplayUtil.dip2px(CrmXianSuoPoolXianSuoDetailActivity.this, 45);
                mMinHeaderTranslation = -mMinHeaderHeight;
                // Shares the measured height with any EventBus subscriber of this type, since the
                // header height is only known after layout.
                EventBus.getDefault().post(new EventBusObject("crm_cus_detail_setting_header_height",
                        mHeaderHeight));
                ViewGroup.LayoutParams paramsImg = imgBg.getLayoutParams();
                // Makes the background image cover status bar, top bar and header together.
                paramsImg.height = getStatusBarHeight() + DisplayUtil.dip2px(CrmXianSuoPoolXianSuoDetailActivity.this, 45) + mHeaderHeight;
                ViewGroup.LayoutParams paramsShade = shade.getLayoutParams();
                paramsShade.height = DisplayUtil.heightPixels;
            }
        });

        LinearLayout crm_xiansuopool_lingqu = (LinearLayout) findViewById(R.id.crm_xiansuopool_lingqu);
        LinearLayout crm_xiansuopool_give = (LinearLayout) findViewById(R.id.crm_xiansuopool_give);
        LinearLayout crm_xiansuopool_move = (LinearLayout) findViewById(R.id.crm_xiansuopool_move);

        crm_xiansuopool_lingqu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                takeXianSuo();
            }
        });
        crm_xiansuopool_give.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only opens the contact picker; the chosen member comes back through
                // onEventMainThread, which calls giveXianSuo.
                Intent it = new Intent(CrmXianSuoPoolXianSuoDetailActivity.this, Contacts_Activity.class);
                Bundle bundle = new Bundle();
                bundle.putString("paramKey", "xiansuoIds");
                it.putExtra("bundle", bundle);
                startActivity(it);
            }
        });
        crm_xiansuopool_move.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // poolTypeList is passed as it stands, which is null if the pool-type request has
                // not yet succeeded.
                CrmXianSuoPoolTypeSelectDialog selectDialog = new CrmXianSuoPoolTypeSelectDialog(CrmXianSuoPoolXianSuoDetailActivity.this, poolTypeList);
                selectDialog.tipShow(new BaseDialog.TipCallBack() {
                    @Override
                    public void tipCallBack(Object result) {
                        // The dialog's result is cast straight to a pool type; its id becomes the
                        // target pool, and fromPool, the extra read above, is the source.
                        XianSuoPoolTypeEntity poolType = (XianSuoPoolTypeEntity) result;
                        moveXianSuo(fromPool, poolType.getId());
                    }
                });
            }
        });
    }

    /**
     * Reads the platform's status_bar_height dimension; gives 0 when the resource is not found,
     * and then offsets rely on the 45dp bar alone.
     */
    private int getStatusBarHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Left empty: only the fragments' holders are reset, from onPageScrolled and onPageSelected.
     */
    @Override
    public void adjustScroll(int scrollHeight) {

    }

    @Override
    public void onScroll(View view, int scrollY, int pagePosition) {
        // Scroll reports from pages that are not on screen are ignored, so a hidden page cannot
        // move the header.
        if (viewpager.getCurrentItem() == pagePosition) {
            Log.i("ttttttt", "scrollY  " + scrollY + "mMinHeaderTranslation  = " + mMinHeaderTranslation);
            // The header follows the page up pixel for pixel until the limit. Example: with a
            // limit of -310, scrollY 100 gives -100 and scrollY 500 gives -310.
            mHeader.setTranslationY(Math.max(-scrollY, mMinHeaderTranslation));
            // The shade moves with the header so the two stay aligned.
            shade.setTranslationY(Math.max(-scrollY, mMinHeaderTranslation));
        }

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Runs only while the pager is actually between two pages.
        if (positionOffsetPixels > 0) {
            int currentItem = viewpager.getCurrentItem();
            SparseArrayCompat<ScrollTabHolder> scrollTabHolders = mPagerAdapter.getScrollTabHolders();
            ScrollTabHolder currentHolder;
            // Picks the page being moved to: the page at position when moving left of the current
            // one, else the one after it. valueAt works by index, so this depends on the holders
            // being stored in page order.
            if (position < currentItem) {
                currentHolder = scrollTabHolders.valueAt(position);
            } else {
                currentHolder = scrollTabHolders.valueAt(position + 1);
            }
            currentHolder.adjustScroll(0);
            // Resets the header along with the page, since the new page starts at its top.
            mHeader.setTranslationY(0);
            shade.setTranslationY(0);
        }
    }

    /**
     * No action is needed when the scroll state changes.
     */
    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageSelected(int position) {
        SparseArrayCompat<ScrollTabHolder> scrollTabHolders = mPagerAdapter.getScrollTabHolders();
        // Same reset as in onPageScrolled, for a page change that had no visible scroll, such as a
        // tab tap.
        ScrollTabHolder currentHolder = scrollTabHolders.valueAt(position);
        currentHolder.adjustScroll(0);
        mHeader.setTranslationY(0);
        shade.setTranslationY(0);
    }

    /**
     * 请求线索详情
     */
    private void setCrmCusDeatail() {
        // Starts from the shared base parameters and adds this lead's id.
        Map<String, String> params = InstantMessageApplication.getInstance().getParams_2();
        params.put("clueId", clueId);

        Request<XianSuoDetailResponse> request = new Request<>();
        request.loadDataPost(HttpConfig.CRM_XIANSUO_DETAIL, XianSuoDetailResponse.class, params,
                new Request.OnNetWorkListener<XianSuoDetailResponse>() {

                    @Override
                    public void onSuccess(XianSuoDetailResponse object) {
                        onsuccess(object);
                    }

                    @Override
                    public void onError() {
                        // A network error is passed on as null, which onsuccess ignores, so the
                        // header keeps its layout text.
                        onsuccess(null);
                    }
                });
    }

    /**
     * 显示线索详情
     */
    private void onsuccess(XianSuoDetailResponse object) {
        // An invalid reply changes nothing on screen.
        if (object != null && object.isVaild()) {
            tv_xiansuopool_xiansuoname.setText(object.getCrmClue().getContactName());
            // Each field falls back to the text 暂无 when empty, so a label is never shown with a
            // blank value.
            text_followtime.setText("最后跟进时间：" + (StringUtils.isEmpty(object.getCrmClue().getFollowTimeStr()) ? "暂无" : object.getCrmClue().getFollowTimeStr()));
            text_dealstate.setText("状态：" + (StringUtils.isEmpty(object.getCrmClue().getStatusLabel()) ? "暂无" : object.getCrmClue().getStatusLabel()));
            text_phone.setText("手机：" + (StringUtils.isEmpty(object.getCrmClue().getTel()) ? "暂无" : object.getCrmClue().getTel()));
        }
    }

    /**
     * Claims this one lead; the id is sent under the plural key clueIds, as a list of one.
     */
    private void takeXianSuo() {
        Map<String, String> params = InstantMessageApplication.instance.getParams_2();
        params.put("clueIds", clueId);

        Request<BaseResponse> request = new Request<>();
        request.loadDataPost(HttpConfig.CRM_XIANSUO_POOL_TAKE_XIANSUO, BaseResponse.class, params,
                new Request.OnNetWorkListener<BaseResponse>() {

                    @Override
                    public void onSuccess(BaseResponse object) {
                        // A valid reply closes the screen; an invalid one shows the server's
                        // message; a null reply shows a fixed message instead.
                        if (object != null) {
                            if (object.isVaild()) {
                                finish();
                            } else {
                                ToastUtil.getInstance(CrmXianSuoPoolXianSuoDetailActivity.this).show(object.getMsg());
                            }
                        } else {
                            ToastUtil.getInstance(CrmXianSuoPoolXianSuoDetailActivity.this).show("转移失败");
                        }
                    }

                    // Network errors are not reported to the user and the screen stays open.
                    @Override
                    public void onError() {

                    }
                });
    }

    /**
     * Sends the same single id, together with the member chosen on the contact screen. Results are
     * handled the same way as in takeXianSuo.
     */
    private void giveXianSuo(String memberId) {
        Map<String, String> params = InstantMessageApplication.instance.getParams_2();
        params.put("clueIds", clueId);
        params.put("memberId", memberId);

        Request<BaseResponse> request = new Request<>();
        request.loadDataPost(HttpConfig.CRM_XIANSUO_POOL_GIVE_XIANSUO, BaseResponse.class, params,
                new Request.OnNetWorkListener<BaseResponse>() {

                    @Override
                    public void onSuccess(BaseResponse object) {
                        if (object != null) {
                            if (object.isVaild()) {
                                finish();
                            } else {
                                ToastUtil.getInstance(CrmXianSuoPoolXianSuoDetailActivity.this).show(object.getMsg());
                            }
                        } else {
                            ToastUtil.getInstance(CrmXianSuoPoolXianSuoDetailActivity.this).show("转移失败");
                        }
                    }

                    @Override
                    public void onError() {

                    }
                });
    }

    /**
     * EventBus delivers this on the main thread because of the method name, so the request can be
     * started directly from here.
     */
    public void onEventMainThread(EventBusObject event) {
        // Other event types, such as the header-height event posted above, are ignored.
        if ("set_xiansuopool_give_xiansuo".equals(event.getType())) {
            String memberId = event.getMessage();
            // The member id is taken as the event's message string without checks.
            giveXianSuo(memberId);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the register call in onCreate so the destroyed activity stops receiving events.
        EventBus.getDefault().unregister(this);
    }

    private void getXianSuoPoolTypeList() {
        Map<String, String> params = InstantMessageApplication.instance.getParams_2();
        // Adds the organisation id to the parameters before sending.
        InstantMessageApplication.getInstance().getorganid(params);
        Request<CustPoolTypeResponse> request = new Request<>();
        request.loadDataPost(HttpConfig.CRM_XIANSUO_POOL_TYPE_LIST, CustPoolTypeResponse.class, params,
                new Request.OnNetWorkListener<CustPoolTypeResponse>() {

                    @Override
                    public void onSuccess(CustPoolTypeResponse object) {
                        if (object != null) {
                            // The list is kept only when the reply is valid; otherwise
                            // poolTypeList keeps its earlier value, null at first.
                            if (object.isVaild()) {
                                poolTypeList = object.getCluePoolList();
                            }
                        }
                    }

                    // On failure the move dialog will be given whatever list was stored before.
                    @Override
                    public void onError() {

                    }
                });
    }

    /**
     * Moves the clue from the pool it was opened from to the pool picked in the dialog. Results
     * are handled the same way as in takeXianSuo.
     */
    private void moveXianSuo(String fromCluePoolId, String destCluePoolId) {
        Map<String, String> params = InstantMessageApplication.instance.getParams_2();
        params.put("clueIds", clueId);
        // fromCluePoolId comes from the fromPool extra and is null if the screen was opened
        // without it.
        params.put("fromCluePoolId", fromCluePoolId);
        params.put("cluePoolId", destCluePoolId);

        Request<BaseResponse> request = new Request<>();
        request.loadDataPost(HttpConfig.CRM_XIANSUO_MOVETOXIANSUOCHI, BaseResponse.class, params,
                new Request.OnNetWorkListener<BaseResponse>() {

                    @Override
                    public void onSuccess(BaseResponse object) {
                        if (object != null) {
                            if (object.isVaild()) {
                                finish();
                            } else {
                                ToastUtil.getInstance(CrmXianSuoPoolXianSuoDetailActivity.this).show(object.getMsg());
                            }
                        } else {
                            // Same fixed failure message as in takeXianSuo and giveXianSuo when
                            // the reply is null.
                            ToastUtil.getInstance(CrmXianSuoPoolXianSuoDetailActivity.this).show("转移失败");
                        }
                    }

                    @Override
                    public void onError() {

                    }
                });
    }
}
