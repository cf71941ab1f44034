/*
 * Feeds an image grid of UploadFile entries, and the grid always ends with one extra add-button
 * cell. Each cell's height is screenWidth / columnCount. Image cells load file.filePath through
 * Universal Image Loader and show a delete badge while editing is on. Taps on the add cell and on
 * a delete badge go to the PhotoAddListener set by the host. setEditImg redraws the grid at once,
 * while setShowAddBtn only takes effect at the next redraw.
 */
package com.cytalin.coldChainLogistics.ui.attendance.adapter;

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

public class CommonImageAddAdapter extends MyBaseAdapter<UploadFile> {

    /**
     * Number of grid columns used to work out cell height. It defaults to 5 unless the
     * two-argument constructor overrides it, and it must be non-zero or the division in
     * convertToView throws.
     */
    private int columnCount = 5;
    /**
     * Width shared out among the columns. It starts as the default display width and can be
     * replaced by setFrameLayoutViewWidth.
     */
    private int screenWidth;

    private boolean isEditImg = true;//是否可编辑状态
    /**
     * Controls only whether the add-button image is visible; getCount still counts the extra cell.
     */
    private boolean showAddBtn = true;

    public CommonImageAddAdapter(Context context) {
        super(context);
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        screenWidth = wm.getDefaultDisplay().getWidth();
    }

    public CommonImageAddAdapter(Context context, int columnCount) {
        this(context);
        this.columnCount = columnCount;
    }

    /**
     * 设置图片添加监听器
     */
    public void setPhotoAddListener(PhotoAddListener photoAddListener) {
        this.photoAddListener = photoAddListener;
    }

    public void setEditImg(boolean isEditImg) {
        this.isEditImg = isEditImg;
        // Redraws so every visible image cell shows or hides its delete badge to match.
        notifyDataSetChanged();
    }

    public void setShowAddBtn(boolean showAddBtn) {
        // No refresh here, so the change shows only when the adapter is next notified or the grid
        // redraws.
        this.showAddBtn = showAddBtn;
    }

    @Override
    public int getCount() {

        // One slot beyond the data holds the add button, so 3 files give 4 cells; a null list
        // still shows the single add cell.
        return list != null ? list.size() + 1 : 1;
    }

    @Override
    public UploadFile getItem(int position) {
        // The last position is the add button and has no UploadFile, so callers get null there.
        return position == getCount() - 1 ? null : list.get(position);
    }

    @Override
    public int getViewTypeCount() {
        // Two view types keep recycled add cells apart from image cells.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // 0 最后一项（添加按钮） 1 图片
        return position == getCount() - 1 ? 0 : 1;
    }

    @Override
    public View convertToView(final int position, View convertView, ViewGroup parent) {
        int viewType = getItemViewType(position);
        FileHolder fileHolder;
        if (convertView == null) {
            fileHolder = new FileHolder();
            // Both cell kinds share one layout; the branches below switch the badge and image
            // content by type.
            convertView = mInflater.inflate(R.layout.common_img_add_item, parent, false);
            fileHolder.iv_file_del = (ImageView) convertView.findViewById(R.id.iv_file_del);
            fileHolder.iv_file_img = (ImageView) convertView.findViewById(R.id.iv_file_img);
            convertView.setTag(fileHolder);
        } else {
            fileHolder = (FileHolder) convertView.getTag();
        }

        if (viewType == 0) {
            fileHolder.iv_file_del.setVisibility(View.GONE);
            fileHolder.iv_file_img.setImageResource(R.drawable.camera);
            fileHolder.iv_file_img.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            // The listener is read at click time, so one set after binding still receives the tap.
            fileHolder.iv_file_img.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (photoAddListener != null) {
                        photoAddListener.addFile();
                    }

                }
            });
            if (showAddBtn) {
                fileHolder.iv_file_img.setVisibility(View.VISIBLE);
            } else {
                fileHolder.iv_file_img.setVisibility(View.GONE);
            }
        } else {
            fileHolder.iv_file_img.setScaleType(ImageView.ScaleType.CENTER_CROP);
            fileHolder.iv_file_del.setVisibility(View.VISIBLE);
            // Non-null here, because the last position is never type 1.
            final UploadFile file = getItem(position);
            fileHolder.iv_file_del.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Calls the inherited delete first, then reports the position captured when
                    // this cell was bound.
                    delete(position);
                    if (photoAddListener != null) {
                        photoAddListener.delFile(position);
                    }
                }
            });
            ImageLoader.getInstance().displayImage(file.filePath, fileHolder.iv_file_img,
                    InstantMessageApplication.imgDisplayImgOption);
            // Overrides the VISIBLE set above, so read-only mode hides the badge.
            if (isEditImg) {
                fileHolder.iv_file_del.setVisibility(View.VISIBLE);
            } else {
                fileHolder.iv_file_del.setVisibility(View.GONE);
            }
        }
        ViewGroup.LayoutParams params = convertView.getLayoutParams();
        // Only height is set. With screenWidth 1080 and columnCount 5, each cell is 216 pixels
        // tall, and integer division drops any remainder.
        params.height = screenWidth / columnCount;
        return convertView;
    }

    /**
     * Keeps the two ImageViews in the view tag, so recycled cells skip findViewById.
     */
    private static final class FileHolder {
        ImageView iv_file_img;
        ImageView iv_file_del;
    }

    /**
     * Host callbacks: addFile when the camera cell is tapped, and delFile with the cell position
     * when a delete badge is tapped.
     */
    public interface PhotoAddListener {

        void addFile();

        void delFile(int position);
    }

    private PhotoAddListener photoAddListener;

    public void setFrameLayoutViewWidth(int width) {
        // Lets the host pass the real container width instead of the display width; the new width
        // applies from the next bind on.
        this.screenWidth = width;
    }
}
