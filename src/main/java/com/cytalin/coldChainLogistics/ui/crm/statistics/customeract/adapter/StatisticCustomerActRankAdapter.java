/*
 * Binds the follow-up total ranking to list rows, each showing a rank marker, the user's real
 * name, the follow-up count and an avatar loaded from the photo path. The first three positions
 * show the fixed drawables rank_first, rank_second and rank_third in place of a number, and later
 * positions show their one-based rank as text. Views are looked up once per inflated row and kept
 * in a holder in the view tag for reuse.
 */
package com.cytalin.coldChainLogistics.ui.crm.statistics.customeract.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.app.InstantMessageApplication;
import com.cytalin.coldChainLogistics.base.MyBaseAdapter;
import com.cytalin.coldChainLogistics.library.customview.RoundImageView;
import com.cytalin.coldChainLogistics.ui.crm.statistics.model.FollowupTotalRankList;
import com.nostra13.universalimageloader.core.ImageLoader;

public class StatisticCustomerActRankAdapter extends MyBaseAdapter<FollowupTotalRankList> {
    public StatisticCustomerActRankAdapter(Context context) {
        super(context);
    }

    @Override
    public View convertToView(int position, View convertView, ViewGroup parent) {
        FollowRankViewHolder rankViewHolder = null;
        if (convertView == null) {
            rankViewHolder = new FollowRankViewHolder();
            convertView = mInflater.inflate(R.layout.contact_follow_rank_item, null);
            rankViewHolder.iv_rank_icon = (ImageView) convertView
                    .findViewById(R.id.iv_rank_icon);
            rankViewHolder.tv_rank_num = (TextView) convertView
                    .findViewById(R.id.tv_rank_num);
            rankViewHolder.iv_contact_follow_rank_avator = (RoundImageView) convertView
                    .findViewById(R.id.iv_contact_follow_rank_avator);
            rankViewHolder.tv_rank_username = (TextView) convertView
                    .findViewById(R.id.tv_rank_username);
            rankViewHolder.tv_follow_count = (TextView) convertView
                    .findViewById(R.id.tv_follow_count);
            convertView.setTag(rankViewHolder);
        } else {
            rankViewHolder = (FollowRankViewHolder) convertView.getTag();
        }

        FollowupTotalRankList followRankUser = getItem(position);
        // Every branch sets both the icon and the number visibility because a recycled row may
        // come from the other kind of position; without that, a row at position 4 could still show
        // a leftover icon.
        if (0 == position) {
            rankViewHolder.tv_rank_num.setVisibility(View.GONE);
            rankViewHolder.iv_rank_icon.setVisibility(View.VISIBLE);
            rankViewHolder.iv_rank_icon
                    .setImageResource(R.drawable.rank_first);
        } else if (1 == position) {
            rankViewHolder.tv_rank_num.setVisibility(View.GONE);
            rankViewHolder.iv_rank_icon.setVisibility(View.VISIBLE);
            rankViewHolder.iv_rank_icon
                    .setImageResource(R.drawable.rank_second);
        } else if (2 == position) {
            rankViewHolder.tv_rank_num.setVisibility(View.GONE);
            rankViewHolder.iv_rank_icon.setVisibility(View.VISIBLE);
            rankViewHolder.iv_rank_icon
                    .setImageResource(R.drawable.rank_third);
        } else {
            rankViewHolder.iv_rank_icon.setVisibility(View.GONE);
            rankViewHolder.tv_rank_num.setVisibility(View.VISIBLE);
            // Positions from 3 on show their one-based rank, so position 3 shows 4.
            rankViewHolder.tv_rank_num.setText(String.valueOf(position + 1));
        }

        rankViewHolder.tv_rank_username.setText(followRankUser.getRealName());
        rankViewHolder.tv_follow_count.setText(followRankUser.getFollowupCount());
        // The avatar is loaded through the shared image loader with the application-wide user logo
        // display options, so it uses the same display settings as other views that pass that
        // option.
        ImageLoader.getInstance().displayImage(followRankUser.getPhotoPath(), rankViewHolder.iv_contact_follow_rank_avator, InstantMessageApplication.userLogoDisplayImgOption);

        return convertView;
    }

    /**
     * Holds the five child views of one row so that rebinding avoids repeated view lookups.
     */
    private static final class FollowRankViewHolder {
        ImageView iv_rank_icon;
        TextView tv_rank_num;
        RoundImageView iv_contact_follow_rank_avator;
        TextView tv_rank_username, tv_follow_count;
    }
}
