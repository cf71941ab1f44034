/*
 * Renders social resource entries as rows holding the resource name and its relationship. A holder
 * stored as the row's tag lets recycled rows skip the view lookups.
 */
package com.cytalin.coldChainLogistics.ui.crm.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.base.MyBaseAdapter;
import com.cytalin.coldChainLogistics.ui.crm.model.SocietyResourceEntity;

public class NewContactShehuiSourceAdapter extends MyBaseAdapter<SocietyResourceEntity> {
	public int editPosition;

	public NewContactShehuiSourceAdapter(Context mContext) {
		super(mContext);	
	}

	@Override
	public View convertToView(int position, View convertView, ViewGroup parent) {
		MyViewHodler viewHolder = null;
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.show_item_shehui_source_adapter, null);
			viewHolder = new MyViewHodler();
			viewHolder.tv_resource_name = (TextView) convertView.findViewById(R.id.tv_resource_name);
			viewHolder.tv_resource_relationship = (TextView) convertView.findViewById(R.id.tv_resource_relationship);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (MyViewHodler) convertView.getTag();
		}

		// Every bind rewrites both text views, so nothing from the row's previous entry remains.
		SocietyResourceEntity object = getItem(position);

		viewHolder.tv_resource_name.setText(object.getName());
		viewHolder.tv_resource_relationship.setText(object.getRelationShip());
		object.getType();
		
		return convertView;
	}



	/**
	 * Holds the two text views found once, when the row is inflated.
	 */
	public class MyViewHodler {
		TextView tv_resource_name;
		TextView tv_resource_relationship;
	}

}
