/*
 * Shows one customer's detail screen: a header of summary fields that slides up over a four-page
 * pager, with swiping turned off and the same customer id given to every page. onCreate wires the
 * views and then starts independent POST requests for pool types, follow-up permission and the
 * customer detail. Each request's callback fills one field (poolTypeList, isjurisdictionl, or
 * itemModel with callEntityList), and the click handlers read those fields later. The detail is
 * fetched again on every onResume and after each follow toggle. Page scroll offsets reach
 * onScroll, the ScrollTabHolder callback handed to the adapter, which moves the header and shade;
 * page changes reset them. EventBus carries the header height and customer name out and a chosen
 * member id in, and the activity stays registered from onCreate to onDestroy.
 */
package com.cytalin.coldChainLogistics.ui.crm.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.util.SparseArrayCompat;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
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
import com.cytalin.coldChainLogistics.ui.addressbook.Contacts_Activity;
import com.cytalin.coldChainLogistics.ui.crm.adapter.CustomerManagementPageAdapter;
import com.cytalin.coldChainLogistics.ui.crm.cust.fragment.CrmCustCusAboutListFramgent;
import com.cytalin.coldChainLogistics.ui.crm.custpool.dialog.CrmCustPoolTypeSelectDialog;
import com.cytalin.coldChainLogistics.ui.crm.custpool.model.CustPoolTypeEntity;
import com.cytalin.coldChainLogistics.ui.crm.custpool.response.CustPoolTypeResponse;
import com.cytalin.coldChainLogistics.ui.crm.dialog.CrmCusPhoneListDialog;
import com.cytalin.coldChainLogistics.ui.crm.fragment.BaseCustomManagerFragment;
import com.cytalin.coldChainLogistics.ui.crm.fragment.CrmCusDetailInfoFramgent;
import com.cytalin.coldChainLogistics.ui.crm.fragment.CrmCusGenjinListFramgent;
import com.cytalin.coldChainLogistics.ui.crm.fragment.CrmCusGenjinTaskListFramgent;
import com.cytalin.coldChainLogistics.ui.crm.home.dialog.CrmMoreDialog;
import com.cytalin.coldChainLogistics.ui.crm.model.CallEntity;
import com.cytalin.coldChainLogistics.ui.crm.model.DanweiItemModel;
import com.cytalin.coldChainLogistics.ui.crm.view.RecyclerTabLayoutNoOperation;
import com.cytalin.coldChainLogistics.ui.crm.view.parallaxHeaderViewPager.ScrollTabHolder;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CrmCusDetailActivity extends BaseActivity implements ScrollTabHolder, View.OnClickListener, ViewPager.OnPageChangeListener {

    /**
     * Holds the four pages and exposes each page's ScrollTabHolder, which the page-change
     * callbacks use to reset scrolling.
     */
    private CustomerManagementPageAdapter mPagerAdapter;
    /**
     * Pages in tab order; each list index equals the position passed to setPosition.
     */
    List<BaseCustomManagerFragment> fragments = new ArrayList<>();
    private FrameLayout headerContainer;
    private NoScrollViewPager viewpager;
    /**
     * Display height in pixels, used only to size the shade overlay.
     */
    private int screenHeight;
    private TextView text_customername, text_followtime, text_ownername, text_dealstate, text_busiprice, text_contractprice, text_contractreturnprice;
    /**
     * Id of the customer shown, taken from the intent extra "customerId" and sent with the detail,
     * follow-up and task requests.
     */
    private String customerId = "";
    /**
     * Origin code from the intent extra "from": "2" hides the tab bar and makes the follow button
     * do nothing, and any other value, null included, acts like "1".
     */
    private String from;
    /**
     * Last valid detail response; null until the first good load, so every handler that needs the
     * customer id checks it first.
     */
    private DanweiItemModel itemModel;
    /**
     * Phone entries built from the detail response; while it is empty the call button only shows a
     * toast.
     */
    private List<CallEntity> callEntityList = new ArrayList<>();
    /**
     * Result of the follow-up permission request; false until that request returns, so an early
     * tap on create-task shows the hint dialog.
     */
    private boolean isjurisdictionl;
    private TextView tv_follow;
    /**
     * Pool types for the transfer-to-pool dialog; stays null if the request fails or has not yet
     * returned.
     */
    private List<CustPoolTypeEntity> poolTypeList;

    private ImageView imgBg;
    private LinearLayout mHeader;
    /**
     * Measured header height in pixels, static so other classes can read it; 0 until the first
     * layout pass.
     */
    public static int mHeaderHeight;
    /**
     * Header height minus the 45dp strip that stays on screen when the header is fully collapsed.
     */
    private int mMinHeaderHeight;
    /**
     * Negative of mMinHeaderHeight: the furthest the header and shade may be translated upward.
     */
    private int mMinHeaderTranslation;
    private View shade;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crm_cus_detail);
        setImmergeState();
        // Read before initView because both the pages and the tab bar visibility depend on it.
        from = getIntent().getStringExtra("from");
        initView();
        // These three requests start without waiting on each other, and their responses may arrive
        // in any order because each writes only its own field.
        getCustPoolTypeList();
        setJurisdictio();
        setCrmCusDeatail();
        // Registered last so that events are only delivered once the views exist; unregistered in
        // onDestroy.
        EventBus.getDefault().register(this);
    }

    private void initView() {
        findViewById(R.id.callPhone).setOnClickListener(this);
        WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
        screenHeight = wm.getDefaultDisplay().getHeight();
        imgBg = (ImageView) findViewById(R.id.imgBg);
        shade = (View) findViewById(R.id.shade);
        mHeader = (LinearLayout) findViewById(R.id.header);

        customerId = getIntent().getStringExtra("customerId");
        // Cleared so that the list holds exactly the four pages added below.
        fragments.clear();
        viewpager = (NoScrollViewPager) findViewById(R.id.id_stickynavlayout_viewpager);
        // A limit of 4 with only four pages means no page is ever destroyed, so each page keeps
        // its scroll state and its holder.
        viewpager.setOffscreenPageLimit(4);
        // Each page gets a title, the customer id and its position; the fourth page does not
        // receive the origin code.
        fragments.add(new CrmCusDetailInfoFramgent("客户信息", customerId, from).setPosition(0));
        fragments.add(new CrmCusGenjinListFramgent("跟进记录", customerId, from).setPosition(1));
        fragments.add(new CrmCusGenjinTaskListFramgent("跟进任务", customerId, from).setPosition(2));
        fragments.add(new CrmCustCusAboutListFramgent("相关", customerId).setPosition(3));

        mPagerAdapter = new CustomerManagementPageAdapter(getSupportFragmentManager());
        // Swiping between pages is turned off; the tab layout bound below is set up with this
        // pager.
        viewpager.setNoScroll(true);
        viewpager.setAdapter(mPagerAdapter);
        RecyclerTabLayoutNoOperation mRecyclerTabLayout = (RecyclerTabLayoutNoOperation) findViewById(R.id.recycler_tab_layout);
        mRecyclerTabLayout.setUpWithViewPager(viewpager);
        tv_follow = (TextView) findViewById(R.id.tv_follow);
        LinearLayout linear_creat_task = (LinearLayout) findViewById(R.id.linear_creat_task);
        text_customername = (TextView) findViewById(R.id.text_customername);
        text_followtime = (TextView) findViewById(R.id.text_followtime);
        text_ownername = (TextView) findViewById(R.id.text_ownername);
        text_dealstate = (TextView) findViewById(R.id.text_dealstate);
        text_busiprice = (TextView) findViewById(R.id.text_busiprice);
        text_contractprice = (TextView) findViewById(R.id.text_contractprice);
        text_contractreturnprice = (TextView) findViewById(R.id.text_contractreturnprice);
        ImageView image_view = (ImageView) findViewById(R.id.back);

        // The fragments are given after setAdapter, so notifyDataSetChanged is needed for the
        // pager to pick them up.
        mPagerAdapter.setFragments(fragments);
        mPagerAdapter.notifyDataSetChanged();
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) viewpager.getLayoutParams();
        // Top margin is 45dp plus the status bar. For example, 45dp at density 3 is 135px, and
        // with a 72px status bar the margin is 207px.
        int top = DisplayUtil.dip2px(context, 45);
        top += DisplayUtil.getStatusHeight(this);
        params.setMargins(0, top, 0, 0);
        findViewById(R.id.genjin_record).setOnClickListener(this);
        // Registers this activity as the holder that receives the pages' scroll reports through
        // onScroll.
        mPagerAdapter.setTabHolderScrollingContent(this);
        viewpager.setOnPageChangeListener(this);
        linear_creat_task.setOnClickListener(this);
        tv_follow.setOnClickListener(this);
        image_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        headerContainer = (FrameLayout) findViewById(R.id.headerContainer);
        FrameLayout.LayoutParams paramss = (FrameLayout.LayoutParams) headerContainer.getLayoutParams();
        // The same offset is used for the header container, so the header and the pager start at
        // the same line.
        top = DisplayUtil.dip2px(context, 45);
        top += DisplayUtil.getStatusHeight(this);
        paramss.setMargins(0, top, 0, 0);


        // The header's height is unknown until layout, so it is read in a global layout listener.
        ViewTreeObserver vto = mHeader.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed first so the body runs only once, on the first layout pass.
                mHeader.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                mHeaderHeight = mHeader.getMeasuredHeight();
                // For example, a 600px header with 45dp = 135px gives 465, so
                // mMinHeaderTranslation is -465 and 135px of header stays visible.
                mMinHeaderHeight = mHeaderHeight - DisplayUtil.dip2px(CrmCusDetailActivity.this, 45);
                mMinHeaderTranslation = -mMinHeaderHeight;
                // Publishes the measured height to subscribers of this event type.
                EventBus.getDefault().post(new EventBusObject("crm_cus_detail_setting_header_height", mHeaderHeight));
                ViewGroup.LayoutParams params = imgBg.getLayoutParams();
                // The background covers the status bar, the 45dp bar and the header together.
                params.height = DisplayUtil.getStatusHeight(CrmCusDetailActivity.this) + DisplayUtil.dip2px(CrmCusDetailActivity.this, 45) + mHeaderHeight;

                ViewGroup.LayoutParams paramsShade = shade.getLayoutParams();
                paramsShade.height = screenHeight;
            }
        });

        LinearLayout linear_more_option = ((LinearLayout) findViewById(R.id.linear_more_option));
        linear_more_option.setOnClickListener(this);

        LinearLayout linear_tab = ((LinearLayout) findViewById(R.id.linear_tab));
        // The tab bar is hidden only when from is "2".
        if ("1".equals(from)) {
            linear_tab.setVisibility(View.VISIBLE);
        } else if ("2".equals(from)) {
            linear_tab.setVisibility(View.GONE);
        } else {
            linear_tab.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_follow:
                // Origin "2": the follow tap is ignored.
                if ("2".equals(from)) {
                } else {
                    // isAttention "1" means already followed, so the tap cancels; otherwise it
                    // follows. Both requests reload the detail on success, which redraws the
                    // button.
                    if (itemModel != null && itemModel.crmCustomer != null) {
                        if ("1".equals(itemModel.crmCustomer.isAttention)) {
                            setCancelFollow(itemModel.crmCustomer.id);
                        } else {
                            setFollow(itemModel.crmCustomer.id);
                        }
                    }
                }
                break;
            case R.id.callPhone:
                // callEntityList is only filled after a detail load succeeds.
                if (callEntityList.size() == 0) {
                    ToastUtil.showToast(this, "没有联系人信息");
                    return;
                }
                CrmCusPhoneListDialog phoneListDialog = new CrmCusPhoneListDialog(this, callEntityList);
                phoneListDialog.tipShow(null);
                break;
            case R.id.genjin_record:
                startActivity(new Intent(this, CreateCrmCusGenjinActivity.class).putExtra("customerId", customerId));
                break;
            case R.id.linear_creat_task:
                // isjurisdictionl comes from setJurisdictio; when it is false, a hint dialog
                // points the user to a setting on the web side.
                if (isjurisdictionl) {
                    startActivity(new Intent(this, CreateCrmCusGenjinTaskActivity.class).putExtra("customerId", customerId));
                } else {
                    HintDialog hintDialog = new HintDialog(context, "请在网页端的左侧菜单【系统设置->工作板设置】中设置工作板", false);
                    hintDialog.tipShow(null);
                }
                break;
            case R.id.linear_more_option:
                // The follow callback is empty; only the transfer actions do anything.
                CrmMoreDialog dialog = new CrmMoreDialog(CrmCusDetailActivity.this, false);
                dialog.setCrmMoreListener(new CrmMoreDialog.CrmMoreListener() {
                    @Override
                    public void follow() {

                    }

                    @Override
                    public void transfercus() {
                        // Opens the contacts screen with paramKey "custTransferCus";
                        // onEventMainThread handles a member id that arrives as
                        // "set_xiansuopool_give_xiansuo" and transfers the customer to that
                        // member.
                        Intent it = new Intent(CrmCusDetailActivity.this, Contacts_Activity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("paramKey", "custTransferCus");
                        it.putExtra("bundle", bundle);
                        startActivity(it);
                    }

                    @Override
                    public void transferpool() {
                        // poolTypeList may still be null here if its request failed.
                        final CrmCustPoolTypeSelectDialog selectDialog = new CrmCustPoolTypeSelectDialog(CrmCusDetailActivity.this, poolTypeList);
                        selectDialog.tipShow(new BaseDialog.TipCallBack() {
                            @Override
                            public void tipCallBack(Object result) {
                                // The result is cast to CustPoolTypeEntity, and its id becomes the
                                // destination pool.
                                CustPoolTypeEntity poolType = (CustPoolTypeEntity) result;
                                if (itemModel != null && itemModel.crmCustomer != null) {
                                    setTransferCusPool(itemModel.crmCustomer.id, poolType.getId());
                                }
                            }
                        });

                    }
                });
                dialog.show();
                break;
            default:
                break;
        }
    }

    /**
     * Left empty; resets go to each page's holder, not to this one.
     */
    @Override
    public void adjustScroll(int scrollHeight) {
    }

    @Override
    public void onScroll(View view, int scrollY, int pagePosition) {
        // Only the visible page moves the header; scroll reports from offscreen pages are ignored.
        if (viewpager.getCurrentItem() == pagePosition) {
            Log.i("ttttttt", "scrollY  " + scrollY + "mMinHeaderTranslation  = " + mMinHeaderTranslation);
            // Math.max clamps the move: scrollY 200 gives -200, while scrollY 800 with a limit of
            // -465 gives -465.
            mHeader.setTranslationY(Math.max(-scrollY, mMinHeaderTranslation));
            shade.setTranslationY(Math.max(-scrollY, mMinHeaderTranslation));
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // A non-zero pixel offset means the pager is between two pages.
        if (positionOffsetPixels > 0) {
            int currentItem = viewpager.getCurrentItem();
            SparseArrayCompat<ScrollTabHolder> scrollTabHolders = mPagerAdapter.getScrollTabHolders();
            ScrollTabHolder currentHolder;
            // Picks the page coming into view: the one at position when moving left of the current
            // page, otherwise the one at position + 1. valueAt indexes by sorted key, which
            // matches position when keys 0 to 3 are all present.
            if (position < currentItem) {
                currentHolder = scrollTabHolders.valueAt(position);
            } else {
                currentHolder = scrollTabHolders.valueAt(position + 1);
            }
            // The incoming page is scrolled to top and the header is reset to 0, so the header and
            // that page line up.
            currentHolder.adjustScroll(0);
            mHeader.setTranslationY(0);
            shade.setTranslationY(0);
        }
    }

    @Override
    public void onPageSelected(int position) {
        SparseArrayCompat<ScrollTabHolder> scrollTabHolders = mPagerAdapter.getScrollTabHolders();
        // On selection the new page, the header and the shade are all reset to the top, the same
        // as during a drag.
        ScrollTabHolder currentHolder = scrollTabHolders.valueAt(position);
        currentHolder.adjustScroll(0);
        mHeader.setTranslationY(0);
        shade.setTranslationY(0);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * 获取当前客户信息
     */
    private void setCrmCusDeatail() {
        // getParams_2 supplies the base request parameters.
        Map<String, String> params = InstantMessageApplication.getInstance().getParams_2();
        // customerId is sent only when it is non-empty.
        if (!StringUtils.isEmpty(customerId)) {
            params.put("customerId", customerId);
        }
        new Request<DanweiItemModel>().loadDataPost(HttpConfig.CRM_DANWEI_CUS_CATEGORY_DETAIL, DanweiItemModel.class, params, new Request.OnNetWorkListener<DanweiItemModel>() {
            @Override
            public void onSuccess(DanweiItemModel object) {
                onsuccess(object);
            }

            @Override
            public void onError() {
                // Errors are routed to onsuccess(null), which ignores them, so the previous data
                // stays on screen.
                onsuccess(null);
            }
        });
    }

    private void onsuccess(DanweiItemModel object) {
        // A null or invalid response leaves itemModel and every view unchanged.
        if (object != null && object.isVaild()) {
            itemModel = object;

            // Rebuilt from scratch on each load, so repeated loads do not duplicate entries.
            callEntityList.clear();
            // Contact persons come first, followed by company contacts whose contactType is "1";
            // for those, the type name is the label and the description is the number.
            for (int i = 0; i < object.contactList.size(); i++) {
                CallEntity callEntity = new CallEntity();
                callEntity.name = object.contactList.get(i).contactName;
                callEntity.phoneNumber = object.contactList.get(i).tel;
                callEntityList.add(callEntity);
            }
            for (DanweiItemModel.CrmOgranContact companyContact :
                    object.crmOgranContact) {
                if ("1".equals(companyContact.contactType)) {
                    CallEntity callEntity = new CallEntity();
                    callEntity.name = companyContact.contactTypeName;
                    callEntity.phoneNumber = companyContact.contactDesc;
                    callEntityList.add(callEntity);
                }
            }
            text_customername.setText(object.crmCustomer.customerName);
            // Posts the customer name to subscribers of "crm_cust_about_customerinfo".
            EventBus.getDefault().post(new EventBusObject("crm_cust_about_customerinfo", object.crmCustomer.customerName));
            text_followtime.setText("最后跟进时间：" + object.crmCustomer.followTime);
            text_ownername.setText("负责人：" + object.crmCustomer.ownerName);
            text_dealstate.setText("成交状态：" + object.crmCustomer.dealState);

            // Prices are shown exactly as the server sends them, with no label added.
            text_busiprice.setText(object.priceMap.busiPrice);
            text_contractprice.setText(object.priceMap.contractPrice);
            text_contractreturnprice.setText(object.priceMap.contractReturnPrice);

            if (object.crmCustomer != null) {
                // isAttention "1" shows the pressed icon with the followed text; any other value
                // shows the normal icon. setBounds is needed because setCompoundDrawables draws
                // using the drawable's own bounds.
                if ("1".equals(itemModel.crmCustomer.isAttention)) {
                    Drawable nav_up = getResources().getDrawable(R.drawable.crm_follow_pressed);
                    nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
                    tv_follow.setCompoundDrawables(null, nav_up, null, null);
                    tv_follow.setCompoundDrawablePadding(DisplayUtil.dip2px(CrmCusDetailActivity.this, 5));
                    tv_follow.setText("已关注");
                } else {
                    Drawable nav_up = getResources().getDrawable(R.drawable.crm_follow_normal);
                    nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
                    tv_follow.setCompoundDrawables(null, nav_up, null, null);
                    tv_follow.setCompoundDrawablePadding(DisplayUtil.dip2px(CrmCusDetailActivity.this, 5));
                    tv_follow.setText("关注");
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes on every resume, so changes made in screens started from here show up when the
        // user returns.
        setCrmCusDeatail();
    }

    private void setFollow(String id) {
        Map<String, String> params = InstantMessageApplication.getInstance().getParams_2();
        // The customer id is sent as "item". On a valid reply a toast shows and the detail
        // reloads, an invalid reply shows the server message, and a null reply shows a network
        // failure toast.
        params.put("item", id);
        new Request<BaseResponse>().loadDataPost(HttpConfig.CRM_FOLLOW, BaseResponse.class, params, new Request.OnNetWorkListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse object) {
                if (object != null) {
                    if (object.isVaild()) {
                        ToastUtil.getInstance(CrmCusDetailActivity.this).show("关注成功");
                        setCrmCusDeatail();
                    } else {
                        ToastUtil.getInstance(CrmCusDetailActivity.this).show(object.getMsg());
                    }
                } else {
                    ToastUtil.getInstance(CrmCusDetailActivity.this).show("网络请求失败");
                }
            }

            @Override
            public void onError() {
                ToastUtil.getInstance(CrmCusDetailActivity.this).show("网络请求失败");
            }
        });
    }

    private void setCancelFollow(String id) {
        Map<String, String> params = InstantMessageApplication.getInstance().getParams_2();
        // Same flow as setFollow, but against the cancel endpoint.
        params.put("item", id);
        new Request<BaseResponse>().loadDataPost(HttpConfig.CRM_CANCEL_FOLL0W, BaseResponse.class, params, new Request.OnNetWorkListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse object) {
                if (object != null) {
                    if (object.isVaild()) {
                        ToastUtil.getInstance(CrmCusDetailActivity.this).show("取消关注成功");
                        setCrmCusDeatail();
                    } else {
                        ToastUtil.getInstance(CrmCusDetailActivity.this).show(object.getMsg());
                    }
                } else {
                    ToastUtil.getInstance(CrmCusDetailActivity.this).show("网络请求失败");
                }
            }

            @Override
            public void onError() {
                ToastUtil.getInstance(CrmCusDetailActivity.this).show("网络请求失败");
            }
        });
    }

    /*判断当前用户是否有权限添加跟进*/
    private void setJurisdictio() {
        // No customer id is sent; the answer depends only on the base parameters, and isVaild
        // decides the flag.
        Map<String, String> params = InstantMessageApplication.getInstance().getParams_2();
        new Request<BaseResponse>().loadDataPost(HttpConfig.CRM_CUS_FOLLOWUP_JURISDICTION, BaseResponse.class, params, new Request.OnNetWorkListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse object) {
                if (object != null) {
                    isjurisdictionl = object.isVaild();
                } else {
                    isjurisdictionl = false;
                    ToastUtil.getInstance(CrmCusDetailActivity.this).show("网络请求失败");
                }
            }

            @Override
            public void onError() {
                isjurisdictionl = false;
                ToastUtil.getInstance(CrmCusDetailActivity.this).show("网络请求失败");
            }
        });
    }

    //==================================转移到客户池===============================
    private void setTransferCusPool(String id, String destCustPoolId) {

        Map<String, String> params = InstantMessageApplication.getInstance().getParams_2();
        params.put("customerIds", id);
        // Sent with an empty source pool; the customer is moved by id into destCustPoolId.
        params.put("fromCustPoolId", "");
        params.put("custPoolId", destCustPoolId);

        Request request = new Request<BaseResponse>();
        request.loadDataPost(HttpConfig.CRM_CUSTOMER_MOVE_POOL, BaseResponse.class, params, new Request.OnNetWorkListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse contactsObject) {

                if (contactsObject != null) {
                    if (contactsObject.isVaild()) {
                        ToastUtil.getInstance(CrmCusDetailActivity.this).show("已转到客户池");
                        // On success an update event is posted for subscribers, and then this
                        // screen closes.
                        EventBus.getDefault().post(new EventBusObject("crm_danwei_cus_update_data"));
                        finish();
                    } else {
                        ToastUtil.getInstance(CrmCusDetailActivity.this).show(contactsObject.getMsg());
                    }
                } else {
                    ToastUtil.getInstance(CrmCusDetailActivity.this).show("网络请求失败");
                }
            }

            @Override
            public void onError() {
                ToastUtil.getInstance(CrmCusDetailActivity.this).show("网络请求失败");
            }
        });

    }

    private void getCustPoolTypeList() {

        Map<String, String> params = InstantMessageApplication.getInstance().getParams_2();
        // The map is passed to getorganid before the request is sent.
        InstantMessageApplication.getInstance().getorganid(params);

        Request request = new Request<CustPoolTypeResponse>();
        request.loadDataPost(HttpConfig.CRM_CUS_POOL_TYPE_LIST, CustPoolTypeResponse.class, params, new Request.OnNetWorkListener<CustPoolTypeResponse>() {
            @Override
            public void onSuccess(CustPoolTypeResponse object) {

                // An invalid reply keeps the previous list, and errors are ignored.
                if (object != null && object.isVaild()) {
                    poolTypeList = object.getCustPoolList();
                }
            }

            @Override
            public void onError() {
            }
        });

    }

    /**
     * By EventBus naming, this handler runs on the main thread; it acts only on this one event
     * type, whose message is the chosen member id.
     */
    public void onEventMainThread(EventBusObject event) {

        if ("set_xiansuopool_give_xiansuo".equals(event.getType())) {
            String memberId = event.getMessage();
            if (itemModel != null && itemModel.crmCustomer != null) {
                customerMoveToDefine(itemModel.crmCustomer.id, memberId);
            }
        }

    }


    private void customerMoveToDefine(String itemId, String targetUserId) {

        Map<String, String> params = InstantMessageApplication.getInstance().getParams_2();
        InstantMessageApplication.getInstance().getorganid(params);

        params.put("customerIds", itemId);
        // The customer id goes in "customerIds" and the chosen member in "receiveId"; on success
        // an update event is posted and the screen closes, the same as for a pool transfer.
        params.put("receiveId", targetUserId);

        Request request = new Request<BaseResponse>();
        request.loadDataPost(HttpConfig.CRM_CUS_MOVE_TODEFINE, BaseResponse.class, params, new Request.OnNetWorkListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse contactsObject) {

                if (contactsObject != null) {
                    if (contactsObject.isVaild()) {
                        ToastUtil.getInstance(CrmCusDetailActivity.this).show("转让成功");
                        EventBus.getDefault().post(new EventBusObject("crm_danwei_cus_update_data"));
                        finish();
                    } else {
                        ToastUtil.getInstance(CrmCusDetailActivity.this).show(contactsObject.getMsg());
                    }
                } else {
                    ToastUtil.getInstance(CrmCusDetailActivity.this).show("网络请求失败");
                }
            }

            @Override
            public void onError() {
                ToastUtil.getInstance(CrmCusDetailActivity.this).show("网络请求失败");
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistered so that no events reach the destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
