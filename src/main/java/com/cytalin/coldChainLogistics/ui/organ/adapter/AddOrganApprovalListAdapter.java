/*
 * Lists requests from members to join an organisation, with a photo, name and "request to join"
 * text for each one. A row whose status is "0" shows refuse and approve buttons. Any other status
 * hides the buttons and shows a result label. Each button sends a request for that application. On
 * a valid response, the item's status becomes "2" (refused) or "1" (approved), an
 * update_shenqing_shenpi_list event is posted, and the list redraws, so the row switches to its
 * label. Any failure shows a toast and leaves the item unchanged.
 */
package com.cytalin.coldChainLogistics.ui.organ.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.app.InstantMessageApplication;
import com.cytalin.coldChainLogistics.base.BaseResponse;
import com.cytalin.coldChainLogistics.base.EventBusObject;
import com.cytalin.coldChainLogistics.base.MyBaseAdapter;
import com.cytalin.coldChainLogistics.base.utils.ViewHolder;
import com.cytalin.coldChainLogistics.config.HttpConfig;
import com.cytalin.coldChainLogistics.library.customview.ToastUtil;
import com.cytalin.coldChainLogistics.network.Request;
import com.cytalin.coldChainLogistics.ui.organ.bean.MemApply;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

import java.util.Map;

public class AddOrganApprovalListAdapter extends MyBaseAdapter<MemApply> {

    public AddOrganApprovalListAdapter(Context context) {
        super(context);
    }

    @Override
    public View convertToView(int position, View convertView, ViewGroup parent) {
        if (null == convertView) {
            convertView = mInflater.inflate(R.layout.add_organ_approval_list_item, null);
        }
        ImageView iv_approval_user_avator = ViewHolder.get(convertView, R.id.iv_approval_user_avator);
        TextView tv_approval_user_name = ViewHolder.get(convertView, R.id.tv_approval_user_name);
        TextView tv_approval_content = ViewHolder.get(convertView, R.id.tv_approval_content);
        final TextView add_mem_cancel = ViewHolder.get(convertView, R.id.add_mem_cancel);
        final TextView add_mem_add_status = ViewHolder.get(convertView, R.id.add_mem_add_status);
        final TextView add_mem_pass = ViewHolder.get(convertView, R.id.add_mem_pass);

        final MemApply mem = getItem(position);

        // The avatar is loaded by URL with the application's shared user-logo display options.
        ImageLoader.getInstance().displayImage(mem.getPhotoPath(), iv_approval_user_avator, InstantMessageApplication.userLogoDisplayImgOption);
        tv_approval_user_name.setText(mem.getRealName());
        tv_approval_content.setText("请求加入“" + mem.getOrganName() + "”");
        String status = mem.getStatus();
        // Status "0" is the only state that offers actions. Both buttons appear and the result
        // label is hidden.
        if ("0".equals(status)) {
            add_mem_cancel.setVisibility(View.VISIBLE);
            add_mem_pass.setVisibility(View.VISIBLE);
            add_mem_add_status.setVisibility(View.GONE);
        } else {
            add_mem_add_status.setVisibility(View.VISIBLE);
            add_mem_cancel.setVisibility(View.GONE);
            add_mem_pass.setVisibility(View.GONE);
            // Status "1" is labelled approved and "2" refused.
            if ("1".equals(status)) {
                add_mem_add_status.setText("通过");
            } else if ("2".equals(status)) {
                add_mem_add_status.setText("拒绝");
            }
        }
        // The listener captures this position's mem, so a click always acts on the item currently
        // shown in the row.
        add_mem_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addMemCancel(mem);
            }
        });
        add_mem_pass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addMemPass(mem);
            }
        });
        return convertView;
    }

    /**
     * 通过加入申请
     */
    private void addMemPass(final MemApply mem) {
        Map<String, String> params = InstantMessageApplication.getInstance().getParams_2();
        params.remove("token");
        params.put("organId", mem.getOrganId());//组织id
        params.put("memberId", mem.getMemberId());
        params.put("keyId", mem.getKeyId());//申请id
        Request request = new Request();
        request.loadDataByPathGet(HttpConfig.ORGAN_ADD_MEM_PASS, BaseResponse.class, params, null, null, new Request.OnNetWorkListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse object) {
                if (null != object) {
                    if (object.isVaild()) {
                        // The status is changed locally rather than reloaded, and
                        // notifyDataSetChanged redraws the row with its approved label. The event
                        // lets other subscribers refresh their own lists.
                        mem.setStatus("1");
                        EventBus.getDefault().post(new EventBusObject("update_shenqing_shenpi_list"));
                        notifyDataSetChanged();
                    } else {
                        // The cast needs the adapter to be built with an Activity context; any
                        // other context throws ClassCastException here.
                        ToastUtil.getInstance((Activity) mContext).show("请求失败");
                    }
                } else {
                    ToastUtil.getInstance((Activity) mContext).show("请求失败");
                }
            }

            @Override
            public void onError() {
                ToastUtil.getInstance((Activity) mContext).show("请求失败");
            }
        });
    }

    /**
     * 拒绝加入申请
     */
    private void addMemCancel(final MemApply mem) {
        Map<String, String> params = InstantMessageApplication.getInstance().getParams_2();
        params.remove("token");
        params.put("organId", mem.getOrganId());//组织id
        params.put("memberId", mem.getMemberId());
        params.put("keyId", mem.getKeyId());//申请id
        Request request = new Request();
        request.loadDataByPathGet(HttpConfig.ORGAN_ADD_MEM_CANCEL, BaseResponse.class, params, null, null, new Request.OnNetWorkListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse object) {
                if (null != object) {
                    if (object.isVaild()) {
                        mem.setStatus("2");
                        EventBus.getDefault().post(new EventBusObject("update_shenqing_shenpi_list"));
                        notifyDataSetChanged();
                    } else {
                        ToastUtil.getInstance((Activity) mContext).show("请求失败");
                    }
                } else {
                    ToastUtil.getInstance((Activity) mContext).show("请求失败");
                }
            }

            @Override
            public void onError() {
                ToastUtil.getInstance((Activity) mContext).show("请求失败");
            }
        });
    }
}
