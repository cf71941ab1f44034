/*
 * Shows a customer's addresses, each with its street, a "province|city" line, a default marker and
 * a delete icon. It also sends server requests to make an address the default or to delete it.
 * Both actions are blocked when from is "2", and setting a default is skipped for an address whose
 * defaultFlag is already "1". Requests are POSTed with the parameter map from getParams_2. A valid
 * reply posts the "update_crm_cus_detail_info" EventBus event instead of editing the list here, so
 * rows change only after a subscriber reloads the data. Toasts cast mContext to Activity, so the
 * adapter must be built with an Activity context.
 */
package com.cytalin.coldChainLogistics.ui.crm.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.app.InstantMessageApplication;
import com.cytalin.coldChainLogistics.base.BaseResponse;
import com.cytalin.coldChainLogistics.base.EventBusObject;
import com.cytalin.coldChainLogistics.base.MyBaseAdapter;
import com.cytalin.coldChainLogistics.base.utils.DisplayUtil;
import com.cytalin.coldChainLogistics.base.utils.ViewHolder;
import com.cytalin.coldChainLogistics.config.HttpConfig;
import com.cytalin.coldChainLogistics.library.customview.ToastUtil;
import com.cytalin.coldChainLogistics.network.Request;
import com.cytalin.coldChainLogistics.ui.crm.model.DanweiItemModel;

import de.greenrobot.event.EventBus;

import java.util.Map;

public class AllAddressAdapter extends MyBaseAdapter<DanweiItemModel.CrmOrganCustomerAddr> {

    /**
     * The customer whose default address is changed; it must be set through setCustomerId before a
     * default tap, because it is sent as is.
     */
    private String customerId;
    /**
     * Mode flag, read only in the click handlers; "2" makes both the default tap and the delete
     * tap do nothing.
     */
    private String from;
    public void setFrom(String from) {
        this.from = from;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public AllAddressAdapter(Context context) {
        super(context);
    }

    /**
     * Recycled rows are reused, and ViewHolder.get finds each child by id on the row view.
     */
    @Override
    public View convertToView(int position, View contentView, ViewGroup parent) {
        if (contentView == null){
            contentView = View.inflate(mContext, R.layout.item_all_address, null);
        }
        TextView text_address = ViewHolder.get(contentView, R.id.text_address);
        TextView text_province_city = ViewHolder.get(contentView, R.id.text_province_city);
        TextView addressDefault = ViewHolder.get(contentView, R.id.addressDefault);
        ImageView delete = ViewHolder.get(contentView, R.id.delete);
        final DanweiItemModel.CrmOrganCustomerAddr address = getItem(position);
        text_address.setText(address.address);
        // Joins the two names with a bar, so provinceName "A" and cityName "B" give "A|B"; string
        // concatenation turns a null name into the text "null".
        text_province_city.setText(address.provinceName+"|"+address.cityName);
        // defaultFlag "1" marks the default address; any other value, null included, gets the
        // normal icon and the set-default label.
        if ("1".equals(address.defaultFlag)){
            Drawable nav_up = mContext.getResources().getDrawable(R.drawable.crm_addr_pressed);
            // 这一步必须要做,否则不会显示.
            nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
            addressDefault.setCompoundDrawables(nav_up, null, null, null);
            addressDefault.setCompoundDrawablePadding(DisplayUtil.dip2px(mContext, 5));
            addressDefault.setText("默认地址");
        }else {
            Drawable nav_up = mContext.getResources().getDrawable(R.drawable.crm_addr_normal);
            // 这一步必须要做,否则不会显示.
            nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
            addressDefault.setCompoundDrawables(nav_up, null, null, null);
            addressDefault.setCompoundDrawablePadding(DisplayUtil.dip2px(mContext, 5));
            addressDefault.setText("设置默认地址");
        }
        addressDefault.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For example, from "1" with defaultFlag "0" sends the request, while from "2", or
                // an address already flagged "1", does nothing.
                if (!"2".equals(from) && !"1".equals(address.defaultFlag)){
                    setDefaultAddr(customerId,address.id);
                }
            }
        });
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!"2".equals(from)){
                    deleteAddr(address.id);
                }
            }
        });
        return contentView;
    }

    //删除地址
    private void deleteAddr(String addrId){
        // Sends addrId to the delete endpoint. The reply is handled by deleteSuccess, and a
        // network error only shows a toast.
        Map<String, String> params = InstantMessageApplication.getInstance().getParams_2();
        params.put("addrId",addrId);
        new Request<BaseResponse>().loadDataPost(HttpConfig.CRM_DELETE_ADDR, BaseResponse.class, params, new Request.OnNetWorkListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse object) {
                deleteSuccess(object);
            }

            @Override
            public void onError() {
                ToastUtil.getInstance((Activity)mContext).show("数据请求失败");
            }
        });
    }

    /**
     * A null reply is ignored. A valid one shows a toast and posts the refresh event, and an
     * invalid one shows the server's message only when that message is non-empty.
     */
    private void deleteSuccess(BaseResponse obj){
        if (obj!=null){
            if (obj.isVaild()){
                ToastUtil.getInstance((Activity)mContext).show("删除成功");
                EventBus.getDefault().post(new EventBusObject("update_crm_cus_detail_info"));
            } else {
                if (!TextUtils.isEmpty(obj.getMsg())){
                    ToastUtil.getInstance((Activity)mContext).show(obj.getMsg());
                }
            }
        }
    }

    //修改默认地址
    private void setDefaultAddr(String customerId,String addrId){
        // Posts addrId together with customerId. On a valid reply the refresh event is posted
        // before the success toast, and a null reply does nothing.
        Map<String, String> params = InstantMessageApplication.getInstance().getParams_2();
        params.put("addrId",addrId);
        params.put("customerId",customerId);
        new Request<BaseResponse>().loadDataPost(HttpConfig.CRM_SET_DEFAULT_ADDR, BaseResponse.class, params, new Request.OnNetWorkListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse obj) {
                if (obj!=null){
                    if (obj.isVaild()){
                        EventBus.getDefault().post(new EventBusObject("update_crm_cus_detail_info"));
                        ToastUtil.getInstance((Activity)mContext).show("设置默认地址成功");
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
