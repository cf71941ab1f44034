/*
 * Shows UploadFile images read-only in a RecyclerView, with each cell a square whose side is
 * screenWidth / columnCount. The view holder keeps the inflated root so binding can resize it.
 * Each image loads from filePath through Universal Image Loader using the app-wide display
 * options.
 */
package com.cytalin.coldChainLogistics.ui.attendance.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.app.InstantMessageApplication;
import com.cytalin.coldChainLogistics.base.BaseRecyclerViewAdapter;
import com.cytalin.coldChainLogistics.ui.crm.model.common.UploadFile;
import com.nostra13.universalimageloader.core.ImageLoader;

public class CommonImgShowAdapter extends BaseRecyclerViewAdapter<UploadFile> {

    private int columnCount = 5;
    private int screenWidth;

    public CommonImgShowAdapter(Context context) {
        super(context);
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Starts from the full display width; setFrameLayoutViewWidth can replace it before
        // binding.
        screenWidth = wm.getDefaultDisplay().getWidth();
    }

    public CommonImgShowAdapter(Context context, int columnCount) {
        this(context);
        this.columnCount = columnCount;
    }

    @Override
    public FileHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FileHolder(mInflater.inflate(R.layout.common_img_show_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder returns only FileHolder, so this cast matches every holder this
        // adapter makes.
        FileHolder currentHolder = ((FileHolder) holder);
        final UploadFile file = getItem(position);
        currentHolder.iv_file_img.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ImageLoader.getInstance().displayImage(file.filePath, currentHolder.iv_file_img,
                InstantMessageApplication.imgDisplayImgOption);
        ViewGroup.LayoutParams params = currentHolder.rootView.getLayoutParams();
        // Width copies height to make the cell square; a width of 1080 with 5 columns gives 216 by
        // 216 pixels.
        params.height = screenWidth / columnCount;
        params.width = params.height;
    }


    private static final class FileHolder extends RecyclerView.ViewHolder {
        private ImageView iv_file_img;
        private View rootView;

        FileHolder(View v) {
            super(v);
            // The root is kept so onBindViewHolder can change its layout params.
            this.rootView = v;
            iv_file_img = (ImageView) v.findViewById(R.id.iv_file_img);
        }
    }

    public void setFrameLayoutViewWidth(int width) {
        this.screenWidth = width;
    }

}
