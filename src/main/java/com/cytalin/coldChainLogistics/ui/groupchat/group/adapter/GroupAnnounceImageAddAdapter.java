/*
 * Grid adapter for picking up to nine images, with an "add" tile always in the last cell. The cell
 * count is the image count plus one, capped at ten. The last position has no item and view type 0.
 * Tapping the add tile asks the registered listener to pick more images unless the limit is
 * reached. Each image cell shows its picture and a delete icon that removes that entry through the
 * base adapter.
 */
package com.cytalin.coldChainLogistics.ui.groupchat.group.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.app.InstantMessageApplication;
import com.cytalin.coldChainLogistics.base.MyBaseAdapter;
import com.cytalin.coldChainLogistics.base.utils.ViewHolder;
import com.cytalin.coldChainLogistics.library.customview.ToastUtil;
import com.cytalin.coldChainLogistics.ui.attachment.entity.ImageEntity;
import com.nostra13.universalimageloader.core.ImageLoader;

public class GroupAnnounceImageAddAdapter extends MyBaseAdapter<ImageEntity> {

	public GroupAnnounceImageAddAdapter(Context context) {
		super(context);
	}

	/**
	 * Receives add-tile taps; while it is null, tapping the add tile does nothing.
	 */
	private onaddclickListener oncListener;

	public void setonclicklistener(onaddclickListener oncListener) {
		this.oncListener = oncListener;
	}

	/**
	 * A null list gives 1 cell, the add tile alone. Three images give 4 cells, and nine or more
	 * give 10.
	 */
	@Override
	public int getCount() {
		int count = 1;
		if (list != null) {
			count = list.size() <= 9 ? list.size() + 1 : 10;
		}
		return count;
	}

	/**
	 * The final cell is the add tile, so it maps to null instead of a list entry.
	 */
	@Override
	public ImageEntity getItem(int position) {
		return position == getCount() - 1 ? null : list.get(position);
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		return position == getCount() - 1 ? 0 : 1;
	}

	/**
	 * Both view types share the add_photo layout; the type only decides which child is visible, so
	 * recycled cells must have both children's visibility reset here.
	 */
	@Override
	public View convertToView(int position, View convertView, ViewGroup parent) {
		final int viewType = getItemViewType(position);
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.add_photo, parent, false);
		}
		ImageView imageViewadd = (ImageView) ViewHolder.get(convertView, R.id.im_add);
		RelativeLayout relat_app = (RelativeLayout) ViewHolder.get(convertView, R.id.relat_app);
		if (viewType == 0) {
			imageViewadd.setVisibility(View.VISIBLE);
			relat_app.setVisibility(View.INVISIBLE);
			imageViewadd.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (oncListener != null) {
						// getCount is above 9 once nine images are in the list, so a tenth is
						// refused with a toast.
						if (getCount() > 9) {
							ToastUtil.getInstance((Activity) mContext).show("最多只能添加9张图片");
						} else {
							oncListener.setonclicklistener();
						}
					}
				}
			});
		} else {
			imageViewadd.setVisibility(View.GONE);
			relat_app.setVisibility(View.VISIBLE);
			final ImageView appIcon = (ImageView) ViewHolder.get(convertView, R.id.iv_app_icon);
			final ImageView iv_app_icon_del = (ImageView) ViewHolder.get(convertView, R.id.iv_app_icon_del);
			final TextView appName = (TextView) ViewHolder.get(convertView, R.id.tv_app_name);
			appName.setVisibility(View.GONE);
			final ImageEntity photo = getItem(position);
			// An entry with no file path shows a local placeholder drawable instead of loading an
			// image.
			if (TextUtils.isEmpty(photo.getFilePath())) {
				appIcon.setImageResource(R.drawable.signin_local_gallry);
			} else {
				ImageLoader.getInstance().displayImage(photo.getFilePath(), appIcon, InstantMessageApplication.userLogoDisplayImgOption);
			}
			iv_app_icon_del.setOnClickListener(new View.OnClickListener() {
				@SuppressWarnings("unlikely-arg-type")
				@Override
				public void onClick(View v) {
					deleteObj(photo);
				}
			});
		}
		return convertView;
	}
	public interface onaddclickListener {
		public void setonclicklistener();
	}
}
