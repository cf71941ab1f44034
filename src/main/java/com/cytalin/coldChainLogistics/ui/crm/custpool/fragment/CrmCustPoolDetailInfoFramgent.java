/*
 * Shows the detail of one pool customer, identified by keyid from the base class, as a scrollable
 * page under a shared collapsing header. onCreateView inflates the layout, binds the views in
 * initView and then posts the detail request. onsuccess binds the response into the name, label,
 * address, contact and follow-up group rows, and keeps the model for the click handlers that open
 * list and detail screens. Scroll changes are passed on with this tab's index to the base class's
 * holder. EventBus events resize the header spacer or reload the detail; registration happens in
 * onCreate and is undone in onDestroy.
 */
package com.cytalin.coldChainLogistics.ui.crm.custpool.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.app.InstantMessageApplication;
import com.cytalin.coldChainLogistics.base.EventBusObject;
import com.cytalin.coldChainLogistics.base.utils.DisplayUtil;
import com.cytalin.coldChainLogistics.base.utils.StringUtils;
import com.cytalin.coldChainLogistics.config.HttpConfig;
import com.cytalin.coldChainLogistics.network.Request;
import com.cytalin.coldChainLogistics.ui.crm.cust.activity.CrmCusFollowUpGroupListActivity;
import com.cytalin.coldChainLogistics.ui.crm.custpool.activity.CrmCustPoolCusAddressListActivity;
import com.cytalin.coldChainLogistics.ui.crm.custpool.activity.CrmCustPoolCusAllContactActivity;
import com.cytalin.coldChainLogistics.ui.crm.custpool.activity.CrmCustPoolCusBasicInfoDetailActivity;
import com.cytalin.coldChainLogistics.ui.crm.custpool.activity.CrmCustPoolCustomerDetailActivity;
import com.cytalin.coldChainLogistics.ui.crm.fragment.BaseCustomManagerFragment;
import com.cytalin.coldChainLogistics.ui.crm.model.DanweiItemModel;
import com.cytalin.coldChainLogistics.ui.crm.view.CrmAddAddressView;
import com.cytalin.coldChainLogistics.ui.crm.view.CrmAddContactView;
import com.cytalin.coldChainLogistics.ui.crm.view.CrmDetailInfoScrollview;
import com.cytalin.coldChainLogistics.ui.crm.view.CrmGenjinGroupView;
import com.cytalin.easemob.chatuidemo.activity.UserProfileActivity;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.Map;

/**
 * Implements the custom scroll view's listener so its offsets can be forwarded to the tab holder,
 * and OnClickListener for the four section links.
 */
public class CrmCustPoolDetailInfoFramgent extends BaseCustomManagerFragment implements View.OnClickListener,CrmDetailInfoScrollview.ScrollViewListener{
    /**
     * Root view inflated in onCreateView; initView looks up every child from it, so it must be set
     * first.
     */
    private View v ;

    /**
     * Top view of the scroll content whose height is kept equal to the header height published by
     * the hosting activity.
     */
    private View headerView  ;
    private CrmDetailInfoScrollview scrollview ;

    private TextView text_addresscount,text_contact;
    private TextView text_costomername;
    private LinearLayout linear_company_nature,linear_company_scale,linear_status,linear_address,linear_contact,linear_custpool_genjingroup;
    private TextView text_naturelabel,text_scalelabel,text_customerstatelabel,text_customersrclabel,text_intimacylabel,text_creditlabel;
    private LinearLayout linearGroup,linear_group_join;
    /**
     * Index of this page among the tabs, read from the "position" argument and sent with each
     * scroll offset so the holder knows which page scrolled.
     */
    private int mPosition;
    /**
     * Last valid detail response; it stays null until one arrives, which is why the follow-up
     * group click checks it.
     */
    private DanweiItemModel itemModel ;
    /**
     * No-argument constructor, which Android uses when it recreates a fragment.
     */
    public CrmCustPoolDetailInfoFramgent(){
    }


    /**
     * Passes the tab title and customer id to the base class; keyid is later sent as customerId in
     * the request and in every intent.
     */
    public CrmCustPoolDetailInfoFramgent(String title, String keyid){
        super(title,keyid);
    }


