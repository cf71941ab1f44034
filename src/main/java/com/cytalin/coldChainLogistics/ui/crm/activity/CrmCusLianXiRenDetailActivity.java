/*
 * Shows one CRM contact in detail: a header with name, alias, role, phone, last follow-up time and
 * customer, above a pager of four fragments (info, follow-up records, follow-up tasks, related),
 * each built with the contactId from the intent. onCreate clears the shared itemModel, builds the
 * views, asks the server whether the user may add follow-up tasks, and loads the contact; onResume
 * loads it again. Each valid load stores the model, posts it on EventBus for the fragments and
 * refills the header. Scroll positions from the shown page arrive through onScroll and slide the
 * header and shade up to a limit, while page changes reset them. Header buttons follow or
 * unfollow, call, open follow-up creation screens, and open the contact editor.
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
import com.cytalin.coldChainLogistics.ui.addressbook.dialog.CallPhoneDialog;
import com.cytalin.coldChainLogistics.ui.crm.adapter.CustomerManagementPageAdapter;
import com.cytalin.coldChainLogistics.ui.crm.fragment.BaseCustomManagerFragment;
import com.cytalin.coldChainLogistics.ui.crm.fragment.CrmCusLianXiRenDetailInfoFramgent;
import com.cytalin.coldChainLogistics.ui.crm.fragment.CrmCusLianXiRenGenjinListFramgent;
import com.cytalin.coldChainLogistics.ui.crm.fragment.CrmLianXiRenAboutListFramgent;
import com.cytalin.coldChainLogistics.ui.crm.fragment.CrmLianXiRenGenjinTaskListFramgent;
import com.cytalin.coldChainLogistics.ui.crm.model.ContactDetailModel;
import com.cytalin.coldChainLogistics.ui.crm.model.ContactItemModel;
import com.cytalin.coldChainLogistics.ui.crm.view.RecyclerTabLayoutNoOperation;
import com.cytalin.coldChainLogistics.ui.crm.view.parallaxHeaderViewPager.ScrollTabHolder;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CrmCusLianXiRenDetailActivity extends BaseActivity implements ScrollTabHolder, View.OnClickListener, ViewPager.OnPageChangeListener {
    // 布局部分
    private LinearLayout mHeader;
    /**
     * Measured header height in pixels, set once after the first layout; being static, it is
     * shared by every instance and keeps its last value between screens.
     */
    public static int mHeaderHeight;
    /**
     * Header height minus the 45dp strip that stays visible when the header is fully collapsed.
     */
    private int mMinHeaderHeight;
    /**
     * Lowest translation the header may take, the negative of mMinHeaderHeight. Example: a 600px
     * header at density 3 loses 45dp = 135px, giving 465 and so -465.
     */
    private int mMinHeaderTranslation;
    private ImageView imgBg;
    // 选项卡部分
    private CustomerManagementPageAdapter mPagerAdapter;
    private NoScrollViewPager viewpager;
    private String contactId;// 联系人id
    /**
     * Static, so shared by all instances; it is null until a valid detail response arrives, which
     * is why the click handlers check it first.
     */
    public static ContactDetailModel itemModel;
    private TextView text_contactAlias, text_contactName, text_type, text_followtime;
    private TextView tv_follow;
    private TextView text_customername;//客户名称
    private View shade;
    /**
     * Stays false until the permission request returns a valid response, so task creation is
     * refused while that request is pending or after it fails.
     */
    private boolean isjurisdictionl;//权限
    private TextView tv_contact_phone;//联系人电话
    /**
     * Cleared in initView before the four pages are added, so it never holds more than those four.
     */
    private List<BaseCustomManagerFragment> fragments = new ArrayList<>();

    public ContactDetailModel getItemModel() {
        return itemModel;
    }

    public void setItemModel(ContactDetailModel item) {
        itemModel = item;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crm_cus_lianxiren_detail);
        // Clears a model left by an earlier screen, so buttons do nothing until this contact is
        // loaded.
        setItemModel(null);
        setImmergeState();
        initView();
        setJurisdictio();
        setCrmCusDeatail();
    }

    private void initView() {
        findViewById(R.id.callPhone).setOnClickListener(this);
        imgBg = (ImageView) findViewById(R.id.imgBg);
        shade = findViewById(R.id.shade);
        text_contactAlias = (TextView) findViewById(R.id.text_contactAlias);
        text_contactName = (TextView) findViewById(R.id.text_contactName);
        tv_contact_phone = (TextView) findViewById(R.id.tv_contact_phone);
        text_type = (TextView) findViewById(R.id.text_type);
        ImageView image_updata = (ImageView) findViewById(R.id.Image_updata);
        mHeader = (LinearLayout) findViewById(R.id.header);
        tv_follow = (TextView) findViewById(R.id.tv_follow);
        contactId = getIntent().getStringExtra("contactId");
        LinearLayout linear_creat_task = (LinearLayout) findViewById(R.id.linear_creat_task);
        findViewById(R.id.genjin_record).setOnClickListener(this);
        fragments.clear();
        viewpager = (NoScrollViewPager) findViewById(R.id.id_stickynavlayout_viewpager);
        // Each fragment gets a position equal to its page index, 0 to 3, and the same contactId.
        fragments.add(new CrmCusLianXiRenDetailInfoFramgent("联系人信息", contactId).setPosition(0));
        fragments.add(new CrmCusLianXiRenGenjinListFramgent("跟进记录", contactId).setPosition(1));
        fragments.add(new CrmLianXiRenGenjinTaskListFramgent("跟进任务", contactId).setPosition(2));
        fragments.add(new CrmLianXiRenAboutListFramgent("相关", contactId).setPosition(3));
        mPagerAdapter = new CustomerManagementPageAdapter(getSupportFragmentManager());
        // Registers this activity with the adapter as the tab holder; onScroll below is the
        // ScrollTabHolder callback that receives page scroll positions.
        mPagerAdapter.setTabHolderScrollingContent(this);
        linear_creat_task.setOnClickListener(this);

        viewpager.setNoScroll(true);
        viewpager.setAdapter(mPagerAdapter);
        viewpager.setOnPageChangeListener(this);
        tv_follow.setOnClickListener(this);
        image_updata.setOnClickListener(this);

        RecyclerTabLayoutNoOperation mRecyclerTabLayout = (RecyclerTabLayoutNoOperation) findViewById(R.id.recycler_tab_layout);
        mRecyclerTabLayout.setUpWithViewPager(viewpager);
        // Fragments are given to the adapter after the tab layout is bound, and
        // notifyDataSetChanged makes the pager and tabs pick up all four pages.
        mPagerAdapter.setFragments(fragments);
        mPagerAdapter.notifyDataSetChanged();

        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) viewpager.getLayoutParams();
        // Top offset is the 45dp title strip plus the status bar height. For example, at density 3
        // with a 72px status bar: 135 + 72 = 207px.
        int top = DisplayUtil.dip2px(context, 45);
        top = top + getStatusBarHeight();
        params.setMargins(0, top, 0, 0);

        text_customername = (TextView) findViewById(R.id.text_customer);
        text_followtime = (TextView) findViewById(R.id.text_followtime);
        ImageView image_view = (ImageView) findViewById(R.id.back);
        image_view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        FrameLayout.LayoutParams mHeaderParams = (FrameLayout.LayoutParams) mHeader.getLayoutParams();
        // The header gets the same top margin as the pager, so both begin just under the title
        // strip.
        mHeaderParams.setMargins(0, top, 0, 0);

        ViewTreeObserver vto = mHeader.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The height is known only after layout; the listener removes itself so the sizing
                // below runs once.
                mHeader.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                mHeaderHeight = mHeader.getMeasuredHeight();
                mMinHeaderHeight = mHeaderHeight - DisplayUtil.dip2px(CrmCusLianXiRenDetailActivity.this, 45);
                mMinHeaderTranslation = -mMinHeaderHeight;
                // Fragments receive the header height on EventBus under this key instead of
                // reading the view.
                EventBus.getDefault().post(new EventBusObject("crm_cus_detail_setting_header_height", mHeaderHeight));
                ViewGroup.LayoutParams params = imgBg.getLayoutParams();
                // The background image covers the status bar, the 45dp strip and the whole header.
                params.height = getStatusBarHeight() + DisplayUtil.dip2px(CrmCusLianXiRenDetailActivity.this, 45) + mHeaderHeight;
                ViewGroup.LayoutParams shade_params = shade.getLayoutParams();
                shade_params.height = DisplayUtil.heightPixels;
            }
        });
    }

    /**
     * 获取状态栏的高度
     */
    private int getStatusBarHeight() {
        int result = 0;
        // Looks up the platform dimen "status_bar_height"; if it is missing, the id is 0 and the
        // method returns 0.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Runs only while a page is actually offset, to reset the neighbouring page the user is
        // dragging toward.
        if (positionOffsetPixels > 0) {
            int currentItem = viewpager.getCurrentItem();
            SparseArrayCompat<ScrollTabHolder> scrollTabHolders = mPagerAdapter.getScrollTabHolders();
            ScrollTabHolder currentHolder;
            // Chooses the page coming into view. Example: with currentItem 1, dragging back gives
            // position 0, so holder 0 is used; dragging forward gives position 1, so holder 2 is
            // used. valueAt indexes by storage order, not by key, so this matches page numbers
            // only when holders for all pages are stored in order.
            if (position < currentItem) {
                currentHolder = scrollTabHolders.valueAt(position);
            } else {
                currentHolder = scrollTabHolders.valueAt(position + 1);
            }
            // The incoming page is scrolled to top and the header and shade are returned to their
            // full, untranslated position, so header and page stay in step.
            currentHolder.adjustScroll(0);

            mHeader.setTranslationY(0);
            shade.setTranslationY(0);
        }
    }

    @Override
    public void onPageSelected(int position) {
        SparseArrayCompat<ScrollTabHolder> scrollTabHolders = mPagerAdapter.getScrollTabHolders();
        ScrollTabHolder currentHolder = scrollTabHolders.valueAt(position);

        currentHolder.adjustScroll(0);
        mHeader.setTranslationY(0);
        shade.setTranslationY(0);
    }

    /**
     * Left empty because the activity has no scrolling content of its own; only the pages are
     * adjusted.
     */
    @Override
    public void adjustScroll(int scrollHeight) {

    }

    @Override
    public void onScroll(View view, int scrollY, int pagePosition) {
        // Scroll reports from pages not on screen are ignored, so hidden pages cannot move the
        // header.
        if (viewpager.getCurrentItem() == pagePosition) {
            Log.i("ttttttt", "scrollY  " + scrollY + "mMinHeaderTranslation  = " + mMinHeaderTranslation);
            // Header follows the page scroll but stops at mMinHeaderTranslation. With a limit of
            // -465: scrollY 200 gives -200, while scrollY 700 gives max(-700, -465) = -465,
            // leaving the 45dp strip visible.
            mHeader.setTranslationY(Math.max(-scrollY, mMinHeaderTranslation));
            // The shade moves by the same amount so it stays aligned with the header.
            shade.setTranslationY(Math.max(-scrollY, mMinHeaderTranslation));
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    /**
     * 数据请求
     */
    private void setCrmCusDeatail() {
        Map<String, String> params = InstantMessageApplication.getInstance().getParams_2();
        params.put("contactId", contactId);
        new Request<ContactDetailModel>().loadDataPost(HttpConfig.CRM_ADD_LIANXIREN_DETAIL, ContactDetailModel.class, params, new Request.OnNetWorkListener<ContactDetailModel>() {
            @Override
            public void onSuccess(ContactDetailModel object) {
                onsuccess(object);

            }

            @Override
            public void onError() {
                onsuccess(null);

            }
        });
    }

    private void onsuccess(ContactDetailModel object) {
        // A failed or invalid load changes nothing and shows no message, so the previous model and
        // header text remain.
        if (object != null && object.isVaild()) {
            setItemModel(object);
            // The fragments receive the full detail through this EventBus event rather than
            // through their own requests.
            EventBus.getDefault().post(new EventBusObject(EventBusObject.TYPE_SEND_SETDATA_CRM_LIANXIREN_DETAIL, object));
            // Only the string "1" means followed; any other value, null included, shows the
            // unfollowed icon and "关注".
            if ("1".equals(object.crmContact.isAttention)) {
                Drawable nav_up = getResources().getDrawable(R.drawable.crm_follow_pressed);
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

            text_contactName.setText(object.crmContact.contactName);
            text_contactAlias.setText(object.crmContact.contactAlias);
            text_type.setText(object.crmContact.roleLabel);
            // An empty phone or follow-up time is shown as "暂无".
            tv_contact_phone.setText("手机:" + (StringUtils.isEmpty(object.crmContact.tel) ? "暂无" : object.crmContact.tel));
            text_followtime.setText("最后跟进时间：" + (StringUtils.isEmpty(object.crmContact.followTimeStr) ? "暂无" : object.crmContact.followTimeStr));
            text_customername.setText("客户：" + object.crmContact.customerName);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads whenever the screen returns to the foreground, so changes made in the screens
        // opened from here appear on return. On first start this follows the load already made in
        // onCreate.
        setCrmCusDeatail();
    }

    /**
     * 关注联系人
     */
    private void setFollow(String id) {
        // The contact id is sent as "items". A valid reply reloads the detail so the follow button
        // reflects the new state, while an invalid reply shows the server's message.
        Map<String, String> params = InstantMessageApplication.instance.getParams_2();
        params.put("items", id);
        new Request<BaseResponse>().loadDataPost(HttpConfig.CRM_LIANXIREN_FOLLOW, BaseResponse.class, params, new Request.OnNetWorkListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse object) {
                if (object != null) {
                    if (object.isVaild()) {
                        ToastUtil.getInstance(CrmCusLianXiRenDetailActivity.this).show("关注成功");
                        setCrmCusDeatail();
                    } else {
                        ToastUtil.getInstance(CrmCusLianXiRenDetailActivity.this).show(object.getMsg());
                    }
                } else {
                    ToastUtil.getInstance(CrmCusLianXiRenDetailActivity.this).show("网络请求失败");
                }

            }

            @Override
            public void onError() {
                ToastUtil.getInstance(CrmCusLianXiRenDetailActivity.this).show("网络请求失败");
            }
        });
    }

    /**
     * 取消关注联系人
     */
    private void setCancelFollow(String id) {
        Map<String, String> params = InstantMessageApplication.instance.getParams_2();
        params.put("items", id);
        new Request<BaseResponse>().loadDataPost(HttpConfig.CRM_LIANXIREN_CANCEL_FOLL0W, BaseResponse.class, params, new Request.OnNetWorkListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse object) {
                if (object != null) {
                    if (object.isVaild()) {
                        ToastUtil.getInstance(CrmCusLianXiRenDetailActivity.this).show("取消关注成功");
                        setCrmCusDeatail();
                    } else {
                        ToastUtil.getInstance(CrmCusLianXiRenDetailActivity.this).show(object.getMsg());
                    }
                } else {
                    ToastUtil.getInstance(CrmCusLianXiRenDetailActivity.this).show("网络请求失败");
                }

            }

            @Override
            public void onError() {
                ToastUtil.getInstance(CrmCusLianXiRenDetailActivity.this).show("网络请求失败");
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_follow://关注

                // Chooses follow or unfollow from the last loaded isAttention value, and does
                // nothing until a contact has loaded.
                if (itemModel != null && itemModel.crmContact != null) {
                    if ("1".equals(itemModel.crmContact.isAttention)) {
                        setCancelFollow(itemModel.crmContact.id);
                    } else {
                        setFollow(itemModel.crmContact.id);
                    }
                }
                break;
            case R.id.callPhone://拨打电话
                if (itemModel != null) {
                    if (itemModel.crmContact != null) {
                        // A call dialog opens only for a non-empty phone; each missing level shows
                        // the same "没有联系人信息" toast.
                        if (!StringUtils.isEmpty(itemModel.crmContact.tel)) {
                            CallPhoneDialog callPhoneDialog = new CallPhoneDialog(this, itemModel.crmContact.tel);
                            callPhoneDialog.tipShow(null);
                        } else {
                            ToastUtil.showToast(CrmCusLianXiRenDetailActivity.this, "没有联系人信息");
                        }
                    } else {
                        ToastUtil.showToast(CrmCusLianXiRenDetailActivity.this, "没有联系人信息");
                    }
                } else {
                    ToastUtil.showToast(CrmCusLianXiRenDetailActivity.this, "没有联系人信息");
                }

                break;
            case R.id.genjin_record://联系人跟进记录
                // itemModel is passed as it is, so it may still be null if the detail has not
                // loaded yet.
                startActivity(new Intent(this, CreateCrmLianXiRenGenjinActivity.class).putExtra("item", itemModel));
                break;
            case R.id.linear_creat_task://添加跟进任务
                // Without permission, a hint dialog is shown instead; its callback is empty, so
                // closing it does nothing else.
                if (isjurisdictionl) {
                    if (itemModel == null || itemModel.crmContact == null) {
                        ToastUtil.showToast(CrmCusLianXiRenDetailActivity.this, "没有联系人信息");
                        break;
                    }
                    // Passes the loaded model and the contact's customerId to the task creation
                    // screen.
                    startActivity(new Intent(this, CreateCrmCusGenjinTaskActivity.class).putExtra("item", itemModel)
                            .putExtra("customerId", itemModel.crmContact.customerId));
                } else {
                    HintDialog hintDialog = new HintDialog(context, "请在网页端的左侧菜单【系统设置->工作板设置】中设置工作板", false);
                    hintDialog.tipShow(new BaseDialog.TipCallBack() {
                        @Override
                        public void tipCallBack(Object result) {
                        }
                    });
                }

                break;
            case R.id.Image_updata:
                Intent it = new Intent(this, NewContactsActivity.class);
                // Editing needs at least one contact class. The contact fields are copied into a
                // ContactItemModel, and the first class id is sent together with option "3".
                if(itemModel != null && itemModel.crmContactClassContact != null && itemModel.crmContactClassContact.size() > 0){
                    ContactItemModel contactItemModel = new ContactItemModel();
                    contactItemModel.crmContactRes = itemModel.crmContactRes;
                    contactItemModel.crmContact = itemModel.crmContact;
                    contactItemModel.crmContactAddress = itemModel.crmContactAddress;
                    contactItemModel.crmContactAddressCount = itemModel.crmContactAddressCount;
                    contactItemModel.crmContactType = itemModel.crmContactType;
                    contactItemModel.crmContactTypeCount = itemModel.crmContactTypeCount;
                    contactItemModel.appUploadFile = itemModel.appUploadFile;
                    contactItemModel.appUploadImg = itemModel.appUploadImg;
                    it.putExtra("contactItemModel",contactItemModel);
                    //客户联系人类型id
                    it.putExtra("contactclassid",itemModel.crmContactClassContact.get(0).contactClassId);
                    it.putExtra("option","3");
                    startActivity(it);
                }else{
                    ToastUtil.showToast(context,"数据异常");
                }

                break;
            default:
                break;
        }
    }

    /**
     * 是否有添加任务的权限
     */
    private void setJurisdictio() {
        Map<String, String> params = InstantMessageApplication.instance.getParams_2();
        // Sends only the shared base parameters; the answer does not depend on this contact.
        new Request<BaseResponse>().loadDataPost(HttpConfig.CRM_CUS_FOLLOWUP_JURISDICTION, BaseResponse.class, params, new Request.OnNetWorkListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse object) {
                if (object != null) {
                    // A valid response grants task creation, and any invalid one denies it without
                    // a message.
                    isjurisdictionl = object.isVaild();
                } else {
                    isjurisdictionl = false;
                    ToastUtil.getInstance(CrmCusLianXiRenDetailActivity.this).show("网络请求失败");
                }
            }

            @Override
            public void onError() {
                isjurisdictionl = false;
                ToastUtil.getInstance(CrmCusLianXiRenDetailActivity.this).show("网络请求失败");
            }
        });

    }
}
