/*
 * Supplies a read-only grid of files: each cell shows a thumbnail loaded from filePath and, when
 * present, the file name. There is no add tile or delete icon. Thumbnails use the application-wide
 * display options until setDefaultImg is called. After that they use options that show a chosen
 * placeholder drawable while loading, for an empty URI and on failure.
 */
package com.cytalin.coldChainLogistics.ui.meeting.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.app.InstantMessageApplication;
import com.cytalin.coldChainLogistics.base.MyBaseAdapter;
import com.cytalin.coldChainLogistics.base.utils.StringUtils;
import com.cytalin.coldChainLogistics.ui.meeting.entity.UploadFile;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class CommonFileShowAdapter extends MyBaseAdapter<UploadFile> {

	private int defaultResId = R.drawable.signin_local_gallry;
	/**
	 * Stays null until setDefaultImg runs. While it is null, convertToView falls back to
	 * InstantMessageApplication.imgDisplayImgOption.
	 */
	private DisplayImageOptions displayOptions;
	private int layoutId = R.layout.common_user_avator_show;
	public CommonFileShowAdapter(Context context) {
		super(context);
	}

	public CommonFileShowAdapter(Context context, int layoutId) {
		this(context);
		this.layoutId = layoutId;
	}


	@Override
	public View convertToView(final int position, View convertView, ViewGroup parent) {

		FileHolder fileHolder;
		if (convertView == null) {
			fileHolder = new FileHolder();
			convertView = mInflater.inflate(layoutId, null);
			fileHolder.iv_file_img = (ImageView) convertView.findViewById(R.id.iv_file_img);
			fileHolder.tv_file_name = (TextView) convertView.findViewById(R.id.tv_file_name);

			convertView.setTag(fileHolder);
		} else {
			fileHolder = (FileHolder) convertView.getTag();
		}


		final UploadFile file = getItem(position);

		// The options are read on each bind, so setDefaultImg affects only cells bound after it is
		// called.
		ImageLoader.getInstance().displayImage(file.filePath, fileHolder.iv_file_img,
				displayOptions != null ? displayOptions : InstantMessageApplication.imgDisplayImgOption);

		if(StringUtils.isEmpty(file.fileName)){
			fileHolder.tv_file_name.setVisibility(View.GONE);
		}else{
			fileHolder.tv_file_name.setVisibility(View.VISIBLE);
			fileHolder.tv_file_name.setText(file.fileName);
		}

		return convertView;
	}

	/**
	 * Copies the shared options and swaps in resId for the loading, empty-URI and failure images.
	 * The shared options object itself is left as it was.
	 */
	public void setDefaultImg(int resId){
		this.defaultResId = resId;
		this.displayOptions = new DisplayImageOptions.Builder()
				.cloneFrom(InstantMessageApplication.imgDisplayImgOption)
				.showImageOnLoading(defaultResId)
				.showImageForEmptyUri(defaultResId)
				.showImageOnFail(defaultResId)
				.build();
	}

	/**
	 * Holds the two child views for a recycled cell, fetched once when the cell is first inflated.
	 */
	private static final class FileHolder {

		ImageView iv_file_img;
		TextView tv_file_name;
	}

}
