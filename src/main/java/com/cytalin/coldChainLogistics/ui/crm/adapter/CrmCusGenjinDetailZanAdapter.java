/*
 * Binds each like entry of a follow-up detail response to a row showing the liker's photo and
 * owner name. A recycled row view is refilled rather than inflated again.
 */
package com.cytalin.coldChainLogistics.ui.crm.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.app.InstantMessageApplication;
import com.cytalin.coldChainLogistics.base.MyBaseAdapter;
import com.cytalin.coldChainLogistics.base.utils.ViewHolder;
import com.cytalin.coldChainLogistics.ui.crm.response.CrmCusGenjinDetailResponse;
import com.nostra13.universalimageloader.core.ImageLoader;

public class CrmCusGenjinDetailZanAdapter extends MyBaseAdapter<CrmCusGenjinDetailResponse.ThumbList> {

    public CrmCusGenjinDetailZanAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public View convertToView(int position, View view, ViewGroup parent) {
        // Inflation with the parent and attachToRoot false lets the row use the layout parameters
        // from its XML without being added to the list twice.
        if (view == null) {
            view = mInflater.inflate(R.layout.crmcusgenjin_detail_zan_list_item, parent, false);
        }
        TextView text_name = (TextView) ViewHolder.get(view, R.id.text_name);
        ImageView new_friend = (ImageView) ViewHolder.get(view, R.id.new_friend);
        CrmCusGenjinDetailResponse.ThumbList entity = getItem(position);
        // Both the photo and the name are set on every bind, because a recycled row may still show
        // the previous entry's avatar.
        ImageLoader.getInstance().displayImage(entity.getPhotoPath(), new_friend, InstantMessageApplication.userLogoDisplayImgOption);
        text_name.setText(entity.getOwnerName());
        return view;
    }
}
