/*
 * Shows the files attached to a follow-up as rows with a name, a subtitle, a thumbnail and a
 * delete button. Each row reads its UploadFile from the adapter's list. Files without a fileId are
 * treated as local and show only their time. Server files get a URL built from their fileId.
 * Tapping delete removes the entry from the shared list and redraws all rows.
 */
package com.cytalin.coldChainLogistics.ui.crm.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.app.InstantMessageApplication;
import com.cytalin.coldChainLogistics.base.MyBaseAdapter;
import com.cytalin.coldChainLogistics.base.utils.StringUtils;
import com.cytalin.coldChainLogistics.base.utils.ViewHolder;
import com.cytalin.coldChainLogistics.config.HttpConfig;
import com.cytalin.coldChainLogistics.ui.crm.model.common.UploadFile;
import com.nostra13.universalimageloader.core.ImageLoader;

public class CrmCusGenjinFileAdapter extends MyBaseAdapter<UploadFile> {

    /**
     * Controls the delete button. When it is null (one-argument constructor) or empty, the button
     * shows; any non-empty value hides it, so callers pass a value for read-only lists.
     */
    private String type;

    public CrmCusGenjinFileAdapter(Context mContext) {
        super(mContext);
    }

    /**
     * Any non-empty type makes the list read-only by hiding the delete button in every row.
     */
    public CrmCusGenjinFileAdapter(Context mContext, String type) {
        super(mContext);
        this.type = type;
    }

    @Override
    public View convertToView(final int position, View view, ViewGroup parent) {
        if (view == null) {
            view = mInflater.inflate(R.layout.crmcusgenjin_list_item, parent, false);
        }
        UploadFile entity = getItem(position);

        TextView text_sname = (TextView) ViewHolder.get(view, R.id.text_sname);
        TextView text_name = (TextView) ViewHolder.get(view, R.id.text_name);
        ImageView image_view = (ImageView) ViewHolder.get(view, R.id.image_view);
        TextView text_del = (TextView) ViewHolder.get(view, R.id.text_del);
        text_name.setText(entity.getFileName());

        // A file with a fileId gets its size and time joined by a comma, for example size "12KB"
        // and time "10:30" give "12KB,10:30". A file without one shows the time alone.
        if (StringUtils.isEmpty(entity.getFileId())) {
            text_sname.setText(entity.getFileTime());
        } else {
            text_sname.setText(entity.getFileSize() + "," + entity.getFileTime());
        }

        // A non-empty local filePath wins. Without it, a file that also lacks a fileId gets the
        // generic image icon. Otherwise the thumbnail is loaded from CRM_APP_SHOWIMG with the
        // fileId appended.
        if (TextUtils.isEmpty(entity.getFilePath())) {
            if (StringUtils.isEmpty(entity.getFileId())) {
                image_view.setImageResource(R.drawable.imagefile_icon);
            } else {
                //线上拿文件夹显示
                String url = HttpConfig.CRM_APP_SHOWIMG + entity.getFileId();
                ImageLoader.getInstance().displayImage(url, image_view, InstantMessageApplication.userLogoDisplayImgOption);
            }
        } else {
            ImageLoader.getInstance().displayImage(entity.getFilePath(), image_view, InstantMessageApplication.userLogoDisplayImgOption);
        }

        // Visibility is set in both branches because a recycled row may carry the state left by an
        // earlier bind.
        if (StringUtils.isEmpty(type)) {
            text_del.setVisibility(View.VISIBLE);
        } else {
            text_del.setVisibility(View.GONE);
        }

        // The listener captures the position from this bind, so it removes the entry this row
        // showed then. notifyDataSetChanged rebinds every row, giving each a new listener with its
        // current position. The size check skips removal on an empty list.
        text_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (list.size() > 0) {
                    list.remove(position);
                    notifyDataSetChanged();
                }
            }
        });

        return view;
    }
}
