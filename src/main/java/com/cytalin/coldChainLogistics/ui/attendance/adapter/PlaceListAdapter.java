/*
 * Lists Baidu map PoiInfo places with name and address, and shows a check mark on exactly one row.
 * The marked row is the one at the index stored by setNotifyTip, and every redraw compares each
 * row's position to that index.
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
import com.baidu.mapapi.search.core.PoiInfo;

/**
 * Places near the map's centre; the one at the position given to setNotifyTip is marked chosen.
 */
public class PlaceListAdapter extends MyBaseAdapter<PoiInfo> {

    /**
     * Starts at 0, so the first place is marked before any choice. It is not reset when the list
     * changes, so the index then points at whatever place is now at that position.
     */
    private int selected = 0;

    public PlaceListAdapter(Context context) {
        super(context);
    }

    public void setNotifyTip(int position) {
        this.selected = position;
        // Redraws every row, so the mark leaves the old row and appears on the new one.
        notifyDataSetChanged();
    }

    @Override
    public View convertToView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.place_list_item, parent, false);
        }
        TextView tv_place_name = (TextView) ViewHolder.get(convertView, R.id.tv_place_name);
        TextView tv_place_address = (TextView) ViewHolder.get(convertView, R.id.tv_place_address);
        ImageView iv_place_select = (ImageView) ViewHolder.get(convertView, R.id.iv_place_select);
        PoiInfo info = getItem(position);
        tv_place_name.setText(info.name);
        tv_place_address.setText(info.address);
        // INVISIBLE rather than GONE keeps the icon's space, so the text does not shift between
        // marked and unmarked rows.
        iv_place_select.setVisibility(position == selected ? View.VISIBLE : View.INVISIBLE);
        return convertView;
    }
}
