/*
 * Renders one ranked row per member entity for a follow-up ranking list, taking entities from the
 * adapter's items by position. convertToView reuses a recycled row when one is passed in,
 * recovering its cached FollowRankViewHolder from the view tag. Otherwise it inflates the row
 * layout and stores a new holder in the tag. The first three positions show a medal image instead
 * of a number, and later rows show the one-based rank as text. Each row also shows the member's
 * real name, follow-up count and an avatar loaded through the image loader.
 */
package com.cytalin.coldChainLogistics.ui.crm.statistics.xiansuoactanalysis.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.app.InstantMessageApplication;
import com.cytalin.coldChainLogistics.base.MyBaseAdapter;
import com.cytalin.coldChainLogistics.library.customview.RoundImageView;
import com.cytalin.coldChainLogistics.ui.crm.statistics.model.StatisticsShangjiFollowTotalMemRankEntity;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * @desription 销售统计-线索跟进主管-排行
 */

public class StatisticsXiansuoFollowTotalMemRankAnalysisAdapter extends MyBaseAdapter<StatisticsShangjiFollowTotalMemRankEntity> {

    public StatisticsXiansuoFollowTotalMemRankAnalysisAdapter(Context context) {
        super(context);
    }

    @Override
    public View convertToView(int position, View convertView, ViewGroup parent) {
        // holder is filled by exactly one of the two branches below; the tag set in the inflate
        // branch is what the else branch casts back, so both must use the same holder type.
        FollowRankViewHolder holder = null;
        if (convertView == null) {
            holder = new FollowRankViewHolder();
            convertView = mInflater.inflate(R.layout.contact_follow_rank_item, null);
            holder.iv_rank_icon = (ImageView) convertView
                    .findViewById(R.id.iv_rank_icon);
            holder.tv_rank_num = (TextView) convertView
                    .findViewById(R.id.tv_rank_num);
            holder.iv_contact_follow_rank_avator = (RoundImageView) convertView
                    .findViewById(R.id.iv_contact_follow_rank_avator);
            holder.tv_rank_username = (TextView) convertView
                    .findViewById(R.id.tv_rank_username);
            holder.tv_follow_count = (TextView) convertView
                    .findViewById(R.id.tv_follow_count);
            convertView.setTag(holder);
        } else {
            holder = (FollowRankViewHolder) convertView.getTag();
        }
        StatisticsShangjiFollowTotalMemRankEntity user = getItem(position);
        // The rank comes from list position alone, so the items must already be in ranked order.
        // Each branch sets the visibility of both the icon and the number, because a recycled row
        // may still carry the other state from the position it last showed.
        if (position == 0) {
            holder.tv_rank_num.setVisibility(View.GONE);
            holder.iv_rank_icon.setVisibility(View.VISIBLE);
            holder.iv_rank_icon.setImageResource(R.drawable.rank_first);
        } else if (position == 1) {
            holder.tv_rank_num.setVisibility(View.GONE);
            holder.iv_rank_icon.setVisibility(View.VISIBLE);
            holder.iv_rank_icon.setImageResource(R.drawable.rank_second);
        } else if (position == 2) {
            holder.tv_rank_num.setVisibility(View.GONE);
            holder.iv_rank_icon.setVisibility(View.VISIBLE);
            holder.iv_rank_icon.setImageResource(R.drawable.rank_third);
        } else {
            holder.iv_rank_icon.setVisibility(View.GONE);
            holder.tv_rank_num.setVisibility(View.VISIBLE);
            holder.tv_rank_num.setText((position + 1) + "");
        }
        holder.tv_rank_username.setText(user.getRealName());
        // The avatar is requested on every bind, so a recycled row's image view is pointed at the
        // current entity's photo path rather than keeping the previous one.
        holder.tv_follow_count.setText(user.getFollowupCount());
        //显示图像
        ImageLoader.getInstance().displayImage(
                user.getPhotoPath(),
                holder.iv_contact_follow_rank_avator,
                InstantMessageApplication.userLogoDisplayImgOption);

        return convertView;
    }

    /**
     * Caches the five row views found once at inflation, so rebinding a recycled row skips the
     * findViewById lookups.
     */
    private static final class FollowRankViewHolder {
        /**
         * 前三名图标
         */
        ImageView iv_rank_icon;
        /**
         * 名次
         */
        TextView tv_rank_num;
        /**
         * 头像
         */
        RoundImageView iv_contact_follow_rank_avator;
        /**
         * 名字
         */
        TextView tv_rank_username;
        /**
         * 跟进次数
         */
        TextView tv_follow_count;
    }
}
