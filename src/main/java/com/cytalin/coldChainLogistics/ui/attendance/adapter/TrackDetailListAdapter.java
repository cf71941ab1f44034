/*
 * Binds one person's sign-in history into rows showing the time, location name, address and photo
 * thumbnails, with a day-and-month header on rows that start a new date. Each record's photo
 * entries are turned into OutsideAttachment objects before they reach the image group view. Views
 * are cached in a MyViewHolder held in the row's tag.
 */
package com.cytalin.coldChainLogistics.ui.attendance.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.base.MyBaseAdapter;
import com.cytalin.coldChainLogistics.ui.attendance.entity.OutsideAttachment;
import com.cytalin.coldChainLogistics.ui.attendance.response.PersonSignHistoryModel;
import com.cytalin.coldChainLogistics.ui.attendance.view.KaoQinViewGroupImageView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class TrackDetailListAdapter extends MyBaseAdapter<PersonSignHistoryModel.SigninList> {
    public TrackDetailListAdapter(Context context) {
        super(context);
    }

    @Override
    public View convertToView(int position, View convertView,
                              ViewGroup parent) {
        PersonSignHistoryModel.SigninList signinList = getItem(position);
        MyViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.adapter_person_track_detail_layout, parent, false);
            holder = new MyViewHolder();
            holder.groupImageView = (KaoQinViewGroupImageView) convertView.findViewById(R.id.groupImageView);
            holder.mDay = (TextView) convertView.findViewById(R.id.day);
            holder.mMonth = (TextView) convertView.findViewById(R.id.month);
            holder.mTime = (TextView) convertView.findViewById(R.id.time);
            holder.mLocationName = (TextView) convertView.findViewById(R.id.locationName);
            holder.mLocationDetail = (TextView) convertView.findViewById(R.id.locationDetail);
            holder.mDate = convertView.findViewById(R.id.date);
            holder.line = convertView.findViewById(R.id.line);
            convertView.setTag(holder);
        } else {
            holder = (MyViewHolder) convertView.getTag();
        }

        holder.mTime.setText(signinList.signinTime);
        holder.mLocationName.setText(signinList.locationName);
        holder.mLocationDetail.setText(signinList.locationAddr);
        // A fresh attachment list is built on each bind, pairing each photo's fileId with its
        // signinId. A null signinPhotoList yields an empty list, which is still passed to
        // setImageDatas below.
        List<OutsideAttachment> attachments = new ArrayList<>();
        if (signinList.signinPhotoList != null) {
            for (int x = 0; x < signinList.signinPhotoList.size(); x++) {
                attachments.add(new OutsideAttachment(signinList.signinPhotoList.get(x).fileId, signinList.signinPhotoList.get(x).signinId));
            }
        }

        // showDateText decides whether this row carries the date header. When it is false, the
        // header and its line are GONE, so they take no space.
        if (signinList.showDateText) {
            holder.mDate.setVisibility(View.VISIBLE);
            holder.line.setVisibility(View.VISIBLE);

            // signinDate must be in yyyy-MM-dd form. Calendar.MONTH is zero-based, so a March date
            // gives 2 and is shown as "3月", while DAY_OF_MONTH is used as it is.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            try {
                Date d = sdf.parse(signinList.signinDate);
                Calendar c = Calendar.getInstance();
                c.setTime(d);
                int month = c.get(Calendar.MONTH) + 1;
                int day = c.get(Calendar.DAY_OF_MONTH);
                holder.mDay.setText("" + day);
                holder.mMonth.setText(month + "月");
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else {
            holder.mDate.setVisibility(View.GONE);
            holder.line.setVisibility(View.GONE);
        }
        holder.groupImageView.setImageDatas(attachments);

        return convertView;

    }

    /**
     * Cached views of one row. mDate and line are shown or hidden together with the date header.
     */
    private class MyViewHolder {
        KaoQinViewGroupImageView groupImageView;
        TextView mDay;
        TextView mMonth;
        TextView mTime;
        TextView mLocationName;
        TextView mLocationDetail;
        View mDate;
        View line;
    }
}
