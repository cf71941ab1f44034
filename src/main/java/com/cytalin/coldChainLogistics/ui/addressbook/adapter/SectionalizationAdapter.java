/*
 * Binds contact groups into drag_list_item rows and deletes a group after a confirm dialog. When
 * groupId is empty, as in SectionalizationActivity, which never sets it, each row shows a drag
 * handle. The same rows show a delete button, except for the group whose memberId equals its
 * keyId. When groupId is set, both controls are removed. Deleting posts the group's keyId to
 * groupDelete. A valid reply removes the item locally through deleteObj, and an invalid one shows
 * the server's message.
 */
package com.cytalin.coldChainLogistics.ui.addressbook.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.app.InstantMessageApplication;
import com.cytalin.coldChainLogistics.base.BaseDialog;
import com.cytalin.coldChainLogistics.base.BaseResponse;
import com.cytalin.coldChainLogistics.base.HintDialog;
import com.cytalin.coldChainLogistics.base.MyBaseAdapter;
import com.cytalin.coldChainLogistics.base.utils.StringUtils;
import com.cytalin.coldChainLogistics.base.utils.ViewHolder;
import com.cytalin.coldChainLogistics.library.customview.ToastUtil;
import com.cytalin.coldChainLogistics.network.Request;
import com.cytalin.coldChainLogistics.ui.addressbook.entity.SectionalGroupList;

import java.util.Map;

public class SectionalizationAdapter extends MyBaseAdapter<SectionalGroupList> {

    @Override
    public View convertToView(final int position, View convertView, ViewGroup viewGroup) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.drag_list_item, null);
        }
        final SectionalGroupList group = getItem(position);
        TextView textView = (TextView) ViewHolder.get(convertView, R.id.drag_list_item_text);
        TextView tv_delete = (TextView) ViewHolder.get(convertView, R.id.tv_delete);
        ImageView iv_section_drag = (ImageView) ViewHolder.get(convertView, R.id.iv_section_drag);
        textView.setText(group.getGroupName());
        // 调入界面相关
        if (StringUtils.isEmpty(groupId)) {
            if (group.getMemberId().equals(group.getKeyId())) {
                // INVISIBLE keeps the button's space so names line up across rows. The other
                // branch uses GONE and drops the space.
                tv_delete.setVisibility(View.INVISIBLE);
            } else {
                tv_delete.setVisibility(View.VISIBLE);
            }
            iv_section_drag.setVisibility(View.VISIBLE);
        } else {
            // 调出界面相关
            iv_section_drag.setVisibility(View.GONE);
            tv_delete.setVisibility(View.GONE);
        }

        tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This check stops the dialog from opening. deleteGroup checks again and shows a
                // toast for calls that reach it another way.
                if (!group.getMemberId().equals(group.getKeyId())) {
                    HintDialog hintDialog = new HintDialog(mContext, "确定要删除分组吗?", true);
                    hintDialog.tipShow(new BaseDialog.TipCallBack() {
                        @Override
                        public void tipCallBack(Object result) {
                            // The result object is not read. The delete runs whenever the dialog
                            // calls this callback.
                            deleteGroup(group);
                        }
                    });
                }
            }
        });
        return convertView;
    }

    /**
     * This field is declared after convertToView but is read there on every bind.
     */
    private String groupId;

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public SectionalizationAdapter(Context context) {
        super(context);
    }

    /**
     * 删除分组接口
     */
    private void deleteGroup(final SectionalGroupList group) {
        // The mContext cast to Activity for the toast requires the adapter to be built with an
        // Activity context.
        if (group.getMemberId().equals(group.getKeyId())) {
            ToastUtil.getInstance((Activity) mContext).show("默认分组您不能删除哦");
            return;
        }
        Map<String, String> parms = InstantMessageApplication.instance.getParams_2();
        // The group's keyId is the id the server deletes. The same keyIds make up the order string
        // the activity sends.
        parms.put("groupId", group.getKeyId());
        Request<BaseResponse> request = new Request<BaseResponse>();
        request.loadDataPost("/api/contacts/groupDelete.json", BaseResponse.class, parms, new Request.OnNetWorkListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse object) {
                // A null reply and a network error are both ignored, and the row stays in the
                // list.
                if (object != null) {
                    if (object.isVaild()) {
                        // The row is removed only after the server confirms. A later dragGroup
                        // call then leaves the deleted group's id out of the order it sends.
                        deleteObj(group);
                    } else {
                        ToastUtil.getInstance((Activity) mContext).show(object.getMsg());
                    }
                }
            }

            @Override
            public void onError() {

            }
        });
    }
}
