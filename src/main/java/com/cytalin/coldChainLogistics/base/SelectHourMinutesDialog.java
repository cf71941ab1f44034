/*
 * Bottom-anchored dialog that lets the user pick an hour and a minute on two looping wheels, and
 * returns the choice as an "HH:mm" string. initView finds the views, then setListener installs the
 * shared fling listener, the adapters and the button handlers. Only after that does prepareData
 * fill the adapters and position the wheels, because prepareData reads the adapters back from the
 * wheels. The wheels report their settled positions into mCurHour and mCurMinute, and formatTime
 * turns these into text when OK is pressed. With no time string the wheels open on the current
 * clock time.
 */
package com.cytalin.coldChainLogistics.base;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.base.utils.CalendarUtil;
import com.cytalin.coldChainLogistics.base.utils.DisplayUtil;
import com.cytalin.coldChainLogistics.base.utils.StringUtils;
import com.cytalin.coldChainLogistics.library.customview.wheelview.TosGallery;
import com.cytalin.coldChainLogistics.library.customview.wheelview.TosGallery.OnEndFlingListener;
import com.cytalin.coldChainLogistics.library.customview.wheelview.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * @Description 时分滚动时间选择器DIALOG
 */
public class SelectHourMinutesDialog extends BaseDialog {
	private List<String> mHour; //时数据集
	private List<String> mMinute;//分数据集
	private WheelView mHourWheel; //小时滚轮
	private WheelView mMinuteWheel;//分钟滚轮
	private TextView tv_select_time_cancel;
	private TextView tv_select_time_ok;
	private TextView text_title;
	/**
	 * Hour and minute the wheels are positioned to: the current clock time, replaced by the parsed
	 * time string when one is given.
	 */
	private int hour;//当前的小时数
	private int minute;//当前的分钟数
	/**
	 * Wheel positions double as values, since list index i holds the label for i, and formatTime
	 * uses them as indexes into mHour and mMinute.
	 */
	private int mCurHour = 0; 	// 选中的小时数 0-23
	private int mCurMinute = 0; 	// 选中的分钟 0-59
	private String title;

	/**
	 * Stays empty with the two-argument constructor, which makes setSelectDate keep the current
	 * clock time.
	 */
	private String time = "";

	public SelectHourMinutesDialog(Context mContext, String title) {
		super(mContext, R.layout.select_hour_minutes_dialog,
				R.style.dialog_bottom_in, Gravity.BOTTOM, false, true);
		this.title = title;
	}

	public SelectHourMinutesDialog(Context mContext, String title, String time) {
		super(mContext, R.layout.select_hour_minutes_dialog,
				R.style.dialog_bottom_in, Gravity.BOTTOM, false, true);
		this.title = title;
		this.time = time;
	}

	@Override
	public void initView(View view) {
		tv_select_time_cancel = (TextView) view.findViewById(R.id.tv_select_time_cancel);
		tv_select_time_ok = (TextView) view.findViewById(R.id.tv_select_time_ok);
		text_title = (TextView) view.findViewById(R.id.text_title);
		mHourWheel = (WheelView) view.findViewById(R.id.hour);
		mMinuteWheel = (WheelView) view.findViewById(R.id.minute);
		mHourWheel.setScrollCycle(true); //设置 小时滑轮 循环滑动
		mMinuteWheel.setScrollCycle(true);//设置 分钟滑轮 循环滑动
		setListener();
		prepareData();
	}

