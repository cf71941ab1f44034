/*
 * Binds the follow-up ranking list, where each row shows a rank, a user's real name, a follow-up
 * count and an avatar. The first three positions show medal images in place of a number, and every
 * later position shows its 1-based rank as text. Row views are reused through a holder stored in
 * the view's tag, and the avatar is loaded through the Universal Image Loader singleton.
 */
package com.cytalin.coldChainLogistics.ui.crm.statistics.busicactanalysis.adapter;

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
 * 跟进排行 adapter
 */
public class StatisticsShangjiFollowTotalRankAnalysisAdapter extends MyBaseAdapter<StatisticsShangjiFollowTotalMemRankEntity>
{

    /**
     * Holds both rank views, the icon and the number, because a row shows one or the other
     * depending on its position.
     */
    private static final class FollowRankViewHolder
    {
        ImageView iv_rank_icon;//排行图标
        TextView tv_rank_num;//排行数值
        RoundImageView iv_contact_follow_rank_avator;//用户头像
        TextView tv_rank_username;//用户名
        TextView tv_follow_count;//跟进数
    }

    public StatisticsShangjiFollowTotalRankAnalysisAdapter(Context context)
    {
        super(context);
    }

    @Override
    public View convertToView(int position, View convertView, ViewGroup parent)
    {
        // New rows are inflated and tagged with a fresh holder. Recycled rows reuse the holder
        // they already carry.
        FollowRankViewHolder holderView = null;
        if(convertView == null){
            holderView = new FollowRankViewHolder();
            convertView = mInflater.inflate(R.layout.contact_follow_rank_item, null);
            holderView.iv_rank_icon = (ImageView) convertView.findViewById(R.id.iv_rank_icon);
            holderView.tv_rank_num = (TextView) convertView.findViewById(R.id.tv_rank_num);
            holderView.iv_contact_follow_rank_avator = (RoundImageView) convertView.findViewById(R.id.iv_contact_follow_rank_avator);
            holderView.tv_rank_username = (TextView) convertView.findViewById(R.id.tv_rank_username);
            holderView.tv_follow_count = (TextView) convertView.findViewById(R.id.tv_follow_count);
            convertView.setTag(holderView);
        }else{
            holderView = (FollowRankViewHolder) convertView.getTag();
        }
        
        StatisticsShangjiFollowTotalMemRankEntity followRankUser = getItem(position);
        // Each branch sets the visibility of both rank views, because a recycled row may have
        // shown the other one. Rank is taken from the position, so the list must already arrive in
        // rank order.
        if (position == 0)
        {
            holderView.tv_rank_num.setVisibility(View.GONE);
            holderView.iv_rank_icon.setVisibility(View.VISIBLE);
            holderView.iv_rank_icon.setImageResource(R.drawable.rank_first);
        }
        else if (position == 1)
        {
            holderView.tv_rank_num.setVisibility(View.GONE);
            holderView.iv_rank_icon.setVisibility(View.VISIBLE);
            holderView.iv_rank_icon.setImageResource(R.drawable.rank_second);
        }
        else if (position == 2)
        {
        	holderView.tv_rank_num.setVisibility(View.GONE);
        	holderView.iv_rank_icon.setVisibility(View.VISIBLE);
        	holderView.iv_rank_icon.setImageResource(R.drawable.rank_third);
        }
        else
        {
            // From the fourth row on, the number is position + 1, so position 3 shows "4".
            holderView.iv_rank_icon.setVisibility(View.GONE);
            holderView.tv_rank_num.setVisibility(View.VISIBLE);
            holderView.tv_rank_num.setText((position + 1) +"");
        }
        
        holderView.tv_rank_username.setText(followRankUser.getRealName());
        holderView.tv_follow_count.setText(followRankUser.getFollowupCount());
        // The avatar loads asynchronously into the reused image view, using the application's
        // shared display options for user logos.
        ImageLoader.getInstance().displayImage( followRankUser.getPhotoPath(),
				holderView.iv_contact_follow_rank_avator, InstantMessageApplication.userLogoDisplayImgOption);
        return convertView;
    }
}
