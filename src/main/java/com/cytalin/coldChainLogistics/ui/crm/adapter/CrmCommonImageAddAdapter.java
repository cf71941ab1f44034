/*
 * Shows image thumbnails in a grid, each with a delete icon. convertToView sets each cell's height
 * to the stored width divided by the column count. The width comes from the default display's
 * width at construction and can be replaced with setFrameLayoutViewWidth. Deletion goes through
 * the base class's delete with the row position.
 */
package com.cytalin.coldChainLogistics.ui.crm.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.app.InstantMessageApplication;
import com.cytalin.coldChainLogistics.base.MyBaseAdapter;
import com.cytalin.coldChainLogistics.ui.crm.model.common.UploadFile;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * crm 图片自适应的 Adapter
 *
 */
public class CrmCommonImageAddAdapter extends MyBaseAdapter<UploadFile> {
    /**
     * Default column count of 5; the two-argument constructor replaces it.
     */
    private int columnCount = 5;
    /**
     * Read from the default display when the adapter is built, so a later rotation changes it only
     * if setFrameLayoutViewWidth is called.
     */
    private int screenWidth;

    public CrmCommonImageAddAdapter(Context context) {
        super(context);
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        screenWidth = wm.getDefaultDisplay().getWidth();

    }

    public CrmCommonImageAddAdapter(Context context, int column) {
        this(context);
        this.columnCount = column;
    }

    @Override
    public View convertToView(final int position, View convertView,
                              ViewGroup parent) {
        FileHolder holder;
        if (convertView == null) {
            holder = new FileHolder();
            // Inflating against the parent with attachToRoot false gives the row layout params,
            // which the height step below reads and changes.
            convertView = mInflater.inflate(R.layout.common_img_add_item, parent, false);
            holder.iv_file_del = (ImageView) convertView.findViewById(R.id.iv_file_del);
            holder.iv_file_img = (ImageView) convertView.findViewById(R.id.iv_file_img);
            convertView.setTag(holder);
        } else {
            holder = (FileHolder) convertView.getTag();
        }
        // 修改ImageView
        holder.iv_file_img.setScaleType(ImageView.ScaleType.CENTER_CROP);

        // The delete icon is shown again on every bind, so a reused view always has it.
        holder.iv_file_del.setVisibility(View.VISIBLE);

        final UploadFile entity = getItem(position);
        holder.iv_file_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click captures the position of this bind; a recycled view gets a new
                // listener on its next bind.
                delete(position);
            }
        });

        ImageLoader.getInstance().displayImage(entity.filePath, holder.iv_file_img, InstantMessageApplication.imgDisplayImgOption);

        // With a 1080 px width and 5 columns, each cell height is 1080 / 5 = 216 px; integer
        // division drops any remainder.
        ViewGroup.LayoutParams params = convertView.getLayoutParams();

        // 按列数设置条目的高度
        params.height = screenWidth / columnCount;
        return convertView;
    }

    private static final class FileHolder {
        ImageView iv_file_del;
        ImageView iv_file_img;
    }

    /**
     * Replaces the width used in the height step; cells already drawn keep their height until they
     * are bound again.
     */
    public void setFrameLayoutViewWidth(int screenWidth) {
        this.screenWidth = screenWidth;
    }

    public interface PhotoAddListener {
        void addFile();
    }


}
