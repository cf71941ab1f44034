/*
 * Lists attached files as previews with delete icons, followed by one trailing add cell. getCount
 * adds that extra slot, getItem returns null for it, and getItemViewType gives it type 0 so
 * convertToView draws it as a plus button. Both add and delete clicks only go to the
 * PhotoAddListener, which must change the list and refresh the adapter itself. The add click is
 * blocked once 9 files are attached.
 */
package com.cytalin.coldChainLogistics.ui.crm.adapter;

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
import com.cytalin.coldChainLogistics.ui.crm.model.common.UploadFile;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 附件添加Adapter
 *
 */
public class CommonFileAddAdapter extends MyBaseAdapter<UploadFile> {
    /**
     * The default row layout can be replaced through the second constructor; any replacement must
     * contain all five view ids looked up in convertToView.
     */
    private int layoutId = R.layout.common_file_add_item;
    /**
     * While this is null, both add and delete clicks do nothing.
     */
    private PhotoAddListener photoAddListener;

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
        // One extra slot for the add cell, so a null or empty list still yields 1 row; 3 files
        // give a count of 4.
        return list != null ? list.size() + 1 : 1;
    }

    @Override
    public UploadFile getItem(int position) {
        // The trailing slot has no backing file and returns null; with a count of 4, position 3 is
        // the add cell and positions 0 to 2 map straight into the list.
        if (position == getCount() - 1) {
            return null;
        } else {
            return list.get(position);
        }
    }

    @Override
    public int getViewTypeCount() {
        // Two types make the list recycle add-cell views only into the add cell and file views
        // only into file rows.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // 0 marks the trailing add cell, 1 marks a file row.
        return position == getCount() - 1 ? 0 : 1;
    }

    @Override
    public View convertToView(final int position, View convertView,
                              ViewGroup parent) {
        int layout_type = getItemViewType(position);
        FileHolder holder;
        if (convertView == null) {
            holder = new FileHolder();
            convertView = mInflater.inflate(layoutId, null);
            holder.iv_file_del = (ImageView) convertView.findViewById(R.id.iv_file_del);
            holder.iv_file_img = (ImageView) convertView.findViewById(R.id.iv_file_img);
            holder.tv_file_name = (TextView) convertView
                    .findViewById(R.id.tv_file_name);
            holder.linear_file_show = (LinearLayout) convertView
                    .findViewById(R.id.linear_file_show);
            holder.iv_file_add = (ImageView) convertView
                    .findViewById(R.id.iv_file_add);
            convertView.setTag(holder);
        } else {
            holder = (FileHolder) convertView.getTag();
        }
        // The add cell hides the preview and the delete icon, since a reused view may still show
        // them.
        if (layout_type == 0) {
            holder.iv_file_add.setVisibility(View.VISIBLE);
            holder.linear_file_show.setVisibility(View.GONE);
            holder.iv_file_del.setVisibility(View.GONE);
            holder.iv_file_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (photoAddListener != null) {
                        // getCount() - 1 is the number of files already attached; with 9 files the
                        // count is 10, 10 - 1 = 9, so a toast is shown instead of calling addFile.
                        if (getCount() - 1 >= 9) {
                            ToastUtil.getInstance((Activity) mContext).show("最多只能添加9张图片");
                        } else {
                            photoAddListener.addFile();
                        }
                    }
                }
            });
        } else {
            // 显示删除
            final UploadFile entity = getItem(position);
            holder.iv_file_add.setVisibility(View.GONE);
            holder.linear_file_show.setVisibility(View.VISIBLE);
            holder.iv_file_del.setVisibility(View.VISIBLE);
            holder.iv_file_del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (photoAddListener != null) {
                        // Only reports the position; removing the entry and refreshing the adapter
                        // are left to the listener.
                        photoAddListener.delFile(position);
                    }
                }
            });
            // Uses the application-wide display options, so placeholder and failure images follow
            // the app defaults.
            ImageLoader.getInstance().displayImage(entity.filePath, holder.iv_file_img, InstantMessageApplication.imgDisplayImgOption);
            // The name label is hidden when the file has no name, so a recycled row never shows
            // the previous file's name.
            if (StringUtils.isEmpty(entity.fileName)) {
                holder.tv_file_name.setVisibility(View.GONE);
            } else {
                holder.tv_file_name.setVisibility(View.VISIBLE);
                holder.tv_file_name.setText(entity.fileName);
            }
        }

        return convertView;
    }


    private static final class FileHolder {
        ImageView iv_file_del;
        ImageView iv_file_img;
        ImageView iv_file_add;
        TextView tv_file_name;
        LinearLayout linear_file_show;
    }

    /**
     * Callback to the hosting screen: addFile asks it to pick a new file, and delFile passes the
     * list position to remove.
     */
    public interface PhotoAddListener {
        void addFile();

        void delFile(int position);
    }

}
