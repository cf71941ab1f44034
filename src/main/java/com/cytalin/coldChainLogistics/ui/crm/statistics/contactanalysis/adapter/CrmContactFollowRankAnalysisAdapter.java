/*
 * Binds follow-ranking entries to rows that show a rank, a name, a follow count and an avatar.
 * Each row view is inflated once, and its child views are stored in a FollowRankViewHolder tag
 * that is reused when the list recycles the view. The first three positions show a medal image
 * instead of a number. Every branch resets both rank views, so a recycled row never keeps the
 * previous row's rank display.
 */
package com.cytalin.coldChainLogistics.ui.crm.statistics.contactanalysis.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.app.InstantMessageApplication;
import com.cytalin.coldChainLogistics.base.MyBaseAdapter;
import com.cytalin.coldChainLogistics.library.customview.RoundImageView;
import com.cytalin.coldChainLogistics.ui.crm.statistics.model.CrmContactFollowRankAnalysisEntity;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 跟进排名
 *
 */
public class CrmContactFollowRankAnalysisAdapter extends MyBaseAdapter<CrmContactFollowRankAnalysisEntity> {

    public CrmContactFollowRankAnalysisAdapter(Context context) {
        super(context);
    }

    @Override
    public View convertToView(int position, View convertView, ViewGroup parent) {
        FollowRankViewHolder rankViewHolder;
        if (convertView == null) {
            rankViewHolder = new FollowRankViewHolder();
            convertView = mInflater.inflate(R.layout.contact_follow_rank_item, null);
            rankViewHolder.iv_rank_icon = (ImageView) convertView.findViewById(R.id.iv_rank_icon);
            rankViewHolder.tv_rank_num = (TextView) convertView.findViewById(R.id.tv_rank_num);
            rankViewHolder.iv_contact_follow_rank_avator = (RoundImageView) convertView.findViewById(R.id.iv_contact_follow_rank_avator);
            rankViewHolder.tv_rank_username = (TextView) convertView.findViewById(R.id.tv_rank_username);
            rankViewHolder.tv_follow_count = (TextView) convertView.findViewById(R.id.tv_follow_count);
            convertView.setTag(rankViewHolder);
        } else {
            rankViewHolder = (FollowRankViewHolder) convertView.getTag();
        }
        CrmContactFollowRankAnalysisEntity followRankUser = getItem(position);
        // The badge is chosen from the list position, not from the entity's data. Positions 0, 1
        // and 2 get the first, second and third images, and from position 3 on the entity's own
        // getNum text is shown.
        if(position == 0){
            rankViewHolder . tv_rank_num . setVisibility(View . GONE);
            rankViewHolder . iv_rank_icon . setVisibility(View . VISIBLE);
            rankViewHolder . iv_rank_icon . setImageResource(R.drawable.rank_first);
        }else if(position == 1) {
            rankViewHolder . tv_rank_num . setVisibility(View . GONE);
            rankViewHolder . iv_rank_icon . setVisibility(View . VISIBLE);
            rankViewHolder . iv_rank_icon . setImageResource(R.drawable.rank_second);
        }else if(position == 2) {
            rankViewHolder . tv_rank_num . setVisibility(View . GONE);
            rankViewHolder . iv_rank_icon . setVisibility(View . VISIBLE);
            rankViewHolder . iv_rank_icon . setImageResource(R.drawable.rank_third);
        }else {
            // Both visibilities are set in each branch because a view recycled from, say, position
            // 0 arrives with the icon visible and the number hidden. Without resetting them,
            // position 5 would show a medal.
            rankViewHolder.iv_rank_icon.setVisibility(View.GONE);
            rankViewHolder.tv_rank_num.setVisibility(View.VISIBLE);
            rankViewHolder.tv_rank_num.setText(followRankUser.getNum());
        }
        rankViewHolder.tv_rank_username.setText(followRankUser.getRealName());
        rankViewHolder.tv_follow_count.setText(followRankUser.getCountFollow());
        // Starts an asynchronous load of the avatar into the reused image view, using the
        // application's shared user-logo display options.
        ImageLoader.getInstance().displayImage(followRankUser.getPhotoPath(), rankViewHolder
                .iv_contact_follow_rank_avator, InstantMessageApplication.userLogoDisplayImgOption);
        return convertView;
    }

    /**
     * Holds the row's child views so findViewById runs only when a row is first inflated.
     */
    private static final class FollowRankViewHolder {
        ImageView iv_rank_icon;
        TextView tv_rank_num;
        RoundImageView iv_contact_follow_rank_avator;
        TextView tv_rank_username;
        TextView tv_follow_count;
    }
}
