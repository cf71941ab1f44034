/*
 * Shows a list of nearby customers in an adapter view. Each row gets the customer name and street,
 * and an icon that passes the row's customer to a listener the caller registers. The row count is
 * capped at five.
 */
package com.cytalin.coldChainLogistics.ui.crm.nearbycust.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.base.MyBaseAdapter;
import com.cytalin.coldChainLogistics.base.utils.ViewHolder;
import com.cytalin.coldChainLogistics.ui.crm.nearbycust.model.NearByCustList;

/**
 * The item list and the layout inflater come from MyBaseAdapter.
 */
public class NearByCustomerAdapter extends MyBaseAdapter<NearByCustList> {
	/**
	 * This is read when the icon is clicked, not when the row is bound. A listener set after the
	 * rows are drawn still receives clicks.
	 */
	private OnGoToHearlistener listtener;

	public NearByCustomerAdapter(Context context) {
		super(context);
	}
	@Override
	public int getCount() {
		// Caps the row count at five, so a list of 8 shows 5 rows and a list of 3 shows 3. Rows
		// past the fifth are never requested from getItem.
		return list.size()<=5?list.size():5;
	}
	@Override
	public View convertToView(int position, View convertView, ViewGroup parent) {
		if(convertView==null){
			// A recycled row keeps its inflated layout, so only a fresh row is inflated.
			convertView =mInflater.inflate(R.layout.nearbu_cutomer_item, parent, false);
		}
		TextView text_customer_name=(TextView)ViewHolder.get(convertView, R.id.text_customer_name);
		TextView text_customer_genjin_name=(TextView)ViewHolder.get(convertView, R.id.text_customer_genjin_name);
		ImageView image_gotohear=(ImageView)ViewHolder.get(convertView, R.id.image_gotohear);
		final NearByCustList custVisitList=getItem(position);
		text_customer_name.setText(custVisitList.getCustomerName());
		text_customer_genjin_name.setText(custVisitList.getStreet());
		// A new listener is attached on every bind. A recycled row's icon then reports the
		// customer now shown in it, not the customer it showed earlier.
		image_gotohear.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(listtener!=null){
					listtener.GoToHear(custVisitList);
				}
			}
		});
		return convertView;
	}
	public void setListtener(OnGoToHearlistener listtener) {
		this.listtener = listtener;
	}
	public interface OnGoToHearlistener{
		void GoToHear(NearByCustList customer);
	}
}
