/*
 * Adapter for a fixed list of six group-file rows, each with a menu icon. Taps on the icon are
 * forwarded to the registered setongroupfile listener, together with the row position and the
 * tapped view.
 */
package com.cytalin.coldChainLogistics.ui.groupchat.group.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.cytalin.coldChainLogistics.R;

public class GroupfileAdapter extends BaseAdapter {

	private Context context;

	private setongroupfile onclicklistener;
	public GroupfileAdapter(Context context){
		this.context=context;
	}
	public void setOnclicklistener(setongroupfile onclicklistener) {
		this.onclicklistener = onclicklistener;
	}
	@Override
	public int getCount() {
		// Always six rows; the rows carry no data, so getItem returns null and every id is 0.
		return 6;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewholder=null;
		if(convertView==null){
			viewholder=new ViewHolder();
			convertView=LayoutInflater.from(context).inflate(R.layout.groupfile_list_item, null);
			viewholder.iv_menu = (ImageView) convertView.findViewById(R.id.iv_menu);
			// The handler is attached only when the row is first inflated, so it reads the
			// current position from the icon's tag.
			viewholder.iv_menu.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(onclicklistener!=null){
						// The position comes from the Integer tag set at bind time; with no
						// listener registered, taps are ignored.
						onclicklistener.setonclicklistener((Integer) v.getTag(), v);
					}
				}
			});
			convertView.setTag(viewholder);
		}else {
			viewholder=(ViewHolder) convertView.getTag();
		}
		// This runs on every bind, recycled rows included, so the tag always holds the row now
		// shown.
		viewholder.iv_menu.setTag(position);
		
		return convertView;
	}
	
	/**
	 * Callback for menu taps: postion is the row index, and v is the icon that was tapped.
	 */
	public static interface setongroupfile{
		void setonclicklistener(int postion , View v);
	}
	
	static final class ViewHolder {
		ImageView iv_menu;
	}

}
