/*
 * Shows each ResourceEntity in the list as a row with two texts: its car plate number and its car
 * code. It reuses recycled rows from the base adapter's inflater.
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
import com.cytalin.coldChainLogistics.ui.attendance.entity.ResourceEntity;

/**
 * The cars that can be asked for: plate number and code.
 */
public class ResourceListAdapter extends MyBaseAdapter<ResourceEntity> {

    public ResourceListAdapter(Context context) {
        super(context);
    }

    @Override
    public View convertToView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The layout is inflated only when no recycled row is given; a reused row has both
            // text views overwritten, so no old text remains.
            convertView = mInflater.inflate(R.layout.resource_list_item, parent, false);
        }
        TextView tv_car_plate = (TextView) ViewHolder.get(convertView, R.id.tv_car_plate);
        TextView tv_car_code = (TextView) ViewHolder.get(convertView, R.id.tv_car_code);
        // getItem comes from the base adapter and returns the ResourceEntity at this row.
        ResourceEntity resource = getItem(position);
        tv_car_plate.setText(resource.getCarPlateNum());
        tv_car_code.setText(resource.getCarCode());
        return convertView;
    }
}
