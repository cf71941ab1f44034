/*
 * Shows one customer's detail page as a scrollable tab. When the view is created, it posts
 * customerId to the detail endpoint, and a valid response fills the labels and rebuilds the
 * address, contact, owner and participant rows. The accepted response is kept in itemModel, which
 * onClick reads to pass data to the edit, address and contact screens. Scroll changes go to
 * mScrollTabHolder together with this page's position. EventBus events resize the header spacer or
 * trigger a reload; registration starts in onCreate and ends in onDestroy.
 */
package com.cytalin.coldChainLogistics.ui.crm.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.app.InstantMessageApplication;
import com.cytalin.coldChainLogistics.base.EventBusObject;
import com.cytalin.coldChainLogistics.base.utils.DisplayUtil;
import com.cytalin.coldChainLogistics.config.HttpConfig;
import com.cytalin.coldChainLogistics.network.Request;
import com.cytalin.coldChainLogistics.ui.crm.activity.CrmAddAddressActivity;
import com.cytalin.coldChainLogistics.ui.crm.activity.CrmAllAddressActivity;
import com.cytalin.coldChainLogistics.ui.crm.activity.CrmAllContactActivity;
import com.cytalin.coldChainLogistics.ui.crm.activity.CrmCusDetailActivity;
import com.cytalin.coldChainLogistics.ui.crm.activity.NewContactsActivity;
import com.cytalin.coldChainLogistics.ui.crm.activity.NewDanweiCustomerActivity;
import com.cytalin.coldChainLogistics.ui.crm.cust.activity.CrmCusFollowUpGroupListActivity;
import com.cytalin.coldChainLogistics.ui.crm.cust.activity.CrmCustCusBasicInfoDetailActivity;
import com.cytalin.coldChainLogistics.ui.crm.model.DanweiItemModel;
import com.cytalin.coldChainLogistics.ui.crm.view.CrmAddAddressView;
import com.cytalin.coldChainLogistics.ui.crm.view.CrmAddContactView;
import com.cytalin.coldChainLogistics.ui.crm.view.CrmDetailInfoScrollview;
import com.cytalin.coldChainLogistics.ui.crm.view.CrmGenjinGroupView;
import com.cytalin.easemob.chatuidemo.activity.UserProfileActivity;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 客户详情
 */
