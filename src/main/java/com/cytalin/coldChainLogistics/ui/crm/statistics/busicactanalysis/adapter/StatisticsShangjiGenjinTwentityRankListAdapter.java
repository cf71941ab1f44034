/*
 * Binds the business-opportunity follow-up count ranking, where each row shows a 1-based rank, a
 * customer name and a follow-up count. Row views are reused through a holder kept in the view's
 * tag.
 */
package com.cytalin.coldChainLogistics.ui.crm.statistics.busicactanalysis.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.base.MyBaseAdapter;
import com.cytalin.coldChainLogistics.ui.crm.statistics.model.StatisticsShangjiGenjinTwentyEntity;

/**
 * 商机类总体排行榜-》商机跟进次数排行榜
 */
public class StatisticsShangjiGenjinTwentityRankListAdapter extends MyBaseAdapter<StatisticsShangjiGenjinTwentyEntity> {

	public StatisticsShangjiGenjinTwentityRankListAdapter(Context mContext) {
		super(mContext);
	}

	@Override
	public View convertToView(int position, View convertView, ViewGroup parent) 
	{
		// A null convertView gets a fresh row and holder. A recycled one gives its holder back
		// through getTag.
		SHangjiGenjinTwentityHolder twentityHolder = null;
		if(convertView == null)
		{
			twentityHolder = new SHangjiGenjinTwentityHolder();
			//总体排行榜跟进holder
			convertView = mInflater.inflate(R.layout.statistics_shangji_genjin_twentity_item, null);
			twentityHolder.tv_shangji_genjin_rank_num = (TextView) convertView.findViewById(R.id.tv_shangji_genjin_rank_num);
			twentityHolder.tv_shangji_genjin_rank_name = (TextView) convertView.findViewById(R.id.tv_shangji_genjin_rank_name);
			twentityHolder.tv_shangji_genjin_rank_count = (TextView) convertView.findViewById(R.id.tv_shangji_genjin_rank_count);
			convertView.setTag(twentityHolder);
		}
		else 
		{
			twentityHolder = (SHangjiGenjinTwentityHolder) convertView.getTag();
		}
		
		StatisticsShangjiGenjinTwentyEntity twentyEntity = getItem(position);
		// The rank is derived from the position, so position 0 shows "1", and the data must
		// already be sorted by follow-up count.
		twentityHolder.tv_shangji_genjin_rank_num.setText((position+1)+"");
		twentityHolder.tv_shangji_genjin_rank_name.setText(twentyEntity.getCustomerName());
		twentityHolder.tv_shangji_genjin_rank_count.setText(twentyEntity.getFollowupCount());
		
		return convertView;
	}
	
	/**
	 * Caches the three text views of a ranking row so reused rows skip findViewById.
	 */
	private static final class SHangjiGenjinTwentityHolder {
		TextView tv_shangji_genjin_rank_num;// 商机跟进次数排行榜排名
		TextView tv_shangji_genjin_rank_name;// 商机名称
		TextView tv_shangji_genjin_rank_count;// 商机跟进量
	}

}
