/*
 * Lists platform users with their name and photo and an invite button on each row, except for the
 * current user's own row. Tapping invite posts the organisation id and the contact's mobile as a
 * JSON body. On a valid response, the mobile is added to the invited set, the list redraws so the
 * row reads "invited", and a hint dialog confirms it. A failure shows the server's message, or a
 * generic toast when there is no response.
 */
package com.cytalin.coldChainLogistics.ui.organ.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.app.InstantMessageApplication;
import com.cytalin.coldChainLogistics.base.BaseResponse;
import com.cytalin.coldChainLogistics.base.HintDialog;
import com.cytalin.coldChainLogistics.base.MyBaseAdapter;
import com.cytalin.coldChainLogistics.base.utils.ViewHolder;
import com.cytalin.coldChainLogistics.config.HttpConfig;
import com.cytalin.coldChainLogistics.library.customview.ToastUtil;
import com.cytalin.coldChainLogistics.network.Request;
import com.cytalin.coldChainLogistics.ui.organ.bean.PlatFormUser;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class ContactsListAdapter extends MyBaseAdapter<PlatFormUser> {

    public ContactsListAdapter(Context context) {
        super(context);
    }

    /**
     * The organisation every invite targets. setOrganId has to be called before any invite is
     * tapped, or the body carries a null id.
     */
    private String organId;
    /** Mobiles invited from this list; each bind labels its row from it. */
    private Set<String> invited = new HashSet<String>();

    public void setOrganId(String organId) {
        this.organId = organId;
    }

    @Override
    public View convertToView(int position, View convertView, ViewGroup parent) {

        if (null == convertView) {
            convertView = mInflater.inflate(R.layout.organ_contact_item, null);
        }
        TextView tv_mem_name = ViewHolder.get(convertView, R.id.tv_mem_name);
        ImageView iv_view = ViewHolder.get(convertView, R.id.iv_view);
        final TextView tv_organ_add_mem = ViewHolder.get(convertView, R.id.tv_organ_add_mem);

        final PlatFormUser contact = getItem(position);
        tv_mem_name.setText(contact.getRealName());
        ImageLoader.getInstance().displayImage(contact.getPhotoPath(), iv_view, InstantMessageApplication.userLogoDisplayImgOption);
        // The invite button is hidden when the contact's keyId equals the logged-in user's id, so
        // users cannot invite themselves.
        if (InstantMessageApplication.getInstance().getUserId_2().equals(contact.getKeyId())) {
            tv_organ_add_mem.setVisibility(View.GONE);
        } else {
            tv_organ_add_mem.setVisibility(View.VISIBLE);
        }
        // The label is read again on every bind, keyed by mobile, so recycled rows do not keep
        // another contact's "invited" text.
        tv_organ_add_mem.setText(invited.contains(contact.getMobile()) ? "已邀请" : "邀请");
        tv_organ_add_mem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label and the dialog change once the server has taken the invite.
                addMemToOrgan(contact.getMobile());
            }
        });
        return convertView;
    }

    /**
     * The token entry is removed from the shared parameters, and the organId and mobile are sent
     * as a JSON object in the POST body.
     */
    private void addMemToOrgan(final String mobile) {
        Map<String, String> params = InstantMessageApplication.getInstance().getParams_2();
        params.remove("token");
        Map<String, String> map = new HashMap<String, String>();
        map.put("organId", organId);
        map.put("mobile", mobile);
        JSONObject jsonObject = new JSONObject(map);
        Request request = new Request();
        request.loadDataJsonByPost(HttpConfig.ORGAN_ADD_MEM, params, jsonObject, BaseResponse.class, params, new Request.OnNetWorkListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse object) {
                if (object != null && object.isVaild()) {
                    // Adding to the set and then notifying is what turns this row's label to
                    // "invited". The set persists only for this adapter's lifetime.
                    invited.add(mobile);
                    notifyDataSetChanged();
                    new HintDialog(mContext, "已经邀请", false).tipShow(null);
                } else {
                    // When the response is not valid, the server's own message is shown. A null
                    // response falls back to "request failed".
                    ToastUtil.showToast(mContext, object == null ? "请求失败" : object.getMsg());
                }
            }

            @Override
            public void onError() {
                ToastUtil.showToast(mContext, "请求失败");
            }
        });
    }
}
