/*
 * Shows a customer's contacts, each with name, alias, department and role, plus a marker that can
 * make the contact the default through a server request. A contact counts as default when
 * isDefault is "1". A tap sends a request only when from is not "2" and the contact is not already
 * the default. A valid reply posts the "update_crm_cus_detail_info" EventBus event and a toast,
 * but the list is not changed here, so the marker switches only after a subscriber reloads the
 * data. Toasts cast mContext to Activity, so an Activity context is required.
 */
package com.cytalin.coldChainLogistics.ui.crm.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.app.InstantMessageApplication;
import com.cytalin.coldChainLogistics.base.BaseResponse;
import com.cytalin.coldChainLogistics.base.EventBusObject;
import com.cytalin.coldChainLogistics.base.MyBaseAdapter;
import com.cytalin.coldChainLogistics.base.utils.DisplayUtil;
import com.cytalin.coldChainLogistics.base.utils.StringUtils;
import com.cytalin.coldChainLogistics.base.utils.ViewHolder;
import com.cytalin.coldChainLogistics.config.HttpConfig;
import com.cytalin.coldChainLogistics.library.customview.ToastUtil;
import com.cytalin.coldChainLogistics.network.Request;
import com.cytalin.coldChainLogistics.ui.crm.model.DanweiItemModel;

import de.greenrobot.event.EventBus;

import java.util.Map;

public class AllContactAdapter extends MyBaseAdapter<DanweiItemModel.CrmCusContact> {

    /**
     * Mode flag checked in the click handler; "2" makes taps on the default marker do nothing.
     */
    private String from;
    public void setFrom(String from) {
        this.from = from;
    }
    public AllContactAdapter(Context context) {
        super(context);
    }

    /**
     * The item is read before the row is inflated or reused, and ViewHolder.get then finds each
     * child by id on the row view.
     */
    @Override
    public View convertToView(int position, View contentView, ViewGroup parent) {
        final DanweiItemModel.CrmCusContact contact = getItem(position);
        if (contentView == null){
            contentView = View.inflate(mContext, R.layout.item_all_contact, null);
        }
        TextView tv_contact_name = ViewHolder.get(contentView, R.id.tv_contact_name);
        TextView level = ViewHolder.get(contentView, R.id.level);
        TextView dept = ViewHolder.get(contentView, R.id.dept);
        TextView rolelabel = ViewHolder.get(contentView, R.id.rolelabel);
        TextView contact_default = ViewHolder.get(contentView, R.id.contactDefault);
        View view_line = ViewHolder.get(contentView, R.id.view_line);
        tv_contact_name.setText(contact.contactName);
        level.setText(contact.contactAlias);
        // The separator between department and role shows only when both are non-empty; for
        // example, dept "Sales" with an empty roleLabel hides it.
        if (StringUtils.isEmpty(contact.dept)||StringUtils.isEmpty(contact.roleLabel)){
            view_line.setVisibility(View.GONE);
        }else {
            view_line.setVisibility(View.VISIBLE);
        }
        dept.setText(contact.dept);
        rolelabel.setText(contact.roleLabel);
        // isDefault "1" picks the default icon; any other value, null included, gets the normal
        // icon and the set-default label.
        if ("1".equals(contact.isDefault)){
            Drawable nav_up = mContext.getResources().getDrawable(R.drawable.crm_cont_def);
            // 这一步必须要做,否则不会显示.
            nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
            contact_default.setCompoundDrawables(nav_up, null, null, null);
            contact_default.setCompoundDrawablePadding(DisplayUtil.dip2px(mContext, 5));
            contact_default.setText("默认地址");
        }else {
            Drawable nav_up = mContext.getResources().getDrawable(R.drawable.crm_addr_normal);
            // 这一步必须要做,否则不会显示.
            nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
            contact_default.setCompoundDrawables(nav_up, null, null, null);
            contact_default.setCompoundDrawablePadding(DisplayUtil.dip2px(mContext, 5));
            contact_default.setText("设置默认地址");
        }
        // customerId comes from the contact itself rather than from an adapter field, so each row
        // sends its own customer's id.
        contact_default.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!"2".equals(from)&&!"1".equals(contact.isDefault)){
                    setDefaultContact(contact.customerId,contact.id);
                }
            }
        });
        return contentView;
    }

    //修改联系人默认
    private void setDefaultContact(String customerId,String contactId){
        // Posts contactId and customerId to the set-default endpoint. A null reply is ignored, an
        // invalid one shows the server message only when it is non-empty, and a network error
        // shows a generic failure toast.
        Map<String, String> params = InstantMessageApplication.getInstance().getParams_2();
        params.put("contactId",contactId);
        params.put("customerId",customerId);
        new Request<BaseResponse>().loadDataPost(HttpConfig.CRM_SET_DEFAULT_CONTACT, BaseResponse.class, params, new Request.OnNetWorkListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse obj) {
                if (obj!=null){
                    if (obj.isVaild()){
                        EventBus.getDefault().post(new EventBusObject("update_crm_cus_detail_info"));
                        ToastUtil.getInstance((Activity)mContext).show("设置默认联系人成功");
                    } else {
                        if (!TextUtils.isEmpty(obj.getMsg())){
                            ToastUtil.getInstance((Activity)mContext).show(obj.getMsg());
                        }
                    }
                }
            }

            @Override
            public void onError() {
                ToastUtil.getInstance((Activity)mContext).show("数据请求失败");
            }
        });
    }
}
