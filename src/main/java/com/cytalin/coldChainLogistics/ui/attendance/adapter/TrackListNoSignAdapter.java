/*
 * Binds SigninList records into minimal rows that show only each member's avatar and name, using
 * the track_nosign_list_item layout.
 */
package com.cytalin.coldChainLogistics.ui.attendance.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.app.InstantMessageApplication;
import com.cytalin.coldChainLogistics.base.MyBaseAdapter;
import com.cytalin.coldChainLogistics.base.utils.ViewHolder;
import com.cytalin.coldChainLogistics.library.customview.RoundImageView;
import com.cytalin.coldChainLogistics.ui.attendance.response.TrackByTeamModel;
import com.nostra13.universalimageloader.core.ImageLoader;

public class TrackListNoSignAdapter extends MyBaseAdapter<TrackByTeamModel.SigninList> {

    public TrackListNoSignAdapter(Context context) {
        super(context);
    }

    @Override
    public View convertToView(int position, View convertView,
            ViewGroup parent) {
        // Inflation happens only when the ListView has no recycled row to hand over.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.track_nosign_list_item, parent, false);
            
        }
        RoundImageView iv_sign_avator = (RoundImageView)ViewHolder.get(convertView,R.id.iv_sign_avator);
        TextView tv_sign_user_name = (TextView)ViewHolder.get(convertView,R.id.tv_sign_user_name);

        TrackByTeamModel.SigninList teamUnmarks = getItem(position);
        // The avatar is loaded from memberPhoto by the Universal Image Loader singleton with the
        // application's user-logo display options. The record's location, date and count fields
        // are not shown in this row.
        ImageLoader.getInstance().displayImage(teamUnmarks.memberPhoto, iv_sign_avator,
                 InstantMessageApplication.userLogoDisplayImgOption);
        tv_sign_user_name.setText(teamUnmarks.memberName);;
        return convertView;
    }

}
