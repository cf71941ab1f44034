/*
 * Renders competitor entries as one-line rows holding the company name. New rows inflate
 * show_item_tongye_compete_adapter, and recycled rows reuse the holder stored in their tag.
 */
package com.cytalin.coldChainLogistics.ui.crm.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.base.MyBaseAdapter;
import com.cytalin.coldChainLogistics.ui.crm.model.CompeteEntity;

public class NewContactTongYeCompeteAdapter extends MyBaseAdapter<CompeteEntity> {

	public NewContactTongYeCompeteAdapter(Context mContext) {
		super(mContext);	
	}

	@Override
	public View convertToView(int position, View convertView, ViewGroup parent) {
		MyViewHodler viewHolder = null;
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.show_item_tongye_compete_adapter, null);
			viewHolder = new MyViewHodler();
			viewHolder.tv_company_name = (TextView) convertView.findViewById(R.id.tv_company_name);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (MyViewHodler) convertView.getTag();
		}
		// The entry's name replaces whatever text the recycled row last showed.
		CompeteEntity object = getItem(position);
		viewHolder.tv_company_name.setText(object.getName());
		return convertView;
	}



	public class MyViewHodler {
		public TextView tv_company_name;
	}

}