public class CrmCusDetailInfoFramgent extends BaseCustomManagerFragment
        implements View.OnClickListener,
        CrmDetailInfoScrollview.ScrollViewListener {

    public CrmCusDetailInfoFramgent() {
        super();
    }

    public CrmCusDetailInfoFramgent(String title, String keyId) {
        super(title, keyId);
    }

    public CrmCusDetailInfoFramgent(String title, String keyId, String index) {
        super(title, keyId, index);
    }

    @Override
    public String getTitle() {
        return title;
    }

    /**
     * scrollView
     */
    private CrmDetailInfoScrollview scrollview;

    /**
     * 页面position
     */
    private int mPosition;
    /**
     * Root view inflated in onCreateView; initView and every view lookup read from it, so initView
     * must run after inflation.
     */
    private View v;
    private View headerView;
    private LinearLayout linearGroup, linear_group_join;
    /**
     * Last response that passed isVaild; it stays null until onsuccess accepts one, so onClick
     * checks it before reading crmCustomer or the address list.
     */
    private DanweiItemModel itemModel;
    private TextView text_costomername, text_naturelabel, text_scalelabel, text_customerstatelabel, text_customersrclabel,
            text_intimacylabel, text_creditlabel, text_addresscount, text_contact;
    private LinearLayout linear_address, linear_contact;
    private ImageView addAddress;

    /**
     * Reads the page position from the arguments, so the fragment must be created with an
     * arguments bundle; a missing "position" key gives 0. Registering here lets onEventMainThread
     * receive header-height and refresh events.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPosition = getArguments().getInt("position");
        EventBus.getDefault().register(this);
    }

    /**
     * Inflates a fresh layout on each call, wires the views, then starts the detail request; the
     * request's callback fills the views that initView cached in fields.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        v = View.inflate(getActivity(), R.layout.fragment_crm_cus_detail_info_layout, null);
        initView();
        setCrmCusDeatail();
        return v;
    }

    /**
     * Pairs with the register call in onCreate, so the bus stops delivering events to this
     * fragment once it is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Caches the views that onsuccess fills and routes every clickable view to onClick; it depends
     * on v already being inflated.
     */
    private void initView() {
        v.findViewById(R.id.editInfo).setOnClickListener(this);
        headerView = v.findViewById(R.id.headerView);
        v.findViewById(R.id.seeMoreInfo).setOnClickListener(this);
        linearGroup = (LinearLayout) v.findViewById(R.id.linear_group);//负责人
        linear_group_join = (LinearLayout) v.findViewById(R.id.linear_group_join);//参与人

        text_costomername = (TextView) v.findViewById(R.id.text_costomername);//客户名称
        text_naturelabel = (TextView) v.findViewById(R.id.text_naturelabel);//客户性质
        text_scalelabel = (TextView) v.findViewById(R.id.text_scalelabel);//客户规模
        text_customerstatelabel = (TextView) v.findViewById(R.id.text_customerstatelabel);//客户现状
        text_customersrclabel = (TextView) v.findViewById(R.id.text_customersrclabel);//客户来源
        text_intimacylabel = (TextView) v.findViewById(R.id.text_intimacylabel);//亲密度指标
        text_creditlabel = (TextView) v.findViewById(R.id.text_creditlabel);//信用度指标
        linear_address = (LinearLayout) v.findViewById(R.id.linear_address);
        linear_contact = (LinearLayout) v.findViewById(R.id.linear_contact);
        text_addresscount = (TextView) v.findViewById(R.id.text_addresscount);
        text_contact = (TextView) v.findViewById(R.id.text_contact);
        scrollview = (CrmDetailInfoScrollview) v.findViewById(R.id.scrollView);
        // Turns off over-scroll so the content cannot be pulled past its ends.
        scrollview.setOverScrollMode(ScrollView.OVER_SCROLL_NEVER);
        v.findViewById(R.id.addContact).setOnClickListener(this);
        v.findViewById(R.id.contactAll).setOnClickListener(this);
        v.findViewById(R.id.addressinfo).setOnClickListener(this);
        v.findViewById(R.id.addAddress).setOnClickListener(this);
        v.findViewById(R.id.allGenjinGroup).setOnClickListener(this);
        // Scroll changes come back through onScrollChanged, which relays them to mScrollTabHolder.
        scrollview.setScrollViewListener(this);
        // Takes the spacer height from the value shared through CrmCusDetailActivity; later height
        // changes arrive through the header-height event.
        ViewGroup.LayoutParams lp = headerView.getLayoutParams();
        lp.height = CrmCusDetailActivity.mHeaderHeight;
    }

    /**
     * Dispatches on view id. An index of "2" blocks adding an address, editing and adding a
     * contact, but viewing the lists stays open.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.addAddress://添加地址
                // The literal is the receiver of equals, so a null index does not throw and is
                // treated like any value other than "2".
                if (!"2".equals(index)) {
                    getActivity().startActivity(new Intent(getActivity(), CrmAddAddressActivity.class).putExtra("customerId", keyid));
                }
                break;
            case R.id.addressinfo://查看全部地址
                if (itemModel == null) {
                    break;
                }
                Intent intents = new Intent(getActivity(), CrmAllAddressActivity.class);
                // The address list travels as a Serializable extra. It can only be read after a
                // valid response has set itemModel, so until then the tap does nothing.
                intents.putExtra("list", (Serializable) itemModel.crmOrganCustomerAddr);
                intents.putExtra("customerId", keyid);
                intents.putExtra("from", index);
                getActivity().startActivity(intents);
                break;
            case R.id.editInfo://编辑 基本信息
                // Needs itemModel so that the edit screen starts from the loaded record.
                if (!"2".equals(index) && itemModel != null) {
                    Intent temp = new Intent(getActivity(), NewDanweiCustomerActivity.class);
                    temp.putExtra("model", itemModel);
                    getActivity().startActivity(temp);
                }
                break;
            case R.id.seeMoreInfo://查看更多信息
                Intent seeIntent = new Intent(getActivity(), CrmCustCusBasicInfoDetailActivity.class);
                // itemModel may still be null here if no valid response has arrived yet; it is put
                // on the intent as it is.
                seeIntent.putExtra("model", itemModel);
                seeIntent.putExtra("customerId", keyid);
                getActivity().startActivity(seeIntent);
                break;
            case R.id.addContact://添加联系人
                // itemModel is required because the customer name passed to the new-contact screen
                // is read from its crmCustomer.
                if (!"2".equals(index) && itemModel != null) {
                    getActivity()
                            .startActivity(new Intent(getActivity(), NewContactsActivity.class)
                                    .putExtra("option", "2")
                                    .putExtra("customerId", keyid)
                                    .putExtra("customerName", itemModel.crmCustomer.customerName));
                }
                break;
            case R.id.contactAll://所有联系人
                getActivity().startActivity(new Intent(getActivity(), CrmAllContactActivity.class).putExtra("customerId", keyid).putExtra("from", index));
                break;
            case R.id.allGenjinGroup://跟进联系人 总入口
                // The owner entry is filled from itemModel when one is loaded and left blank
                // otherwise; the started screen receives only customerId and from.
                List<DanweiItemModel.CrmCustomerOwner> list = new ArrayList<DanweiItemModel.CrmCustomerOwner>();
                DanweiItemModel.CrmCustomerOwner owner = new DanweiItemModel.CrmCustomerOwner();
                if (itemModel != null) {
                    owner.participant = itemModel.crmCustomer.ownerId;
                    owner.photoPath = itemModel.crmCustomer.photoPath;
                    owner.realName = itemModel.crmCustomer.ownerName;
                }
                list.add(owner);
                getActivity().startActivity(new Intent(getActivity(), CrmCusFollowUpGroupListActivity.class).putExtra("customerId", keyid).putExtra("from", index));
                break;
            default:
                break;
        }
    }

    /**
     * The value is negated before scrolling; for example, a scrollHeight of -120 scrolls this view
     * to y=120.
     */
    @Override
    public void adjustScroll(int scrollHeight) {
        scrollview.scrollTo(0, -scrollHeight);
    }

    /**
     * Left empty; this page reports its scrolling through onScrollChanged instead.
     */
    @Override
    public void onScroll(View view, int scrollY, int pagePosition) {

    }

    /**
     * Forwards only the new vertical offset t together with mPosition, so the holder knows which
     * page scrolled; nothing is sent while no holder is attached.
     */
    @Override
    public void onScrollChanged(ScrollView scrollView, int l, int t, int oldl, int oldt) {
        if (mScrollTabHolder != null) {
            mScrollTabHolder.onScroll(scrollView, t, mPosition);
        }
    }

    /**
     * 客户详情信息
     */
    private void setCrmCusDeatail() {
        // Adds customerId to the application's base parameter map and posts it to the detail
        // endpoint. Both outcomes go to onsuccess, with null passed on error, so a failed load
        // leaves the current views as they were.
        Map<String, String> map = InstantMessageApplication.getInstance().getParams_2();
        map.put("customerId", keyid);
        new Request<DanweiItemModel>().loadDataPost(HttpConfig.CRM_DANWEI_CUS_CATEGORY_DETAIL, DanweiItemModel.class, map, new Request.OnNetWorkListener<DanweiItemModel>() {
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

    /**
     * Returns early when the fragment has no activity, because building child views needs a
     * Context. Only a non-null response that passes isVaild replaces itemModel and the views.
     */
    private void onsuccess(DanweiItemModel object) {
        if (getActivity() == null) {
            return;
        }
        if (object != null && object.isVaild()) {
            itemModel = object;
            text_costomername.setText(object.crmCustomer.customerName);
            text_naturelabel.setText(object.crmCustomer.natureLabel);
            text_scalelabel.setText(object.crmCustomer.scaleLabel);
            text_customerstatelabel.setText(object.crmCustomer.customerStateLabel);
            text_customersrclabel.setText(object.crmCustomer.customerSrcLabel);
            text_intimacylabel.setText(object.crmCustomer.intimacyLabel);
            text_creditlabel.setText(object.crmCustomer.creditLabel);
            //地址信息==========================================================
            linear_address.removeAllViews();
            // Each container is cleared before it is refilled, so a reload from the refresh event
            // does not append duplicate rows. With a null or empty address list, the container
            // stays empty and text_addresscount keeps its earlier text.
            if (object.crmOrganCustomerAddr != null && object.crmOrganCustomerAddr.size() > 0) {
                // For example, three addresses give the label 查看全部地址信息(3).
                text_addresscount.setText("查看全部地址信息(" + object.crmOrganCustomerAddr.size() + ")");
                for (int i = 0; i < object.crmOrganCustomerAddr.size(); i++) {
                    CrmAddAddressView addAddressView = new CrmAddAddressView(getActivity());
                    addAddressView.SetText(
                            object.crmOrganCustomerAddr.get(i).provinceName,
                            object.crmOrganCustomerAddr.get(i).cityName,
                            object.crmOrganCustomerAddr.get(i).districtName,
                            object.crmOrganCustomerAddr.get(i).address);

                    // Any defaultFlag other than "1", including null, is shown as non-default.
                    if ("1".equals(object.crmOrganCustomerAddr.get(i).defaultFlag)) {
                        addAddressView.setDefaultFlag("1");
                    } else {
                        addAddressView.setDefaultFlag("0");
                    }

                    // A divider goes before every row except the first, so n rows get n-1
                    // dividers. Each divider is a 1 px line with a 20 dp left margin and 10 dp
                    // above and below, converted to pixels by dip2px.
                    if (i > 0) {
                        View viw = new View(getActivity());
                        LinearLayout.LayoutParams parames = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 1);
                        int topBottom = DisplayUtil.dip2px(getActivity(), 10);
                        int leftRight = DisplayUtil.dip2px(getActivity(), 20);
                        parames.setMargins(leftRight, topBottom, 0, topBottom);
                        viw.setBackgroundColor(getResources().getColor(R.color.gray1));
                        viw.setLayoutParams(parames);
                        linear_address.addView(viw);
                    }

                    linear_address.addView(addAddressView);

                }
            }
            //联系人信息==========================================================
            linear_contact.removeAllViews();
            // Built the same way as the addresses: a count label, one row per contact, and
            // dividers between rows; isDefault "1" marks the default contact.
            if (object.contactList != null && object.contactList.size() > 0) {
                text_contact.setText("查看全部联系人信息(" + object.contactList.size() + ")");

                for (int i = 0; i < object.contactList.size(); i++) {
                    CrmAddContactView crmAddContactView = new CrmAddContactView(getActivity());
                    crmAddContactView.SetText(
                            object.contactList.get(i).contactName,
                            object.contactList.get(i).contactAlias,
                            object.contactList.get(i).dept,
                            object.contactList.get(i).roleLabel,
                            object.contactList.get(i).tel);


                    if (i > 0) {
                        View viw = new View(getActivity());
                        LinearLayout.LayoutParams parames = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 1);
                        int topBottom = DisplayUtil.dip2px(getActivity(), 10);
                        int leftRight = DisplayUtil.dip2px(getActivity(), 20);
                        parames.setMargins(leftRight, topBottom, 0, topBottom);
                        viw.setBackgroundColor(getResources().getColor(R.color.gray1));
                        viw.setLayoutParams(parames);
                        linear_contact.addView(viw);
                    }
                    //是否默认联系人
                    if ("1".equals(object.contactList.get(i).isDefault)) {
                        crmAddContactView.setDefaultFlag("1");
                    } else {
                        crmAddContactView.setDefaultFlag("0");
                    }
                    linear_contact.addView(crmAddContactView);

                }
            }

            //跟进组员===============================================================
            linearGroup.removeAllViews();//负责人
            // One owner tile, captioned 负责人, is built from crmCustomer's owner name and photo
            // path.
            CrmGenjinGroupView ownerGroupView = new CrmGenjinGroupView(getActivity());
            ownerGroupView.setTopText("负责人");
            ownerGroupView.setBottomText(object.crmCustomer.ownerName);
            ownerGroupView.setMiddleImg(object.crmCustomer.photoPath);
            linearGroup.addView(ownerGroupView);

            linear_group_join.removeAllViews();//参与人
            // Builds one tile per participant; only the first tile carries the 参与人 caption, so the
            // label appears once at the head of the row.
            for (int x = 0; x < object.crmCustomerOwnerList.size(); x++) {
                // Declared final so that the click listener below can capture this participant.
                final DanweiItemModel.CrmCustomerOwner joinUser = object.crmCustomerOwnerList.get(x);
                CrmGenjinGroupView crmGenjinGroupView = new CrmGenjinGroupView(getActivity());
                if (x == 0) {
                    crmGenjinGroupView.setTopText("参与人");
                }
                crmGenjinGroupView.setBottomText(joinUser.realName);
                crmGenjinGroupView.setMiddleImg(joinUser.photoPath);
                // Tapping a participant opens the user profile keyed by that participant's id.
                crmGenjinGroupView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent();
                        intent.setClass(getActivity(), UserProfileActivity.class);
                        intent.putExtra("keyid", joinUser.participant);//ID
                        startActivity(intent);
                    }
                });
                linear_group_join.addView(crmGenjinGroupView);
            }
        }

    }

    /**
     * EventBus calls this on the main thread for each posted EventBusObject; the type string
     * selects the action, and any other type is ignored.
     */
    public void onEventMainThread(EventBusObject event) {
        if ("crm_cus_detail_setting_header_height".equals(event.getType())) {//动态改变头height
            try {
                // The payload is cast to Integer; a payload of another type throws, and the
                // exception is caught and printed, which leaves the header unchanged.
                int height = (Integer) event.getObject();
                if (headerView != null) {
                    ViewGroup.LayoutParams lp = headerView.getLayoutParams();
                    lp.height = height;
                    // setLayoutParams is what applies the new height to the layout.
                    headerView.setLayoutParams(lp);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if ("update_crm_cus_detail_info".equals(event.getType())) {//刷新基本信息
            // Reloads the detail; onsuccess then clears and rebuilds each container from the new
            // response.
            setCrmCusDeatail();
        }
    }
}