	private void setListener(){
		OnEndFlingListener mListener = new OnEndFlingListener() {
			@Override
			public void onEndFling(TosGallery v) {
				// Both wheels share this listener, so the wheel instance decides which field the
				// settled position updates. The position is the value itself, e.g. position 7 on
				// the hour wheel means hour 7.
				int pos = v.getSelectedItemPosition();
				if (v == mHourWheel) {
					setHour(pos);
				} else if (v == mMinuteWheel) {
					setMinute(pos);
				}
			}
		};
		mHourWheel.setOnEndFlingListener(mListener);
		mMinuteWheel.setOnEndFlingListener(mListener);
		// 显示声音
		mHourWheel.setSoundEffectsEnabled(true);
		mMinuteWheel.setSoundEffectsEnabled(true);
		// 初始化Adapter
		mHourWheel.setAdapter(new WheelTextAdapter(mContext));
		mMinuteWheel.setAdapter(new WheelTextAdapter(mContext));
		tv_select_time_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Ignores the click once the dialog is no longer showing, so no time is returned
				// then.
				if(isShowing()) {
					tipCloseAndReturn(formatTime());
				}
			}
		});
		tv_select_time_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				tipClose();
			}
		});
	}

	@Override
	public WindowManager.LayoutParams getParams() {
		WindowManager.LayoutParams params = getWindow().getAttributes();
		// Spans the full screen width taken from DisplayUtil and wraps the content height.
		params.width = DisplayUtil.widthPixels ;
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		return params;
	}

	private void prepareData(){
		text_title.setText(title);
		mHour = new ArrayList<String>();
		mMinute = new ArrayList<String>();
		Calendar mCalendar = Calendar.getInstance();
		hour = mCalendar.get(Calendar.HOUR_OF_DAY);
		minute = mCalendar.get(Calendar.MINUTE);
		// Builds zero-padded labels: 0..9 become "00".."09" and 10..23 stay as they are, giving 24
		// hour entries and, below, 60 minute entries.
		for (int i=0;i<24;i++){
			if(i<10){
				mHour.add("0"+i);
			}else{
				mHour.add(""+i);
			}
		}
		for (int i=0;i<60;i++){
			if(i<10){
				mMinute.add("0"+i);
			}else{
				mMinute.add(""+i);
			}
		}
		((WheelTextAdapter) mHourWheel.getAdapter()).setData(mHour);
		((WheelTextAdapter) mMinuteWheel.getAdapter()).setData(mMinute);
		// Applies the optional time string before the selection is copied into mCurHour and
		// mCurMinute, so a dialog confirmed without scrolling returns the positioned time.
		setSelectDate(time);
		mCurHour = hour;
		mCurMinute = minute ;
	}

	/**
	 * 设置时间
	 * @param dateTime
     */
	public void setSelectDate(String dateTime){
		// An empty string leaves hour and minute as they were. This method only moves the wheels
		// and does not update mCurHour or mCurMinute.
		if(!StringUtils.isEmpty(dateTime)) {
			hour = CalendarUtil.getHour(dateTime);
			minute = CalendarUtil.getMinute(dateTime);
		}
		mHourWheel.setSelection(hour);
		mMinuteWheel.setSelection(minute);
	}

	private void setHour(int hour) {
		if (hour != this.mCurHour) {
			this.mCurHour = hour;
		}
	}

	private void setMinute(int minute) {
		if (minute != this.mCurMinute) {
			this.mCurMinute = minute;

		}
	}

	private String formatTime(){
		// e.g. mCurHour 9 and mCurMinute 5 pick "09" and "05", so the result is "09:05".
		String hour = mHour.get(mCurHour);
		String minute = mMinute.get(mCurMinute);
		return hour + ":" + minute;
	}
	protected class WheelTextAdapter extends BaseAdapter {
		List<String> mData = null;
		Context mContext = null;

		public WheelTextAdapter(Context context) {
			mContext = context;
		}

		public void setData(List<String> aData) {
			mData = aData;
			notifyDataSetChanged();
		}

		public int getCount() {
			return (mData != null) ? mData.size() : 0;
		}

		public Object getItem(int aPosition) {
			return null;
		}

		public long getItemId(int aPosition) {
			return 0;
		}

		public View getView(int aPosition, View aConvertView, ViewGroup aParent) {
			TextView mItem = null;
			if (aConvertView == null) {
				aConvertView = mItem = new TextView(mContext);
				// Each new row is a third of the wheel's height, so three rows fill the visible
				// area. Recycled rows keep the height they were created with.
				int h = aParent.getHeight() / 3;
				TosGallery.LayoutParams mLayout = new TosGallery.LayoutParams(
						TosGallery.LayoutParams.MATCH_PARENT, h);
				aConvertView.setLayoutParams(mLayout);
				mItem = (TextView) aConvertView;
				mItem.setGravity(Gravity.CENTER);
				mItem.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
				mItem.setTextColor(Color.parseColor("#666666"));
			} else {
				mItem = (TextView) aConvertView;
			}
			// getItem returns null, so the label is read straight from mData here.
			String info = mData.get(aPosition);
			mItem.setText(info);
			return aConvertView;
		}
	}
}
