/*
 * Backs a horizontal RecyclerView of titles. setDatas supplies the list, and each bound row shows
 * its title, hides its divider if it is the last row, and is sized to an equal share of the screen
 * width.
 */
package com.cytalin.coldChainLogistics.ui.crm.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.base.utils.DisplayUtil;
import com.cytalin.coldChainLogistics.ui.crm.home.model.CrmTitleModel;

import java.util.List;

/**
 * CRM主界面上方横向列表
 * 首页导航
 */
public class CrmMainTitleAdapter extends RecyclerView.Adapter<CrmMainTitleAdapter.MyHolder> {
	private LayoutInflater inflater;
	/**
	 * Null until setDatas is called; getItemCount treats null as empty, so nothing binds before
	 * then.
	 */
	private List<CrmTitleModel> models;

	public CrmMainTitleAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}

	@Override
	public MyHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
		View v = inflater.inflate(R.layout.adapter_crm_main_title, viewGroup,
				false);
		return new MyHolder(v);
	}

	@Override
	public void onBindViewHolder(MyHolder myHolder, int position) {
		final CrmTitleModel model = models.get(position);
		myHolder.mTitle.setText(model.title);

		// Only the last row hides its divider; the else branch matters because recycled holders
		// may arrive with the divider hidden.
		if (position == getItemCount() - 1) {
			myHolder.line.setVisibility(View.INVISIBLE);
		} else {
			myHolder.line.setVisibility(View.VISIBLE);
		}

		myHolder.itemView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onclick(model.title);
			}
		});
		
		// Integer share of the screen width: with DisplayUtil.widthPixels of 1080 and 4 titles,
		// each row is 270 px wide. The count is at least 1 here because a row is being bound.
		int width = DisplayUtil.widthPixels / getItemCount();
		myHolder.linear_card_detail_option.setLayoutParams(new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.MATCH_PARENT));
	}

	private void onclick(String title) {
		
	}

		@Override
	public int getItemCount() {
		return models==null?0:models.size();
	}

		/**
		 * Keeps the caller's list reference and redraws every row.
		 */
		public void setDatas(List<CrmTitleModel> models){
			this.models = models;
			notifyDataSetChanged();
		}
	public class MyHolder extends RecyclerView.ViewHolder {
		private TextView mTitle;
		private View line;
		private View itemView;
		private LinearLayout linear_card_detail_option;
		public MyHolder(View itemView) {
			super(itemView);
			this.itemView = itemView;
			line = itemView.findViewById(R.id.line);
			mTitle = (TextView)itemView.findViewById(R.id.title);
			linear_card_detail_option = (LinearLayout)itemView.findViewById(R.id.linear_card_detail_option);
		}
	}
}
