/*
 * Binds signed-in records into rows with each member's avatar, name, sign-in date, location name
 * and sign-in count.
 */
package com.cytalin.coldChainLogistics.ui.attendance.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.app.InstantMessageApplication;
import com.cytalin.coldChainLogistics.base.MyBaseAdapter;
import com.cytalin.coldChainLogistics.base.utils.StringUtils;
import com.cytalin.coldChainLogistics.base.utils.ViewHolder;
import com.cytalin.coldChainLogistics.library.customview.RoundImageView;
import com.cytalin.coldChainLogistics.ui.attendance.response.TrackByTeamModel;
import com.nostra13.universalimageloader.core.ImageLoader;

public class TrackListNewSignAdapter extends MyBaseAdapter<TrackByTeamModel.SigninList> {

    public TrackListNewSignAdapter(Context context) {
        super(context);
    }

    @Override
    public View convertToView(int position, View convertView,
            ViewGroup parent) {
        // A row is inflated only when no recycled view is supplied, and its child views are then
        // fetched through ViewHolder.get on every bind.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.track_newsign_list_item, parent, false);
            
        }
        RoundImageView iv_sign_avator = (RoundImageView)ViewHolder.get(convertView,R.id.iv_sign_avator);
        TextView tv_sign_user_name = (TextView)ViewHolder.get(convertView,R.id.tv_sign_user_name);
        TextView tv_sign_time = (TextView)ViewHolder.get(convertView,R.id.tv_sign_time);
        TextView tv_sign_count = (TextView)ViewHolder.get(convertView,R.id.tv_sign_count);
        TextView location = (TextView)ViewHolder.get(convertView,R.id.location);
   

        TrackByTeamModel.SigninList signinList = getItem(position);
        // The avatar is loaded from memberPhoto by the Universal Image Loader singleton using the
        // application's shared user-logo display options.
        ImageLoader.getInstance().displayImage(signinList.memberPhoto, iv_sign_avator,
                 InstantMessageApplication.userLogoDisplayImgOption);
        location.setText(signinList.locationName);
        tv_sign_user_name.setText(signinList.memberName);
        // tv_sign_time shows signinDate, not a separate time field.
        tv_sign_time.setText(signinList.signinDate);
        // The count line is built by StringUtils.getFormatStringById from the mem_sign_count
        // string resource and signinCount, so its wording comes from the resources.
        tv_sign_count.setText(StringUtils.getFormatStringById(mContext, R.string.mem_sign_count, signinList.signinCount));
        return convertView;
    }

}