    @Override
    public String getTitle(){
        return title;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The caller must supply a "position" argument holding this tab's index.
        mPosition = getArguments().getInt("position");
        // Registering here, paired with unregister in onDestroy, keeps the fragment receiving
        // header and reload events even while its view is rebuilt.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the container's layout params are not applied to the root.
        v = View.inflate(getActivity(), R.layout.fragment_crm_custpool_detail_info_layout, null);
        initView();
        // The request starts only after initView has bound the views that the callback writes to.
        setCrmCusDeatail();

        return v;
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    private void initView(){
        headerView = v.findViewById(R.id.headerView);
        v.findViewById(R.id.seeMoreInfo).setOnClickListener(this);

        linear_custpool_genjingroup = (LinearLayout)v.findViewById(R.id.linear_custpool_genjingroup);

        linearGroup = (LinearLayout)v.findViewById(R.id.linear_group); // 负责人
        linear_group_join = (LinearLayout)v.findViewById(R.id.linear_group_join); // 参与人

        text_costomername = (TextView)v.findViewById(R.id.text_costomername);
        linear_company_nature = (LinearLayout)v.findViewById(R.id.linear_company_nature);
        text_naturelabel = (TextView)v.findViewById(R.id.text_naturelabel);
        linear_company_scale = (LinearLayout)v.findViewById(R.id.linear_company_scale);
        text_scalelabel = (TextView)v.findViewById(R.id.text_scalelabel);
        linear_status = (LinearLayout)v.findViewById(R.id.linear_status);
        text_customerstatelabel = (TextView)v.findViewById(R.id.text_customerstatelabel);
        text_customersrclabel = (TextView)v.findViewById(R.id.text_customersrclabel);
        text_intimacylabel = (TextView)v.findViewById(R.id.text_intimacylabel);
        text_creditlabel = (TextView)v.findViewById(R.id.text_creditlabel);
        linear_address = (LinearLayout)v.findViewById(R.id.linear_address);
        linear_contact = (LinearLayout)v.findViewById(R.id.linear_contact);
        text_addresscount = (TextView)v.findViewById(R.id.text_addresscount);
        text_contact = (TextView)v.findViewById(R.id.text_contact);
        scrollview = (CrmDetailInfoScrollview)v.findViewById(R.id.scrollView);
        scrollview.setOverScrollMode(View.OVER_SCROLL_NEVER);
        v.findViewById(R.id.contactAll).setOnClickListener(this);
        v.findViewById(R.id.addressinfo).setOnClickListener(this);
        v.findViewById(R.id.allGenjinGroup).setOnClickListener(this);

        // Routes every scroll of this page to onScrollChanged.
        scrollview.setScrollViewListener(this);
        ViewGroup.LayoutParams params = headerView.getLayoutParams();
        // The spacer takes the header height held in a static field of the detail activity; later
        // changes arrive through onEventMainThread.
        params.height = CrmCustPoolCustomerDetailActivity.mHeaderHeight;
    }

    @Override
    public void onClick(View view) {
        // Each branch opens a screen keyed by the same customer id.
        switch (view.getId()){
            case R.id.addressinfo:
                Intent addressIntent = new Intent(getActivity(),CrmCustPoolCusAddressListActivity.class) ;
                addressIntent.putExtra("customerId",keyid);
                getActivity().startActivity(addressIntent);
                break ;
            case R.id.seeMoreInfo:
                Intent seeIntent = new Intent(getActivity(), CrmCustPoolCusBasicInfoDetailActivity.class);
                // Passes the whole loaded model, which is null if no valid detail has arrived yet.
                seeIntent.putExtra("model", itemModel);
                seeIntent.putExtra("customerId",keyid);
                getActivity().startActivity(seeIntent);
                break;
            case R.id.contactAll:
               getActivity().startActivity(new Intent(getActivity(), CrmCustPoolCusAllContactActivity.class).putExtra("customerId",keyid));
                break ;
            case R.id.allGenjinGroup:
                // Without a loaded model there is no contact list to pass, so the tap does
                // nothing.
                if (itemModel == null) {
                    break ;
                }
                // The cast needs the contact list to be Serializable at run time, otherwise it
                // throws.
                getActivity().startActivity(new Intent(getActivity(), CrmCusFollowUpGroupListActivity.class).putExtra("list",(Serializable)itemModel.contactList));
                break ;
        }
    }

    @Override
    public void adjustScroll(int scrollHeight) {
        // Called through the base class to line this page up with the shared header; scrolls the
        // content to the negated given height.
        scrollview.scrollTo(0,-scrollHeight);
    }

    @Override
    public void onScroll(View view, int scrollY, int pagePosition) {
    }

    @Override
    public void onScrollChanged(ScrollView scrollView, int x, int y, int oldx, int oldy) {
        // The holder is kept by the base class and may be unset; when present it receives the
        // vertical offset y and this page's index.
        if (mScrollTabHolder != null){
            mScrollTabHolder.onScroll(scrollView, y, mPosition);
        }

    }

    /**
     * Posts the customer id with the common params from the application and routes both outcomes
     * into onsuccess; an error passes null, which leaves the page as it was.
     */
    private void setCrmCusDeatail(){
        Map<String, String> params = InstantMessageApplication.getInstance().getParams_2();
        params.put("customerId", keyid);
        new Request<DanweiItemModel>().loadDataPost(HttpConfig.CRM_DANWEI_CUS_CATEGORY_DETAIL, DanweiItemModel.class, params, new Request.OnNetWorkListener<DanweiItemModel>() {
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
     * Binds a detail response into the views. Nothing happens when the fragment has no activity,
     * the model is null or isVaild is false, so an earlier successful binding stays on screen.
     */
    private void onsuccess(DanweiItemModel model){
        // A response that arrives after the fragment detached has no context for building views.
        if(getActivity() == null){
            return;
        }
        if(model != null){
            if(model.isVaild()){
                // Kept for the click handlers.
                itemModel = model ;
                text_costomername.setText(model.crmCustomer.customerName);
                // Nature, scale and state rows are hidden when their label is empty, while source,
                // intimacy and credit always show and fall back to a fixed placeholder text.
                if(!StringUtils.isEmpty(model.crmCustomer.natureLabel)){
                    linear_company_nature.setVisibility(View.VISIBLE);
                    text_naturelabel.setText(model.crmCustomer.natureLabel);
                }else{
                    linear_company_nature.setVisibility(View.GONE);
                }

                if(!StringUtils.isEmpty(model.crmCustomer.scaleLabel)){
                    linear_company_scale.setVisibility(View.VISIBLE);
                    text_scalelabel.setText(model.crmCustomer.scaleLabel);
                }else{
                    linear_company_scale.setVisibility(View.GONE);
                }


                if(!StringUtils.isEmpty(model.crmCustomer.customerStateLabel)){
                    linear_status.setVisibility(View.VISIBLE);
                    text_customerstatelabel.setText(model.crmCustomer.customerStateLabel);
                }else{
                    linear_status.setVisibility(View.GONE);
                }
                if(!StringUtils.isEmpty(model.crmCustomer.customerSrcLabel)){
                    text_customersrclabel.setText(model.crmCustomer.customerSrcLabel);
                }else{
                    text_customersrclabel.setText("暂无");
                }
                if(!StringUtils.isEmpty(model.crmCustomer.intimacyLabel)){
                    text_intimacylabel.setText(model.crmCustomer.intimacyLabel);
                }else{
                    text_intimacylabel.setText("暂无");
                }
                if(!StringUtils.isEmpty(model.crmCustomer.creditLabel)){
                    text_creditlabel.setText(model.crmCustomer.creditLabel);
                }else{
                    text_creditlabel.setText("暂无");
                }
                // Clearing first makes a reload replace the rows rather than append to them.
                linear_address.removeAllViews();
                // With no addresses the section stays empty and the count text keeps whatever it
                // showed before.
                if(model.crmOrganCustomerAddr != null && model.crmOrganCustomerAddr.size()> 0){
                    text_addresscount.setText("查看全部地址信息("+model.crmOrganCustomerAddr.size()+")");
                    for (int i = 0; i < model.crmOrganCustomerAddr.size(); i++) {
                        CrmAddAddressView view = new CrmAddAddressView(getActivity());
                        view.SetText(model.crmOrganCustomerAddr.get(i).provinceName,model.crmOrganCustomerAddr.get(i).cityName,model.crmOrganCustomerAddr.get(i).districtName,model.crmOrganCustomerAddr.get(i).address);
                        view.setDefaultFlag(model.crmOrganCustomerAddr.get(i).defaultFlag);
                        // A divider goes before every address except the first, so n addresses add
                        // n-1 lines; for 3 addresses the children are address, line, address,
                        // line, address.
                        if (i > 0) {
                            View line = new View(getActivity());
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
                            int top = DisplayUtil.dip2px(getActivity(), 10f);
                            int left = DisplayUtil.dip2px(getActivity(), 20f);
                            params.setMargins(left, top, 0, top);
                            line.setBackgroundColor(getResources().getColor(R.color.gray1));
                            line.setLayoutParams(params);
                            linear_address.addView(line);
                        }

                        linear_address.addView(view);
                    }
                }

                // Cleared for the same reason as the address list; contacts get the same divider
                // layout.
                linear_contact.removeAllViews();
                if(model.contactList != null && model.contactList.size()> 0){
                    text_contact.setText("查看全部联系人信息("+model.contactList.size()+")");
                    for (int x = 0; x < model.contactList.size(); x++) {
                        CrmAddContactView view = new CrmAddContactView(getActivity());
                        view.SetText(model.contactList.get(x).contactName,model.contactList.get(x).contactAlias,model.contactList.get(x).dept,model.contactList.get(x).roleLabel,model.contactList.get(x).tel);

                        if (x > 0) {
                            View line = new View(getActivity());
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
                            int top = DisplayUtil.dip2px(getActivity(), 10f);
                            int left = DisplayUtil.dip2px(getActivity(), 20f);
                            params.setMargins(left, top, 0, top);
                            line.setBackgroundColor(getResources().getColor(R.color.gray1));
                            line.setLayoutParams(params);
                            linear_contact.addView(line);
                        }

                        // Only the exact string "1" marks the default contact; null or any other
                        // value maps to "0".
                        if ("1".equals(model.contactList.get(x).isDefault)) {
                            view.setDefaultFlag("1");
                        } else {
                            view.setDefaultFlag("0");
                        }
                        linear_contact.addView(view);
                    }
                }
                linearGroup.removeAllViews();
                //负责人
                if(!StringUtils.isEmpty(model.crmCustomer.ownerName)){
                    CrmGenjinGroupView genjinGroupView = new CrmGenjinGroupView(getActivity());
                    genjinGroupView.setTopText("负责人");
                    genjinGroupView.setBottomText(model.crmCustomer.ownerName);
                    genjinGroupView.setMiddleImg(model.crmCustomer.photoPath);
                    linearGroup.addView(genjinGroupView);
                }
                linear_group_join.removeAllViews();
                //参与人
                for (int x = 0; x < model.crmCustomerOwnerList.size(); x++) {
                    // Declared final so the click listener can read this participant's id.
                    final DanweiItemModel.CrmCustomerOwner joinUser = model.crmCustomerOwnerList.get(x);
                    CrmGenjinGroupView genjinJoinUserGroupView = new CrmGenjinGroupView(getActivity());
                    if (x == 0) {
                        genjinJoinUserGroupView.setTopText("参与人");
                    }
                    genjinJoinUserGroupView.setBottomText(joinUser.realName);
                    genjinJoinUserGroupView.setMiddleImg(joinUser.photoPath);
                    genjinJoinUserGroupView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent();
                            intent.setClass(getActivity(), UserProfileActivity.class);
                            // The profile screen is keyed by the participant id.
                            intent.putExtra("keyid", joinUser.participant);
                            startActivity(intent);

                        }
                    });
                    linear_group_join.addView(genjinJoinUserGroupView);
                }
                // The whole follow-up group block is hidden when neither an owner nor any
                // participant was added.
                if(linearGroup.getChildCount() + linear_group_join.getChildCount() >0){
                    linear_custpool_genjingroup.setVisibility(View.VISIBLE);
                }else {
                    linear_custpool_genjingroup.setVisibility(View.GONE);
                }

            }

        }
    }
    /**
     * Called by EventBus on the main thread. A header-height event resizes the spacer and
     * reapplies its params; an update event requests the detail again.
     */
    public void onEventMainThread(EventBusObject event){
        if ("crm_cus_detail_setting_header_height".equals(event.getType())) {
            try {
                // A non-Integer payload throws ClassCastException and a null one throws
                // NullPointerException on unboxing; both are caught and printed, leaving the
                // height unchanged.
                int height = (Integer) event.getObject();
                // The view may not exist yet, since registration happens in onCreate, before
                // onCreateView.
                if (null != headerView) {
                    ViewGroup.LayoutParams params = headerView.getLayoutParams();
                    params.height = height;
                    headerView.setLayoutParams(params);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if ("update_crm_cus_detail_info".equals(event.getType())) {
            setCrmCusDeatail();
        }
    }
}
