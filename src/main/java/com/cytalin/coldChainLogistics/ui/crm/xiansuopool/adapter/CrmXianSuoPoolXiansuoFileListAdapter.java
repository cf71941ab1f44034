/*
 * Binds each ImgList attachment into a crmcusgenjin_list_item row, filling only the file name text
 * from the entity.
 */
package com.cytalin.coldChainLogistics.ui.crm.xiansuopool.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.base.MyBaseAdapter;
import com.cytalin.coldChainLogistics.base.utils.ViewHolder;
import com.cytalin.coldChainLogistics.ui.crm.model.ImgList;

public class CrmXianSuoPoolXiansuoFileListAdapter extends MyBaseAdapter<ImgList> {
    public CrmXianSuoPoolXiansuoFileListAdapter(Context context) {
        super(context);
    }

    @Override
    public View convertToView(int position, View convertView, ViewGroup parent) {
        // A row is inflated only when the list has none to recycle; otherwise the passed view is
        // refilled.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.crmcusgenjin_list_item, null);
        }
        ImgList file = getItem(position);
        TextView text_sname = ViewHolder.get(convertView, R.id.text_sname);
        TextView text_name = ViewHolder.get(convertView, R.id.text_name);
        ImageView image_view = ViewHolder.get(convertView, R.id.image_view);
        TextView text_del = ViewHolder.get(convertView, R.id.text_del);
        // Only getFileName() of the attachment reaches the row. It is set on each bind, so a
        // recycled row never keeps the previous file's name.
        text_name.setText(file.getFileName());
        return convertView;
    }
}
