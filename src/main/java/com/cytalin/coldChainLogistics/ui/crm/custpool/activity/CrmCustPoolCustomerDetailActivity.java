/*
 * Shows one customer from a customer pool: a header with the customer's name, last follow time,
 * owner, deal state and three price figures, above a four-page pager of fragments, plus buttons
 * that take the customer, hand it to a chosen member, or move it to another pool. onCreate reads
 * customerId and fromPool from the intent, builds the views and listeners, then fires two POST
 * requests: one fills poolTypeList for the move dialog, the other fills the header. The header
 * slides up as the current page scrolls, through onScroll, and snaps back to zero whenever the
 * page changes; its measured height is posted on EventBus once after the first layout. Handing the
 * customer over is a two-step flow: the give button opens the contacts screen, and the chosen
 * member id comes back as a "set_custpool_give_customer" event. A valid response to a take, give
 * or move request closes the activity; any other outcome shows a toast.
 */
package com.cytalin.coldChainLogistics.ui.crm.custpool.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.SparseArrayCompat;
import android.support.v4.view.ViewPager;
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
import com.cytalin.coldChainLogistics.ui.crm.custpool.dialog.CrmCustPoolTypeSelectDialog;
import com.cytalin.coldChainLogistics.ui.crm.custpool.fragment.CrmCustPoolAboutListFramgent;
import com.cytalin.coldChainLogistics.ui.crm.custpool.fragment.CrmCustPoolDetailInfoFramgent;
import com.cytalin.coldChainLogistics.ui.crm.custpool.fragment.CrmCustPoolGenjinListFramgent;
import com.cytalin.coldChainLogistics.ui.crm.custpool.fragment.CrmCustPoolGenjinTaskListFramgent;
import com.cytalin.coldChainLogistics.ui.crm.custpool.model.CustPoolTypeEntity;
import com.cytalin.coldChainLogistics.ui.crm.custpool.response.CustPoolTypeResponse;
import com.cytalin.coldChainLogistics.ui.crm.fragment.BaseCustomManagerFragment;
import com.cytalin.coldChainLogistics.ui.crm.model.CallEntity;
import com.cytalin.coldChainLogistics.ui.crm.model.DanweiItemModel;
import com.cytalin.coldChainLogistics.ui.crm.view.RecyclerTabLayoutNoOperation;
import com.cytalin.coldChainLogistics.ui.crm.view.parallaxHeaderViewPager.ScrollTabHolder;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 有联系人、电话、状态等数据变化的详情页面
 */
