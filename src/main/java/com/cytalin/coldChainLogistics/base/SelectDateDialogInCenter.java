/*
 * A centered dialog with five cyclic wheels (year, month, day, hour, minute) for picking a date
 * and time. Its window is 85% of the screen width. initView installs listeners and text adapters,
 * then fills the wheels and selects either the current time or the preset time string. Each fling
 * end updates the mCur* fields, and a month or year change rebuilds the day list. Confirm returns
 * a "yyyy-MM-dd HH:mm:00" string through BaseDialog's tipCloseAndReturn, and the back icon passes
 * null to it.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.base.utils.CalendarUtil;
import com.cytalin.coldChainLogistics.base.utils.DisplayUtil;
import com.cytalin.coldChainLogistics.base.utils.StringUtils;
import com.cytalin.coldChainLogistics.library.customview.wheelview.TosGallery;
import com.cytalin.coldChainLogistics.library.customview.wheelview.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

/**
 * desc:选择日期的Dialog
 *
 */
public class SelectDateDialogInCenter extends BaseDialog {
	/**
	 * Day counts indexed by 0-based month. February is always recomputed with the leap-year check.
	 */
	private static final int[] DAYS_PER_MONTH = { 31, 28, 31, 30, 31, 30, 31,
			31, 30, 31, 30, 31 };
	/**
	 * Two-digit month labels indexed like Calendar.MONTH, so index 11 shows "12".
	 */
	private static final String[] MONTH_NAME = { "01", "02", "03",
			 "04", "05", "06", "07", "08", "09", "10", "11", "12" };
	private WheelView mDateWheel, mMonthWheel, mYearWheel, mHourWheel, mMinuteWheel;
	private TextView tv_select_time_ok, text_title;
	/**
	 * The year at wheel position 0. Position p on the year wheel means startYear + p.
	 */
	private int startYear;
	/**
	 * Values to preselect. month is 0-based and day is 1-based, while hour and minute match their
	 * wheel positions.
	 */
	private int year, month, day, hour, minute;
	/**
	 * These are wheel indices, except mCurYear, which stores the actual year. formatTime reads
	 * them.
	 */
	private int mCurDate = 0;
	private int mCurMonth = 0;
	private int mCurYear = 0;
	private int mCurHour = 0;
	private int mCurMinute = 0;
	/**
	 * Preset date-time string read by CalendarUtil. When it is empty, the current time is used.
	 */
	private String time = "";

	private String title;

	/**
	 * mDates is shared by reference with the day wheel's adapter and is refilled in place.
	 */
	private List<String> mDates, mMonths, mHour, mMinute;
	private ImageView iv_back;

	public SelectDateDialogInCenter(Context context, String title) {
		super(context, R.layout.time_dialog_in_center, R.style.gray_bg_style_no_animation,
				Gravity.CENTER, false, true);
		this.title = title;
	}

	public SelectDateDialogInCenter(Context context, String title, String time) {
		super(context, R.layout.time_dialog_in_center, R.style.gray_bg_style_no_animation,
				Gravity.CENTER, false, true);
		this.title = title;
		this.time = time;
	}


	/**
	 * Gregorian rule: 1900 fails it (divisible by 100 but not 400), while 2000 passes.
	 */
	private boolean isLeapYear(int year) {
		return (year % 4 == 0 && year % 100 != 0) || (year % 400 == 0);
	}


	@Override
	public void initView(View view) {
		iv_back = (ImageView) view.findViewById(R.id.iv_back);
		tv_select_time_ok = (TextView) view.findViewById(R.id.tv_select_time_ok);
		text_title = (TextView) view.findViewById(R.id.text_title);
		mYearWheel = (WheelView) view.findViewById(R.id.year);
		mMonthWheel = (WheelView) view.findViewById(R.id.month);
		mDateWheel = (WheelView) view.findViewById(R.id.day);
		mHourWheel = (WheelView) view.findViewById(R.id.hour);
		mMinuteWheel = (WheelView) view.findViewById(R.id.minute);
		mYearWheel.setScrollCycle(true);
		mMonthWheel.setScrollCycle(true);
		mDateWheel.setScrollCycle(true);
		mHourWheel.setScrollCycle(true);
		mMinuteWheel.setScrollCycle(true);

		// Adapters are installed in setListener. prepareData casts them to WheelTextAdapter, so
		// this order is required.
		setListener();
		prepareData();
	}

