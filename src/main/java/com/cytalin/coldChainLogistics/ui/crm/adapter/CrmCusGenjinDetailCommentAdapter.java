/*
 * Binds each comment of a follow-up detail response to a list row. The row layout is inflated only
 * when the list supplies no view to reuse. Child views are fetched by id through ViewHolder, and
 * the comment's time, owner name, content and owner photo are written into them. Items come from
 * MyBaseAdapter's list through getItem.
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
import com.cytalin.coldChainLogistics.base.utils.ViewHolder;
import com.cytalin.coldChainLogistics.ui.crm.response.CrmCusGenjinDetailResponse;
import com.nostra13.universalimageloader.core.ImageLoader;

public class CrmCusGenjinDetailCommentAdapter extends MyBaseAdapter<CrmCusGenjinDetailResponse.CommentList> {

    public CrmCusGenjinDetailCommentAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public View convertToView(int position, View view, ViewGroup parent) {
        // A recycled view keeps its inflated layout, so inflation happens only for a new row.
        // Every field below is overwritten on each call, so no text from the item the row showed
        // earlier stays visible.
        if (view == null) {
            view = mInflater.inflate(R.layout.crmcusgenjin_detail_comment_list_item, parent, false);
        }
        CrmCusGenjinDetailResponse.CommentList entity = getItem(position);
        ImageView new_friend = (ImageView) ViewHolder.get(view, R.id.new_friend);
        TextView text_time = (TextView) ViewHolder.get(view, R.id.text_time);
        TextView text_name = (TextView) ViewHolder.get(view, R.id.text_name);
        TextView text_comment = (TextView) ViewHolder.get(view, R.id.text_comment);
        text_time.setText(entity.getCreateTime());
        text_name.setText(entity.getOwnerName());
        text_comment.setText(entity.getContent());
        // The photo goes through the shared ImageLoader with the application's user-logo display
        // options, so comment avatars look the same as other user logos.
        ImageLoader.getInstance().displayImage(entity.getPhotoPath(), new_friend, InstantMessageApplication.userLogoDisplayImgOption);
        return view;
    }
}
