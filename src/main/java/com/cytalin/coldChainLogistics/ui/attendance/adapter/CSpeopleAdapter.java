/*
 * Shows each KaoQinApprovalResponse.ApproverList entry as a kaoqin_add_people_item cell with the
 * member's photo and name. Unlike the add-people adapters in this package, it overrides neither
 * getCount nor getItem and has no add cell or click handling.
 */
package com.cytalin.coldChainLogistics.ui.attendance.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.app.InstantMessageApplication;
import com.cytalin.coldChainLogistics.base.MyBaseAdapter;
import com.cytalin.coldChainLogistics.base.utils.ViewHolder;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.cytalin.coldChainLogistics.ui.attendance.response.KaoQinApprovalResponse;

/**
 * 抄送人 shown on an approval's detail screen (its ccList).
 */
public class CSpeopleAdapter extends MyBaseAdapter<KaoQinApprovalResponse.ApproverList> {

    public CSpeopleAdapter(Context context) {
        super(context);
    }

    @Override
    public View convertToView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.kaoqin_add_people_item, parent, false);
        }
        ImageView iv_people_avator = (ImageView) ViewHolder.get(convertView, R.id.iv_people_avator);
        TextView tv_people_name = (TextView) ViewHolder.get(convertView, R.id.tv_people_name);
        // Each entry supplies both the photo URL and the display name used below.
        KaoQinApprovalResponse.ApproverList people = getItem(position);
        // Universal Image Loader loads the photo URL into the avatar view asynchronously with the
        // app-wide userLogoDisplayImgOption settings. Calling it on every bind lets the loader
        // take over a reused view from its earlier request.
        ImageLoader.getInstance().displayImage(people.getMemberPhoto(), iv_people_avator,
                InstantMessageApplication.userLogoDisplayImgOption);
        tv_people_name.setText(people.getMemberName());
        return convertView;
    }
}
