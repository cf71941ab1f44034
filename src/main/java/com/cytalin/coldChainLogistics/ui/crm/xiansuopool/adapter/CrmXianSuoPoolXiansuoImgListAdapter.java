/*
 * Shows each ImgList as an image, loaded from a URL built by appending the entity's file id to
 * HttpConfig.CRM_APP_SHOWIMG.
 */
package com.cytalin.coldChainLogistics.ui.crm.xiansuopool.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.base.MyBaseAdapter;
import com.cytalin.coldChainLogistics.config.HttpConfig;
import com.cytalin.coldChainLogistics.ui.crm.model.ImgList;
import com.nostra13.universalimageloader.core.ImageLoader;

public class CrmXianSuoPoolXiansuoImgListAdapter extends MyBaseAdapter<ImgList> {
    public CrmXianSuoPoolXiansuoImgListAdapter(Context context) {
        super(context);
    }

    @Override
    public View convertToView(int position, View convertView, ViewGroup parent) {
        ImgViewHolder imgViewHolder;
        // The ImageView is looked up once, at inflation, and kept in an ImgViewHolder stored as
        // the row's tag, so reused rows skip findViewById. The tag must be set before the row is
        // returned, or the reuse branch would find no holder.
        if (convertView == null) {
            imgViewHolder = new ImgViewHolder();
            convertView = mInflater.inflate(R.layout.crm_xiansuopool_xiansuo_image_item, null);
            imgViewHolder.im_view = (ImageView) convertView.findViewById(R.id.im_view);
            convertView.setTag(imgViewHolder);
        } else {
            imgViewHolder = (ImgViewHolder) convertView.getTag();
        }
        ImgList imgEntity = getItem(position);
        String imgUrl = HttpConfig.CRM_APP_SHOWIMG + imgEntity.getFileId();
        // No display options are passed here, so the image loader's configured defaults decide
        // caching and placeholders.
        ImageLoader.getInstance().displayImage(imgUrl, imgViewHolder.im_view);
        return convertView;
    }

    private static class ImgViewHolder {
        ImageView im_view;
    }

}
