/*
 * Turns each friend application into a list row whose text and buttons depend on whether the
 * logged-in user sent or received it, and sends the accept or reject decision to the server.
 * convertToView compares getUserId_2 with the record's memberId for a sent request and with its
 * applyId for a received one. It then picks the message by status: "0" waiting, "1" friends, "2"
 * refused. The accept and reject buttons write the shared status field and call updatefriend. Its
 * reply goes to onfriendsuccess, which shows a toast on a valid reply and then tells the
 * registered Onupdatelistener so the owner can reload.
 */
package com.cytalin.coldChainLogistics.ui.friend.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.app.InstantMessageApplication;
import com.cytalin.coldChainLogistics.base.BaseResponse;
import com.cytalin.coldChainLogistics.base.MyBaseAdapter;
import com.cytalin.coldChainLogistics.library.customview.ToastUtil;
import com.cytalin.coldChainLogistics.network.Request;
import com.cytalin.coldChainLogistics.ui.friend.model.FriendMessage;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Map;

public class NewFriendAdapter extends MyBaseAdapter<FriendMessage> {
    /**
     * Used to inflate rows and, in onfriendsuccess, cast to Activity for the toast, so the adapter
     * must be built with an Activity.
     */
    private Context context;
    /**
     * Set by a button click just before updatefriend reads it: "1" to accept, "2" to reject; all
     * rows share it, so it only holds the latest click.
     */
    private String status;
    private Onupdatelistener onupdatelistener;

    public NewFriendAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public View convertToView(int position, View convertView, ViewGroup parent) {

        final ViewHolder holder;
        // Rows are recycled: a view is inflated and its children cached in a ViewHolder only when
        // convertView is null, and otherwise the cached holder is reused.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.row_invite_msg, null);
            holder.avator = (ImageView) convertView.findViewById(R.id.avatar);
            holder.reason = (TextView) convertView.findViewById(R.id.message);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.status = (TextView) convertView.findViewById(R.id.user_state);
            holder.user_disagree = (TextView) convertView.findViewById(R.id.user_disagree);
            holder.relat = (RelativeLayout) convertView.findViewById(R.id.relat);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final FriendMessage msg = getItem(position);
        // The current user is on the memberId side, so the row describes a request the user sent
        // and the accept/reject area relat is hidden in every state.
        if (InstantMessageApplication.getInstance().getUserId_2().equals(msg.getMemberId())) {
            if ("0".equals(msg.getStatus())) {
                holder.reason.setText("您申请加" + msg.getMemberName() + "为好友，等待对方接受中");
            } else if ("1".equals(msg.getStatus())) {
                holder.reason.setText("您与" + msg.getMemberName() + "已成为好友");
            } else if ("2".equals(msg.getStatus())) {
                holder.reason.setText("您申请加" + msg.getMemberName() + "为好友被拒绝");
            }
            holder.relat.setVisibility(View.GONE);
            holder.name.setText(msg.getMemberName());
            ImageLoader.getInstance().displayImage(msg.getMemberPhoto(), holder.avator, InstantMessageApplication.imgDisplayImgOption);
        } else if (InstantMessageApplication.getInstance().getUserId_2().equals(msg.getApplyId())) {
            holder.name.setText(msg.getMemberName());
            ImageLoader.getInstance().displayImage(msg.getApplyPhoto(), holder.avator, InstantMessageApplication.imgDisplayImgOption);
            if ("0".equals(msg.getStatus())) {
                holder.reason.setText(msg.getMemberName() + "申请加你为好友");
                holder.relat.setVisibility(View.VISIBLE);
            } else if ("1".equals(msg.getStatus())) {
                holder.reason.setText("您已接受" + msg.getMemberName() + "为好友");
                holder.relat.setVisibility(View.GONE);
            } else if ("2".equals(msg.getStatus())) {
                holder.reason.setText("您拒绝了" + msg.getMemberName() + "的好友请求");
                holder.relat.setVisibility(View.GONE);
            }
        }

        // Listeners are set on every bind, not only when a row is inflated, because a recycled row
        // must act on the msg at its current position.
        holder.status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                status = "1";
                updatefriend(msg.getKeyId());
            }
        });
        holder.user_disagree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                status = "2";
                updatefriend(msg.getKeyId());
            }
        });
        return convertView;
    }

    private void updatefriend(String keyId) {
        Map<String, String> params = InstantMessageApplication.getInstance().getParams_2();
        // Id is the application's keyId, and status is the decision chosen by the last button
        // click.
        params.put("Id", keyId);
        params.put("status", status);
        new Request<BaseResponse>().loadDataPost("/api/friendapply/update", BaseResponse.class, params, new Request.OnNetWorkListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse object) {
                onfriendsuccess(object);
            }

            @Override
            public void onError() {
                // An error is passed on as null, so no toast is shown but the listener is still
                // told to reload.
                onfriendsuccess(null);
            }
        });
    }

    private void onfriendsuccess(BaseResponse object) {
        if (object != null && object.isVaild()) {
            ToastUtil.getInstance((Activity) context).show("成功");
        }
        // This runs after both valid and failed replies, so the owner reloads even when the update
        // did not go through.
        if (onupdatelistener != null) {
            onupdatelistener.friendupdate();
        }
    }

    /**
     * Caches a row's child views so findViewById runs once per inflated row; status is the accept
     * button and user_disagree the reject button.
     */
    private static class ViewHolder {
        ImageView avator;
        TextView reason;
        TextView name;
        TextView status;
        RelativeLayout relat;
        TextView user_disagree;
    }

    /**
     * The hosting screen implements this to refetch its data after an accept or reject request
     * completes.
     */
    public interface Onupdatelistener {
        public void friendupdate();
    }

    public void setOnupdatelistener(Onupdatelistener onupdatelistener) {
        this.onupdatelistener = onupdatelistener;
    }

}
