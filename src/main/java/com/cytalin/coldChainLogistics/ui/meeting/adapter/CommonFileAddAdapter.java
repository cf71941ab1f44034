/*
 * Supplies the grid of picked files for an upload row, with a trailing add tile after the files.
 * getCount, getItem and getItemViewType all treat the last position as that tile and every earlier
 * position as an index into list, so the file at index k sits at position k. convertToView reuses
 * one layout for both kinds of cell and toggles visibility to show one or the other. User actions
 * are not applied here: adding and deleting are forwarded to a PhotoAddListener, which owns the
 * list changes.
 */
package com.cytalin.coldChainLogistics.ui.meeting.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.app.InstantMessageApplication;
import com.cytalin.coldChainLogistics.base.MyBaseAdapter;
import com.cytalin.coldChainLogistics.base.utils.StringUtils;
import com.cytalin.coldChainLogistics.library.customview.ToastUtil;
import com.cytalin.coldChainLogistics.ui.meeting.entity.UploadFile;
import com.nostra13.universalimageloader.core.ImageLoader;

public class CommonFileAddAdapter extends MyBaseAdapter<UploadFile> {

	/**
	 * Receives add and delete requests. While it is null, taps on the add tile or a delete icon do
	 * nothing.
	 */
	private PhotoAddListener photoAddListener;
	private int layoutId = R.layout.common_file_add_item;


	public CommonFileAddAdapter(Context context) {
		super(context);
	}

	public CommonFileAddAdapter(Context context, int layoutId) {
		this(context);
		this.layoutId = layoutId;
	}

	public void setPhotoAddListener(PhotoAddListener photoAddListener) {
		this.photoAddListener = photoAddListener;
	}

	@Override
	public int getCount() {
		// One extra slot is reserved for the add tile, so an empty or null list still yields one
		// cell, the tile alone.
		return list != null ? list.size() + 1 : 1;
	}

	@Override
	public UploadFile getItem(int position) {
		// Returns null for the add tile. Only positions below getCount() - 1 reach list.get, where
		// they map one-to-one to list indices.
		return position == getCount() - 1 ? null : list.get(position);
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		// Type 0 is the add tile at the end, and type 1 is a file cell. With 3 files, positions 0
		// to 2 are type 1 and position 3 is type 0.
		return position == getCount() - 1 ? 0 : 1;
	}

	@Override
	public View convertToView(final int position, View convertView, ViewGroup parent) {
		final int viewType = getItemViewType(position);

		FileHolder fileHolder;
		// Both view types inflate the same layoutId, so a recycled view can come from either type.
		// The visibility calls below therefore run on every bind, not only when the view is first
		// inflated.
		if (convertView == null) {
			fileHolder = new FileHolder();

			convertView = mInflater.inflate(layoutId, null);
			fileHolder.iv_file_del = (ImageView) convertView.findViewById(R.id.iv_file_del);
			fileHolder.iv_file_img = (ImageView) convertView.findViewById(R.id.iv_file_img);
			fileHolder.tv_file_name = (TextView) convertView.findViewById(R.id.tv_file_name);
			fileHolder.linear_file_show = (LinearLayout) convertView.findViewById(R.id.linear_file_show);
			fileHolder.iv_file_add = (ImageView) convertView.findViewById(R.id.iv_file_add);

			convertView.setTag(fileHolder);
		} else {
			fileHolder = (FileHolder) convertView.getTag();
		}

		if (viewType == 0) {
			fileHolder.iv_file_add.setVisibility(View.VISIBLE);
			fileHolder.linear_file_show.setVisibility(View.GONE);
			fileHolder.iv_file_del.setVisibility(View.GONE);
			// The click listener is set again on each bind, so a recycled view never keeps a stale
			// handler.
			fileHolder.iv_file_add.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(photoAddListener != null) {
						//最多添加9张图片（计数中含添加按钮一项）
						if(getCount()>9){
							ToastUtil.getInstance((Activity) mContext).show("最多只能添加9张图片");
						}else{
							photoAddListener.addFile();
						}
					}
				}
			});
		} else {
			final UploadFile file = getItem(position);
			fileHolder.iv_file_add.setVisibility(View.GONE);
			fileHolder.linear_file_show.setVisibility(View.VISIBLE);
			fileHolder.iv_file_del.setVisibility(View.VISIBLE);

			fileHolder.iv_file_del.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(photoAddListener != null) {
						// Because the add tile is last, this position is also the file's index in
						// the list. The listener can use it directly to remove the item.
						photoAddListener.delFile(position);
					}
				}
			});

			ImageLoader.getInstance().displayImage(file.filePath, fileHolder.iv_file_img, InstantMessageApplication.imgDisplayImgOption);
			// The name label is hidden when fileName is empty, leaving only the thumbnail.
			if(StringUtils.isEmpty(file.fileName)){
				fileHolder.tv_file_name.setVisibility(View.GONE);
			}else{
				fileHolder.tv_file_name.setVisibility(View.VISIBLE);
				fileHolder.tv_file_name.setText(file.fileName);
			}
		}

		return convertView;
	}

	/**
	 * Caches the looked-up child views in the row's tag. Recycled rows skip the findViewById
	 * calls.
	 */
	private static final class FileHolder {

		ImageView iv_file_add;
		ImageView iv_file_img;
		ImageView iv_file_del;
		TextView tv_file_name;
		LinearLayout linear_file_show;
	}




	public interface PhotoAddListener{
		void addFile();
		void delFile(int position);
	}

}
