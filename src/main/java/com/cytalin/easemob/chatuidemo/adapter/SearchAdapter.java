/*
 * Shows user search results, each with a name, a mobile number, a head image, and either a friend
 * label or an invite button chosen by the friend flag. Clicks on the invite button go to a
 * listener set through SetListener, carrying the huanxin id of that row.
 */
package com.cytalin.easemob.chatuidemo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.app.InstantMessageApplication;
import com.cytalin.coldChainLogistics.base.MyBaseAdapter;
import com.cytalin.coldChainLogistics.ui.addressbook.entity.SearchList;
import com.nostra13.universalimageloader.core.ImageLoader;

public class SearchAdapter extends MyBaseAdapter<SearchList> {
	/**
	 * Receives invite clicks; it must be set before any invite button is clicked, because onClick
	 * calls it without a check.
	 */
	private searchlistlistener onclicklistener;
	public SearchAdapter(Context context) {
		super(context);
	}
	public void SetListener(searchlistlistener l){
		this.onclicklistener=l;
	}
	@Override
	public View convertToView(final int position, View view, ViewGroup parent) {
		ViewHolder viewHolder;
		// A new row gets a holder whose child views are looked up once and stored as the view's
		// tag; a recycled row reads that holder back.
		if (view == null) {
			viewHolder = new ViewHolder();
			// 获取addfirend_adapter_item的布局文件
			view = LayoutInflater.from(mContext).inflate(
					R.layout.addfirend_adapter_item, null);
			viewHolder.tvTitle = (TextView) view.findViewById(R.id.name);
			viewHolder.tvPhone = (TextView) view.findViewById(R.id.phone);
			viewHolder.yaoqing = (TextView) view.findViewById(R.id.yaoqing);
			viewHolder.isfriend = (TextView) view.findViewById(R.id.isfriend);
			
			viewHolder.iv_head=(ImageView) view.findViewById(R.id.iv_head);
			view.setTag(viewHolder); // 将ViewHolder存储在View中（即将控件的引用存储在View中）
		} else {
			viewHolder = (ViewHolder) view.getTag(); // 重新获取ViewHolder
		}
		final SearchList searchEntity = getItem(position);
		//判断是否是好友
		if("1".equals(searchEntity.getFriendFlag())){
			viewHolder.isfriend.setVisibility(View.VISIBLE);
			viewHolder.yaoqing.setVisibility(View.GONE);
		}else{
			viewHolder.isfriend.setVisibility(View.GONE);
			viewHolder.yaoqing.setVisibility(View.VISIBLE);
		}
		 ImageLoader.getInstance().displayImage(searchEntity.getPhotoPath(),viewHolder.iv_head,InstantMessageApplication.userLogoDisplayImgOption);
		// A fresh listener is set on each bind, so a click reports the huanxin id of the row now
		// shown and not one the view showed before.
		viewHolder.yaoqing.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onclicklistener.setonclicklistener(searchEntity.getHuanxinId());
				
			}
		});
		viewHolder.tvPhone.setText(searchEntity.getMobile());
		viewHolder.tvTitle.setText(searchEntity.getRealName());
		return view;
	}

	static final class ViewHolder {
		TextView isfriend;
		TextView tvTitle;
		TextView tvPhone;
		TextView yaoqing;
		ImageView iv_head;
	}
	/**
	 * Callback for the invite button, given the huanxin id of the chosen result.
	 */
	public interface searchlistlistener{
		void setonclicklistener(String huanxinid);
	}

}
