/*
 * Binds sign-in records as a vertical timeline. Each row shows the sign-in time, address, photos
 * and an optional remark, and the connector lines above and below the row are hidden at the two
 * ends of the list. Views are cached in a MyViewHolder kept in the row's tag, so recycled rows
 * skip the lookups.
 */
package com.cytalin.coldChainLogistics.ui.attendance.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.base.MyBaseAdapter;
import com.cytalin.coldChainLogistics.ui.attendance.response.SignListModel;
import com.cytalin.coldChainLogistics.ui.attendance.view.KaoQinViewGroupImageView;

public class SignAdapter extends MyBaseAdapter<SignListModel.OutsideInfoList> {

    public SignAdapter(Context context) {
        super(context);
    }

    @Override
    public View convertToView(int position, View convertView,
                              ViewGroup parent) {
        SignListModel.OutsideInfoList outsideInfoList = getItem(position);
        MyViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.adapter_sign_layout,
                    parent, false);
            holder = new MyViewHolder();
            holder.signTime = (TextView) convertView.findViewById(R.id.signTime);
            holder.signAddress = (TextView) convertView.findViewById(R.id.signAddress);
            holder.signComment = (TextView) convertView.findViewById(R.id.signComment);
            holder.line = convertView.findViewById(R.id.line);
            holder.topLine = convertView.findViewById(R.id.topLine);
            holder.groupImageView = (KaoQinViewGroupImageView) convertView.findViewById(R.id.groupImageView);
            convertView.setTag(holder);
        } else {
            holder = (MyViewHolder) convertView.getTag();
        }

        holder.signTime.setText("签到时间：" + outsideInfoList.signinTime);
        holder.signAddress.setText(outsideInfoList.locationAddr);
        holder.groupImageView.setImageDatas(outsideInfoList.signinPhotoList);
        // An empty or null remark hides the comment view, and its text is cleared as well so a
        // recycled row keeps no earlier remark.
        if (!TextUtils.isEmpty(outsideInfoList.remarks)) {
            holder.signComment.setVisibility(View.VISIBLE);
            holder.signComment.setText(outsideInfoList.remarks);
        } else {
            holder.signComment.setText("");
            holder.signComment.setVisibility(View.GONE);
        }

        // With three rows, row 0 hides its top line, row 2 hides its bottom line and row 1 shows
        // both, so connectors appear only between rows. INVISIBLE rather than GONE keeps the
        // line's space, so the rows stay aligned.
        if (position == 0) {
            holder.topLine.setVisibility(View.INVISIBLE);
        } else {
            holder.topLine.setVisibility(View.VISIBLE);
        }

        if (position == (getCount() - 1)) {
            holder.line.setVisibility(View.INVISIBLE);
        } else {
            holder.line.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    /**
     * Caches the views of one row and is created once per inflated row.
     */
    private class MyViewHolder {
        TextView signTime;
        TextView signAddress;
        TextView signComment;
        View line;
        View topLine;
        KaoQinViewGroupImageView groupImageView;
    }
}