	private void setListener() {
		TosGallery.OnEndFlingListener mListener = new TosGallery.OnEndFlingListener() {
			@Override
			public void onEndFling(TosGallery v) {
				int pos = v.getSelectedItemPosition();

				// The firing wheel is matched by reference. The year position is offset by
				// startYear, and the others are stored as indices.
				if (v == mDateWheel) {
					setDate(pos);
				} else if (v == mMonthWheel) {
					setMonth(pos);
				} else if (v == mYearWheel) {
					setYear(startYear + pos);
				} else if(v == mHourWheel){
					setHour(pos);
				} else if(v == mMinuteWheel){
					setMinute(pos);
				}
			}
		};
		mYearWheel.setOnEndFlingListener(mListener);
		mMonthWheel.setOnEndFlingListener(mListener);
		mDateWheel.setOnEndFlingListener(mListener);
		mHourWheel.setOnEndFlingListener(mListener);
		mMinuteWheel.setOnEndFlingListener(mListener);
		mDateWheel.setSoundEffectsEnabled(true);
		mMonthWheel.setSoundEffectsEnabled(true);
		mYearWheel.setSoundEffectsEnabled(true);
		mHourWheel.setSoundEffectsEnabled(true);
		mMinuteWheel.setSoundEffectsEnabled(true);
		mDateWheel.setAdapter(new WheelTextAdapter(mContext));
		mMonthWheel.setAdapter(new WheelTextAdapter(mContext));
		mYearWheel.setAdapter(new WheelTextAdapter(mContext));
		mHourWheel.setAdapter(new WheelTextAdapter(mContext));
		mMinuteWheel.setAdapter(new WheelTextAdapter(mContext));
		tv_select_time_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The isShowing check prevents a second result from a tap that arrives after
				// closing.
				if (isShowing())
					tipCloseAndReturn(formatTime());
			}
		});
		iv_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The back icon closes the dialog through the same return path, with null instead
				// of a time string.
				tipCloseAndReturn(null);
			}
		});
	}

	@Override
	public WindowManager.LayoutParams getParams() {
		WindowManager.LayoutParams params = getWindow().getAttributes();
		// The window is 85% of the screen width: with widthPixels 1080 it is 918 pixels wide.
		params.width = (int) ((DisplayUtil.widthPixels) * 0.85);
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		return params;
	}


	private void prepareData() {
		text_title.setText(title);
		List<String> mYears = new ArrayList<>();
		mMonths = new ArrayList<>();
		mDates = new ArrayList<>();
		mHour = new ArrayList<>();
		mMinute = new ArrayList<>();
		Calendar calendar = Calendar.getInstance();
		year = calendar.get(Calendar.YEAR);
		month = calendar.get(Calendar.MONTH);// 0-11
		day = calendar.get(Calendar.DAY_OF_MONTH);//1-31
		hour = calendar.get(Calendar.HOUR_OF_DAY);
		minute = calendar.get(Calendar.MINUTE);

		// 201 selectable years, 100 on each side of the current year; the current year is at
		// position 100.
		startYear = year - 100;
		int endYear = year + 100;
		int i = 0;
		for ( i = startYear; i <= endYear; i++) {
			mYears.add(String.valueOf(i));
		}
		Collections.addAll(mMonths, MONTH_NAME);

		for (i = 0; i < 24; i++) {
			// Values under 10 get a leading zero, so 5 is shown as "05".
			if(i < 10){
				mHour.add("0"+i);
			}else{
				mHour.add(i+"");
			}

		}

		for (i = 0; i < 60; i++) {
			if(i < 10){
				mMinute.add("0"+i);
			}else{
				mMinute.add(i+"");
			}
		}

		((WheelTextAdapter) mYearWheel.getAdapter()).setData(mYears);
		((WheelTextAdapter) mMonthWheel.getAdapter()).setData(mMonths);
		((WheelTextAdapter) mHourWheel.getAdapter()).setData(mHour);
		((WheelTextAdapter) mMinuteWheel.getAdapter()).setData(mMinute);

		// The day list is filled for the current month first, and setSelectDate then rebuilds it
		// for the chosen month.
		prepareDayData(year, month);
		setSelectDate(time);

		// The selected values, preset or current, are copied so that confirming without scrolling
		// returns them. The day becomes a 0-based index, for example 1 becomes 0.
		mCurYear = year;
		mCurMonth = month;
		mCurDate = day - 1;
		mCurHour = hour;
		mCurMinute = minute;
	}

	private void prepareDayData(int year, int month) {
		mDates.clear();
		// The month must be in 0–11 or the array lookup throws.
		int days = DAYS_PER_MONTH[month];
		if (1 == month) {
			if (isLeapYear(year)) {
				days = 29;
			} else {
				days = 28;
			}
		}
		for (int i = 0; i < days; i++) {
			// Labels are 1-based: i = 0 gives "01" and i = 9 gives "10".
			if (i < 9) {
				mDates.add("0" + String.valueOf(i + 1));
			} else {
				mDates.add(String.valueOf(i + 1));
			}
		}
		((WheelTextAdapter) mDateWheel.getAdapter()).setData(mDates);

		// After the list changes, mCurDate takes the position that the day wheel now reports.
		int pos = mDateWheel.getSelectedItemPosition();
		setDate(pos);
	}


	public void setSelectDate(String string){
		// A non-empty string overrides the current-time fields. CalendarUtil's month is 1-based,
		// hence the -1.
		if(!StringUtils.isEmpty(string)){
			year = CalendarUtil.getYear(string);
			month = CalendarUtil.getMonth(string) - 1;
			day = CalendarUtil.getDay(string);
			hour = CalendarUtil.getHour(string);
			minute = CalendarUtil.getMinute(string);
		}
		// The day list follows the year and month that the wheels are about to show.
		prepareDayData(year, month);

		// Positions are derived as year - startYear, the 0-based month, and day - 1.
		mYearWheel.setSelection(year - startYear);
		mMonthWheel.setSelection(month);
		mDateWheel.setSelection(day - 1);
		mHourWheel.setSelection(hour);
		mMinuteWheel.setSelection(minute);
	}



	private void setDate(int date) {
		if (date != mCurDate) {
			mCurDate = date;
		}
	}

	private void setYear(int year) {
		if (year != mCurYear) {
			mCurYear = year;
		}
		// February is rebuilt on any year change, since leap years change its length.
		if (mCurMonth == 1) {// 二月，天数随闰年变化
			prepareDayData(mCurYear, mCurMonth);
		}
	}

	private void setMonth(int month) {
		if (month != mCurMonth) {
			mCurMonth = month;
			prepareDayData(mCurYear, mCurMonth);
		}
	}

	private void setHour(int hour) {
		if (hour != mCurHour) {
			mCurHour = hour;
			// The hour and minute setters also rebuild the day list and re-read the day wheel
			// position.
			prepareDayData(mCurYear, mCurMonth);
		}
	}

	private void setMinute(int minute) {
		if (minute != mCurMinute) {
			mCurMinute = minute;
			prepareDayData(mCurYear, mCurMonth);
		}
	}

	/**
	 * Indices are mapped to padded labels. For example, month 0, date index 9, hour 14 and minute
	 * 0 give "-01-10 14:00:00" after the year.
	 */
	private String formatTime() {
		String year = "" + mCurYear;
		String month = mMonths.get(mCurMonth);
		String day = mDates.get(mCurDate);

		String hour= mHour.get(mCurHour);
		String minute= mMinute.get(mCurMinute);

		return year + "-" + month + "-" + day + " " + hour + ":" + minute+":00";
	}

	/**
	 * Shows one wheel's String list as centered 14sp TextViews. mData is read directly, so getItem
	 * and getItemId are not used for content.
	 */
	protected class WheelTextAdapter extends BaseAdapter {
		List<String> mData = null;
		Context mContext = null;

		public WheelTextAdapter(Context context) {
			mContext = context;
		}

		/**
		 * The list is stored by reference, and notifyDataSetChanged refreshes the wheel's count
		 * and views.
		 */
		public void setData(List<String> data) {
			mData = data;
			notifyDataSetChanged();
		}

		public int getCount() {
			return (mData != null) ? mData.size() : 0;
		}

		public Object getItem(int position) {
			return null;
		}

		public long getItemId(int position) {
			return 0;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			TextView textView = null;
			if (convertView == null) {
				convertView = new TextView(mContext);
				// New rows take a third of the wheel's current height, so three rows are visible.
				int h = (parent.getHeight() / 3);
				TosGallery.LayoutParams lp = new TosGallery.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, h);
				convertView.setLayoutParams(lp);
				textView = (TextView) convertView;
				textView.setGravity(Gravity.CENTER);
				textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
				textView.setTextColor(Color.parseColor("#666666"));
			}
			// A recycled convertView was created above as a TextView, so the cast holds.
			if (textView == null) {
				textView = (TextView) convertView;
			}
			String info = mData.get(position);
			textView.setText(info);
			return convertView;
		}
	}
}
