/*
 * Renders one row per WeekDayEntity for a weekly attendance schedule: the day, its shift name and
 * time ranges, a work-day tick and an edit icon. Rows reuse their child views through a holder
 * stored as the row's tag. Tapping a row flips the entity's workdayFlag between "1" and "0" in
 * place and redraws the list. Tapping the edit icon starts AttendanceBanciSettingActivity for a
 * result, using the row position as the request code, so the hosting Activity has to map that code
 * back to the row.
 */
package com.cytalin.coldChainLogistics.ui.attendance.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.base.MyBaseAdapter;
import com.cytalin.coldChainLogistics.base.utils.StringUtils;
import com.cytalin.coldChainLogistics.ui.attendance.activity.AttendanceBanciSettingActivity;
import com.cytalin.coldChainLogistics.ui.attendance.entity.BanCiEntity;
import com.cytalin.coldChainLogistics.ui.attendance.entity.WeekDayEntity;
import com.cytalin.coldChainLogistics.ui.attendance.entity.WorkrankTimeEntity;

public class WeekDayLocalListAdapter extends MyBaseAdapter<WeekDayEntity>{

	public WeekDayLocalListAdapter(Context context) {
		super(context);
	}

	@Override
	public View convertToView(final int position, View convertView,
			ViewGroup parent) {
		// The holder is created only when a new row is inflated; a recycled row gets its existing
		// holder back from the tag.
		WeekDayLocalViewHolder holder = null;
		if(convertView == null){
			holder = new WeekDayLocalViewHolder();
			convertView = mInflater.inflate(R.layout.kaoqin_date_setting_item_view, null);

			holder.tv_week = (TextView) convertView.findViewById(R.id.tv_week);
			holder.tv_banci_name = (TextView) convertView.findViewById(R.id.tv_banci_name);
			holder.tv_banci_time = (TextView) convertView.findViewById(R.id.tv_banci_time);
			holder.iv_edit_banci = (ImageView) convertView.findViewById(R.id.iv_edit_banci);
			holder.iv_select = (ImageView) convertView.findViewById(R.id.iv_select);
			
			convertView.setTag(holder);
		}else{
			holder = (WeekDayLocalViewHolder) convertView.getTag();
		}
		final WeekDayEntity weekDay = getItem(position);
		
		// The week value from the entity is appended directly to the fixed prefix, with no mapping
		// in between.
		holder.tv_week.setText("星期"+weekDay.getWeek());
		
		final BanCiEntity banci = weekDay.getBanci();
		String banciTimeStr = "";
		if(banci!=null){//已设置班次
			holder.tv_banci_name.setVisibility(View.VISIBLE);
			holder.tv_banci_time.setVisibility(View.VISIBLE);
			holder.iv_edit_banci.setVisibility(View.VISIBLE);
			
			holder.tv_banci_name.setText(banci.getWorkrankName());
			
			if(banci.getWorkrankTimeList()!=null){
				for(WorkrankTimeEntity workRankTime:banci.getWorkrankTimeList()){
					// Each range is added with a leading separator, for example
					// "、09:00-12:00、13:00-18:00".
					banciTimeStr += "、"+workRankTime.getTimeStart()+"-"+workRankTime.getTimeEnd();
				}
				if(!StringUtils.isEmpty(banciTimeStr)){
					// Cuts everything up to and including the first separator, which turns the
					// example into "09:00-12:00、13:00-18:00". An empty time list leaves the string
					// empty and skips this cut.
					banciTimeStr = banciTimeStr.substring(banciTimeStr.indexOf("、")+1);
				}
			}
			
			// Only the exact value "1" counts as a work day; any other value, including null,
			// shows the rest text. INVISIBLE hides the shift name but keeps its space in the
			// layout.
			if("1".equals(weekDay.getWorkdayFlag())){
				holder.tv_banci_name.setVisibility(View.VISIBLE);
				holder.tv_banci_time.setText(banciTimeStr);
			}else{
				holder.tv_banci_name.setVisibility(View.INVISIBLE);
				holder.tv_banci_time.setText("休息");
			}
		}else{//未设置班次
			// Views are hidden with GONE when no shift is set, because a recycled row may still
			// show an earlier row's shift.
			holder.tv_banci_name.setVisibility(View.GONE);
			holder.tv_banci_time.setVisibility(View.GONE);
			holder.iv_edit_banci.setVisibility(View.GONE);
		}
		// The tick mirrors the same "1" test used for the text above, so the two always agree.
		holder.iv_select.setSelected("1".equals(weekDay.getWorkdayFlag()));
		// Listeners are reattached on every bind because a recycled view must act on this
		// position's entity, not the one it was first built for.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if("1".equals(weekDay.getWorkdayFlag())){
					weekDay.setWorkdayFlag("0");
				}else{
					weekDay.setWorkdayFlag("1");
				}
				notifyDataSetChanged();
			}
		});
		holder.iv_edit_banci.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//班次修改
				((Activity)mContext).startActivityForResult(new Intent(mContext,AttendanceBanciSettingActivity.class).putExtra("currentBanci", banci),position);
			}
		});
		return convertView;
	}
	
/**
 * Caches the row's child views so findViewById runs only when a row is first inflated.
 */
private static final class WeekDayLocalViewHolder {
	    TextView tv_week;
	    TextView tv_banci_name;
	    TextView tv_banci_time;
	    ImageView iv_edit_banci;
	    ImageView iv_select;
	}

}
