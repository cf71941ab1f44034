/*
 * Backs a grid of photo tiles, four per row, for adding or showing images. The type string picks
 * the mode: in "1" and "2" only photos are shown. In any other mode an extra "add" tile follows
 * the photos, but only when at least one photo is present. Photo tiles load from a local path,
 * else from the server by file id, else show a placeholder. The delete icon is hidden only in mode
 * "1", and tapping it removes the photo through deleteObj. The add tile calls the registered
 * listener only while fewer than four photos are present.
 */
package com.cytalin.coldChainLogistics.ui.crm.activity;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.app.InstantMessageApplication;
import com.cytalin.coldChainLogistics.base.MyBaseAdapter;
import com.cytalin.coldChainLogistics.base.utils.DisplayUtil;
import com.cytalin.coldChainLogistics.base.utils.StringUtils;
import com.cytalin.coldChainLogistics.config.HttpConfig;
import com.cytalin.coldChainLogistics.library.customview.ToastUtil;
import com.cytalin.coldChainLogistics.ui.crm.model.common.UploadFile;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 *  <p>说明</p>
 *   添加图片
 */
public class CrmCusGenjinAddPhotoAdapter extends
        MyBaseAdapter<UploadFile> {

    /**
     * Called when the add tile is tapped and the photo count is below four.
     */
    public interface onCrmAddPhotoListener {
        /**
         * Invoked when the add tile is tapped.
         */
        public void setOnListener();
    }

    private onCrmAddPhotoListener onListener;

    public void setonclicklistener(onCrmAddPhotoListener onListener) {
        this.onListener = onListener;
    }

    /**
     * Display mode; "1" and "2" are read-only lists, any other value adds the add tile.
     */
    private String type;

    public CrmCusGenjinAddPhotoAdapter(Context context, String type) {
        super(context);
        this.type = type;
    }

    @Override
    public int getCount() {
        int count = 0;
        // Read-only modes count only the photos.
        if ("1".equals(type) || "2".equals(type)) {
            count = list == null ? 0 : list.size();
        } else {
            // Example: three photos give a count of 4, the last position being the add tile; an
            // empty or null list gives 0, so no add tile appears.
            if (list != null && list.size() > 0) {
                count = list == null ? 1 : list.size() + 1;
            } else {
                if (list != null) {
                    count = list.size();
                }
            }
        }
        return count;
    }

    @Override
    public UploadFile getItem(int position) {
        if ("1".equals(type) || "2".equals(type)) {
            return list.get(position);
        } else {
            // In the editable mode the last position is the add tile and has no photo behind it.
            if (position == getCount() - 1) {
                return null;
            } else {
                return list.get(position);
            }
        }
    }

    public int getViewTypeCount() {
        // Type 0 is the add tile and type 1 a photo tile; both use the same layout.
        return 2;// 多一个类型
    }

    @Override
    public int getItemViewType(int position) {
        if ("1".equals(type) || "2".equals(type)) {
            return 1;
        } else {
            if (position == getCount() - 1) {
                return 0;
            } else {
                return 1;
            }
        }
    }

    public static class ViewHolder {
        ImageView im_add;
        ImageView im_view;
        ImageView imageView;
        RelativeLayout relat_parent;
    }

    @Override
    public View convertToView(final int position, View convertView,
                              ViewGroup parent) {
        final ViewHolder viewHolder;
        // This local type is the view type and hides the mode field, which is read below as
        // this.type.
        int type = getItemViewType(position);
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Both tile kinds share one layout; the binding below sets which of its parts are
            // visible.
            convertView = mInflater.inflate(R.layout.crm_add_image_item, parent,
                    false);
            viewHolder.imageView = (ImageView) convertView
                    .findViewById(R.id.im_view);
            viewHolder.relat_parent = (RelativeLayout) convertView
                    .findViewById(R.id.relat_parent);
            DisplayMetrics dm = new DisplayMetrics();
            ((Activity) mContext).getWindowManager().getDefaultDisplay()
                    .getMetrics(dm);
            // Tile side is the screen width minus 35dp, split four ways; for example a 1080 px
            // wide screen where 35dp is 105 px gives (1080 - 105) / 4 = 243 px.
            int width = (dm.widthPixels - DisplayUtil.dip2px(mContext, 35)) / 4;
            ViewGroup.LayoutParams para = viewHolder.relat_parent
                    .getLayoutParams();
            para.height = width;
            para.width = width;
            viewHolder.relat_parent.setLayoutParams(para);
            ViewGroup.LayoutParams para_img = viewHolder.imageView
                    .getLayoutParams();
            // The picture is 10dp smaller than its tile, and the add icon gets the same size
            // below.
            para_img.height = width - DisplayUtil.dip2px(mContext, 10);
            para_img.width = width - DisplayUtil.dip2px(mContext, 10);
            viewHolder.imageView.setLayoutParams(para_img);
            viewHolder.im_view = (ImageView) convertView
                    .findViewById(R.id.im_view_del);
            viewHolder.im_add = (ImageView) convertView.findViewById(R.id.im_add);
            viewHolder.im_add.setLayoutParams(para_img);
            // Set once per inflated view and kept when the view is reused for other positions.
            viewHolder.im_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getCount includes the add tile, so four photos make it 5 and show the limit
                    // message instead of calling the listener.
                    if (getCount() > 4) {
                        ToastUtil.getInstance((Activity) mContext).show(
                                "最多只能添加4张图片");
                    } else {
                        if (onListener != null) {
                            onListener.setOnListener();
                        }
                    }
                }
            });
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Visibility is set on every bind because a reused view may last have shown the other tile
        // kind.
        if (type == 0) {
            viewHolder.im_add.setVisibility(View.VISIBLE);
            viewHolder.im_view.setVisibility(View.GONE);
            viewHolder.imageView.setVisibility(View.GONE);
        }

        if (type == 1) {
            // Mode "1" hides the delete icon; every other mode shows it.
            if ("1".equals(this.type)) {
                viewHolder.im_view.setVisibility(View.GONE);
            } else {
                viewHolder.im_view.setVisibility(View.VISIBLE);
            }
            viewHolder.im_add.setVisibility(View.GONE);
            viewHolder.imageView.setVisibility(View.VISIBLE);
            final UploadFile photo = getItem(position);
            // A local file path wins; otherwise the file id is appended to the image URL, and with
            // neither a placeholder is shown.
            if (TextUtils.isEmpty(photo.getFilePath())) {
                if (StringUtils.isEmpty(photo.getFileId())) {
                    viewHolder.imageView
                            .setImageResource(R.drawable.signin_local_gallry);
                } else {
                    ImageLoader.getInstance().displayImage(
                            HttpConfig.CRM_APP_SHOWIMG + photo.getFileId(),
                            viewHolder.imageView,
                            InstantMessageApplication.userLogoDisplayImgOption);
                }
            } else {
                ImageLoader.getInstance().displayImage(photo.getFilePath(),
                        viewHolder.imageView,
                        InstantMessageApplication.userLogoDisplayImgOption);
            }

            // Set on every bind so the listener refers to the photo at this position rather than
            // one from an earlier use of the view.
            viewHolder.im_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteObj(photo);
                }
            });
        }
        return convertView;
    }

}