public class CrmCustPoolCustomerDetailActivity extends BaseActivity implements ScrollTabHolder, ViewPager.OnPageChangeListener {
    /**
     * Holds the four fragments with swiping turned off; its current item decides which page's
     * scroll may move the header in onScroll.
     */
    private NoScrollViewPager viewpager;
    /**
     * Fragments in page order; each list index equals the position passed to setPosition, 0 to 3.
     */
    private List<BaseCustomManagerFragment> fragments = new ArrayList<BaseCustomManagerFragment>();
    private CustomerManagementPageAdapter mPagerAdapter;
    private ImageView imgBg;
    private View shade;
    private LinearLayout mHeader;
    private LinearLayout linear_tab;
    private LinearLayout crm_custpool_lingqu;
    private LinearLayout crm_custpool_give;
    private LinearLayout crm_custpool_move;
    /**
     * Replaced in onCreate by the intent extra, which is null when the extra is absent;
     * setCrmCusDeatail skips an empty id, but the action requests send it as is.
     */
    private String customerId = "";//客户ID
    /**
     * Pool id the customer is moved out of; sent as fromCustPoolId by moveCustomer.
     */
    private String fromPool;
    /**
     * Gets one name and phone pair per contact each time the detail load succeeds; entries are
     * appended, never cleared.
     */
    private List<CallEntity> callEntityList = new ArrayList<CallEntity>();
    private TextView text_customername;
    private TextView text_followtime;
    private TextView text_ownername;
    private TextView text_dealstate;
    private TextView text_busiprice;
    private TextView text_contractprice;
    private TextView text_contractreturnprice;
    private ImageView image_view;
    /**
     * Most negative translationY the header may take. It is set on first layout to minus (header
     * height minus 45dp), so a 45dp strip of the header stays on screen.
     */
    private int mMinHeaderTranslation;
    private int mMinHeaderHeight;
    /**
     * Static, so every instance shares it; written once, after the header's first layout.
     */
    public static int mHeaderHeight;
    /**
     * Stays null until getCustPoolTypeList gets a valid response; it is what the move dialog
     * lists.
     */
    private List<CustPoolTypeEntity> poolTypeList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crm_custpool_detail);
        setImmergeState();
        customerId = getIntent().getStringExtra("customerId");
        fromPool = getIntent().getStringExtra("fromPool");
        initView();
        setListener();
        getCustPoolTypeList();
        setCrmCusDeatail();
        // Registration lets onEventMainThread receive the member picked on the contacts screen.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate so no event reaches this activity after it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }

    private void initView() {
        imgBg = (ImageView) findViewById(R.id.imgBg);
        shade = findViewById(R.id.shade);
        mHeader = (LinearLayout) findViewById(R.id.header);
        // Clearing first keeps the list at exactly four fragments.
        fragments.clear();
        viewpager = (NoScrollViewPager) findViewById(R.id.id_stickynavlayout_viewpager);
        fragments.add(new CrmCustPoolDetailInfoFramgent("客户信息", customerId).setPosition(0));
        fragments.add(new CrmCustPoolGenjinListFramgent("跟进记录", customerId).setPosition(1));
        fragments.add(new CrmCustPoolGenjinTaskListFramgent("跟进任务", customerId).setPosition(2));
        fragments.add(new CrmCustPoolAboutListFramgent("相关", customerId).setPosition(3));
        mPagerAdapter = new CustomerManagementPageAdapter(getSupportFragmentManager());
        // Swiping is turned off on the pager.
        viewpager.setNoScroll(true);
        viewpager.setAdapter(mPagerAdapter);
        RecyclerTabLayoutNoOperation mRecyclerTabLayout = (RecyclerTabLayoutNoOperation) findViewById(R.id.recycler_tab_layout);
        mRecyclerTabLayout.setUpWithViewPager(viewpager);
        text_customername = (TextView) findViewById(R.id.text_customername);
        text_followtime = (TextView) findViewById(R.id.text_followtime);
        text_ownername = (TextView) findViewById(R.id.text_ownername);
        text_dealstate = (TextView) findViewById(R.id.text_dealstate);
        text_busiprice = (TextView) findViewById(R.id.text_busiprice);
        text_contractprice = (TextView) findViewById(R.id.text_contractprice);
        text_contractreturnprice = (TextView) findViewById(R.id.text_contractreturnprice);
        image_view = (ImageView) findViewById(R.id.back);
        // The fragments reach the adapter after it is set on the pager, so notifyDataSetChanged is
        // needed for the pager to show them.
        mPagerAdapter.setFragments(fragments);
        mPagerAdapter.notifyDataSetChanged();

        // Pager and header both get a top margin of 45dp plus the status bar height; for example,
        // if dip2px gives 90 and the status bar is 48 px, both start 138 px from the top.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) viewpager.getLayoutParams();
        int top = DisplayUtil.dip2px(context, 45);
        top += getStatusBarHeight();
        params.setMargins(0, top, 0, 0);
        mPagerAdapter.setTabHolderScrollingContent(this);
        FrameLayout.LayoutParams headerParams = (FrameLayout.LayoutParams) mHeader.getLayoutParams();
        headerParams.setMargins(0, top, 0, 0);

        linear_tab = (LinearLayout) findViewById(R.id.linear_tab);
        crm_custpool_lingqu = (LinearLayout) findViewById(R.id.crm_custpool_lingqu);
        crm_custpool_give = (LinearLayout) findViewById(R.id.crm_custpool_give);
        crm_custpool_move = (LinearLayout) findViewById(R.id.crm_custpool_move);
    }


    private void setListener() {
        // The back image closes the screen.
        image_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        viewpager.setOnPageChangeListener(this);
        ViewTreeObserver vto = mHeader.getViewTreeObserver();
        // The header's height is only known after layout, so it is read here; the listener removes
        // itself first so this runs once.
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mHeader.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                // Example: a 300 px header with 45dp as 90 px gives mMinHeaderHeight 210 and
                // mMinHeaderTranslation -210.
                mHeaderHeight = mHeader.getMeasuredHeight();
                mMinHeaderHeight = mHeaderHeight - DisplayUtil.dip2px(CrmCustPoolCustomerDetailActivity.this, 45);
                mMinHeaderTranslation = -mMinHeaderHeight;
                EventBus.getDefault().post(new EventBusObject("crm_cus_detail_setting_header_height", mHeaderHeight));
                ViewGroup.LayoutParams paramsImg = imgBg.getLayoutParams();
                // The background image is sized to cover status bar, 45dp bar and header together;
                // the shade is given the screen height from DisplayUtil.
                paramsImg.height = getStatusBarHeight() + DisplayUtil.dip2px(CrmCustPoolCustomerDetailActivity.this, 45) + mHeaderHeight;
                ViewGroup.LayoutParams params = shade.getLayoutParams();
                params.height = DisplayUtil.heightPixels;
            }
        });

        crm_custpool_lingqu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                takeCustomer();
            }
        });
        // Opens the contacts screen with paramKey "custIds"; the picked member does not come back
        // here but as an EventBus event handled in onEventMainThread.
        crm_custpool_give.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent it = new Intent(CrmCustPoolCustomerDetailActivity.this, Contacts_Activity.class);
                Bundle bundle = new Bundle();
                bundle.putString("paramKey", "custIds");
                it.putExtra("bundle", bundle);
                startActivity(it);
            }
        });
        crm_custpool_move.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog gets poolTypeList as it stands when the button is pressed; the
                // callback casts its result to CustPoolTypeEntity and moves the customer from
                // fromPool to that pool's id.
                CrmCustPoolTypeSelectDialog selectDialog = new CrmCustPoolTypeSelectDialog(CrmCustPoolCustomerDetailActivity.this, poolTypeList);
                selectDialog.tipShow(new BaseDialog.TipCallBack() {
                    @Override
                    public void tipCallBack(Object result) {
                        CustPoolTypeEntity poolType = (CustPoolTypeEntity) result;
                        // 调用转移公海的接口（用所选公海的id）
                        moveCustomer(fromPool, poolType.getId());
                    }
                });
            }
        });
    }

    private int getStatusBarHeight() {
        // Looks up the system status_bar_height dimension by name; getIdentifier returns 0 when it
        // is not found, and then 0 px is returned.
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }


    /**
     * Empty: the activity itself has no scrolled content to reset.
     */
    @Override
    public void adjustScroll(int scrollHeight) {

    }

    @Override
    public void onScroll(View view, int scrollY, int pagePosition) {
        if (viewpager.getCurrentItem() == pagePosition) {
            mHeader.setTranslationY(Math.max(-scrollY, mMinHeaderTranslation));
            shade.setTranslationY(Math.max(-scrollY, mMinHeaderTranslation));
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (positionOffsetPixels > 0) {
            int currentItem = viewpager.getCurrentItem();
            SparseArrayCompat<ScrollTabHolder> scrollTabHolders = mPagerAdapter.getScrollTabHolders();
            ScrollTabHolder currentHolder;
            if (position < currentItem) {
                currentHolder = scrollTabHolders.valueAt(position);
            } else {
                currentHolder = scrollTabHolders.valueAt(position + 1);
            }
            currentHolder.adjustScroll(0);
            mHeader.setTranslationY(0);
            shade.setTranslationY(0);
        }
    }

    @Override
    public void onPageSelected(int position) {
        SparseArrayCompat<ScrollTabHolder> scrollTabHolders = mPagerAdapter.getScrollTabHolders();
        // valueAt indexes by storage order in the sparse array, not by key; the newly selected
        // page is scrolled back to the top along with the header and shade.
        ScrollTabHolder currentHolder = scrollTabHolders.valueAt(position);
        currentHolder.adjustScroll(0);
        mHeader.setTranslationY(0);
        shade.setTranslationY(0);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    private void setCrmCusDeatail() {
        // The id is added only when non-empty; the error path calls onsuccess with null, which
        // changes nothing.
        Map<String, String> params = InstantMessageApplication.getInstance().getParams_2();
        if (!StringUtils.isEmpty(customerId)) {
            params.put("customerId", customerId);
        }
        new Request<DanweiItemModel>().loadDataPost(HttpConfig.CRM_DANWEI_CUS_CATEGORY_DETAIL, DanweiItemModel.class, params,
                new Request.OnNetWorkListener<DanweiItemModel>() {

                    @Override
                    public void onSuccess(DanweiItemModel object) {
                        onsuccess(object);
                    }

                    @Override
                    public void onError() {
                        onsuccess(null);
                    }
                });

    }

    private void onsuccess(DanweiItemModel object) {
        // Nothing is shown unless the response is non-null and valid.
        if (object != null && object.isVaild()) {
            for (int i = 0; i < object.contactList.size(); i++) {
                CallEntity callEntity = new CallEntity();
                callEntity.name = object.contactList.get(i).contactName;
                callEntity.phoneNumber = object.contactList.get(i).tel;
                callEntityList.add(callEntity);
            }
            text_customername.setText(object.crmCustomer.customerName);
            text_followtime.setText("最后跟进时间：" + object.crmCustomer.followTime);
            text_ownername.setText("负责人：" + object.crmCustomer.ownerName);
            text_dealstate.setText("成交状态：" + object.crmCustomer.dealState);
            text_busiprice.setText(object.priceMap.busiPrice);
            text_contractprice.setText(object.priceMap.contractPrice);
            text_contractreturnprice.setText(object.priceMap.contractReturnPrice);
            // With a non-empty owner that is not the current user the action bar is hidden; with
            // an empty owner it is shown; when the owner is the current user its visibility is
            // left as it was.
            if (!StringUtils.isEmpty(object.crmCustomer.ownerId)) {
                if (!object.crmCustomer.ownerId.equals(InstantMessageApplication.getInstance().getUserId_2())) {
                    linear_tab.setVisibility(View.GONE);
                }
            } else {
                linear_tab.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * 领取客户
     */
    private void takeCustomer() {
        // Posts the customer id under custIds. A valid response closes the screen, an invalid one
        // shows the server message, and a null response or network error shows the take-failed
        // toast.
        Map<String, String> params = InstantMessageApplication.instance.getParams_2();
        params.put("custIds", customerId);
        new Request<BaseResponse>().loadDataPost(HttpConfig.CRM_CUS_POOL_TAKE_CUSTOMER, BaseResponse.class, params,
                new Request.OnNetWorkListener<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        if (response != null) {
                            if (response.isVaild()) {
                                finish();
                            } else {
                                ToastUtil.getInstance(CrmCustPoolCustomerDetailActivity.this).show(response.getMsg());
                            }
                        } else {
                            ToastUtil.getInstance(CrmCustPoolCustomerDetailActivity.this).show("领取失败");
                        }
                    }

                    @Override
                    public void onError() {
                        ToastUtil.getInstance(CrmCustPoolCustomerDetailActivity.this).show("领取失败");
                    }
                });
    }

    /**
     * 分配客户
     */
    private void giveCustomer(String memberId) {
        // Same flow as takeCustomer, with the picked member's id added under memberId and a
        // failure toast of its own.
        Map<String, String> params = InstantMessageApplication.instance.getParams_2();
        params.put("custIds", customerId);
        params.put("memberId", memberId);
        new Request<BaseResponse>().loadDataPost(HttpConfig.CRM_CUS_POOL_GIVE_CUSTOMER, BaseResponse.class, params,
                new Request.OnNetWorkListener<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        if (response != null) {
                            if (response.isVaild()) {
                                finish();
                            } else {
                                ToastUtil.getInstance(CrmCustPoolCustomerDetailActivity.this).show(response.getMsg());
                            }
                        } else {
                            ToastUtil.getInstance(CrmCustPoolCustomerDetailActivity.this).show("分配失败");
                        }
                    }

                    @Override
                    public void onError() {
                        ToastUtil.getInstance(CrmCustPoolCustomerDetailActivity.this).show("分配失败");

                    }
                });
    }

    /**
     * 选择联系人的EventBus消息
     */
    public void onEventMainThread(EventBusObject event) {
        // Events of any other type are ignored; the message of a matching event is used as the
        // member id.
        if ("set_custpool_give_customer".equals(event.getType())) {
            String memberId = event.getMessage();
            giveCustomer(memberId);
        }
    }

    /**
     * 获取客户公海类别列表
     */
    private void getCustPoolTypeList() {
        Map<String, String> params = InstantMessageApplication.instance.getParams_2();
        // params goes through getorganid before the request is posted.
        InstantMessageApplication.getInstance().getorganid(params);
        new Request<CustPoolTypeResponse>().loadDataPost(HttpConfig.CRM_CUS_POOL_TYPE_LIST, CustPoolTypeResponse.class, params,
                new Request.OnNetWorkListener<CustPoolTypeResponse>() {
                    @Override
                    public void onSuccess(CustPoolTypeResponse custPoolTypeResponse) {
                        if (custPoolTypeResponse != null && custPoolTypeResponse.isVaild()) {
                            poolTypeList = custPoolTypeResponse.getCustPoolList();
                        }
                    }

                    @Override
                    public void onError() {

                    }
                });
    }

    /**
     * 转移客户到其它客户公海
     */
    private void moveCustomer(String fromCustPoolId, String destCustPoolId) {
        // Keys here differ from the other actions: the id goes under customerIds, and fromPool,
        // null when the intent lacked it, goes under fromCustPoolId.
        Map<String, String> params = InstantMessageApplication.instance.getParams_2();
        params.put("customerIds", customerId);
        params.put("fromCustPoolId", fromCustPoolId);
        params.put("custPoolId", destCustPoolId);
        new Request<BaseResponse>().loadDataPost(HttpConfig.CRM_CUSTOMER_MOVE_POOL, BaseResponse.class, params,
                new Request.OnNetWorkListener<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse baseResponse) {
                        if (baseResponse != null) {
                            // As with take and give, a valid move closes the screen and anything
                            // else leaves the user on it with a toast.
                            if (baseResponse.isVaild()) {
                                finish();
                            } else {
                                ToastUtil.getInstance(CrmCustPoolCustomerDetailActivity.this).show(baseResponse.getMsg());
                            }
                        } else {
                            ToastUtil.getInstance(CrmCustPoolCustomerDetailActivity.this).show("转移失败");
                        }
                    }

                    @Override
                    public void onError() {
                        ToastUtil.getInstance(CrmCustPoolCustomerDetailActivity.this).show("转移失败");

                    }
                });
    }

}
