/*
 * Lists asset types, showing each AssetTypeList key as a single line of text and reusing the row
 * the list passes back when there is one.
 */
package com.cytalin.coldChainLogistics.ui.assets.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.base.MyBaseAdapter;
import com.cytalin.coldChainLogistics.base.utils.ViewHolder;
import com.cytalin.coldChainLogistics.ui.assets.entity.AssetTypeList;

public class AssetAddPuchAdapter extends MyBaseAdapter<AssetTypeList> {

    public AssetAddPuchAdapter(Context context) {
        super(context);
    }

    @Override
    public View convertToView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.assetaddpuch_item, parent, false);
        }
        AssetTypeList type = getItem(position);
        TextView text_name = ViewHolder.get(convertView, R.id.text_name);
        // The key is the only field read, and it overwrites whatever text a recycled row still
        // held.
        text_name.setText(type.getKey());

        return convertView;
    }
}
