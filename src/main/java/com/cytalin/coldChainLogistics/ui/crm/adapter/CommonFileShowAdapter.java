/*
 * Shows attached files read-only, each row a thumbnail plus an optional name. Thumbnails use the
 * application-wide display options until setDefaultImg builds a copy that uses one drawable for
 * the loading, empty-link and failed states. Rows drawn after that call pick up the new options.
 * Rows already on screen change only when they are drawn again.
 */
package com.cytalin.coldChainLogistics.ui.crm.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.app.InstantMessageApplication;
import com.cytalin.coldChainLogistics.base.MyBaseAdapter;
import com.cytalin.coldChainLogistics.base.utils.StringUtils;
import com.cytalin.coldChainLogistics.ui.crm.model.common.UploadFile;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class CommonFileShowAdapter extends MyBaseAdapter<UploadFile> {
    /**
     * The row layout can be replaced through the second constructor, but it must still contain
     * iv_file_img and tv_file_name.
     */
    private int layoutId = R.layout.common_user_avator_show;
    /**
     * Used only when setDefaultImg builds the display options; until then, the shared options
     * decide the placeholder.
     */
    private int defaultResId = R.drawable.signin_local_gallry;
    /**
     * Stays null until setDefaultImg is called; convertToView checks it on every bind.
     */
    private DisplayImageOptions displayOptions;

    public CommonFileShowAdapter(Context context) {
        super(context);
    }

    public CommonFileShowAdapter(Context context, int layoutId) {
        this(context);
        this.layoutId = layoutId;
    }

    @Override
    public View convertToView(final int position, View convertView,
                              ViewGroup parent) {
        FileHolder holder;
        if (convertView == null) {
            holder = new FileHolder();
            convertView = mInflater.inflate(layoutId, null);
            holder.iv_file_img = (ImageView) convertView.findViewById(R.id.iv_file_img);
            holder.tv_file_name = (TextView) convertView
                    .findViewById(R.id.tv_file_name);
            convertView.setTag(holder);
        } else {
            holder = (FileHolder) convertView.getTag();
        }
        UploadFile entity = getItem(position);
        // Falls back to the shared application options when no custom default image was set.
        ImageLoader.getInstance().displayImage(entity.filePath, holder.iv_file_img,
                displayOptions != null ? displayOptions : InstantMessageApplication.imgDisplayImgOption);
        // An empty name hides the label, so a recycled row does not keep the previous text.
        if (StringUtils.isEmpty(entity.fileName)) {
            holder.tv_file_name.setVisibility(View.GONE);
        } else {
            holder.tv_file_name.setVisibility(View.VISIBLE);
            holder.tv_file_name.setText(entity.fileName);
        }
        return convertView;
    }

    /**
     * Copies every setting from the shared options and overrides only the three placeholder images
     * with resId, so loading, a missing path and a failed load all show the same drawable.
     */
    public void setDefaultImg(int resId) {
        this.defaultResId = resId;
        this.displayOptions = new DisplayImageOptions.Builder()
                .cloneFrom(InstantMessageApplication.imgDisplayImgOption)
                .showImageOnLoading(defaultResId)
                .showImageForEmptyUri(defaultResId)
                .showImageOnFail(defaultResId)
                .build();
    }

    private static final class FileHolder {
        ImageView iv_file_img;
        TextView tv_file_name;
    }


}
