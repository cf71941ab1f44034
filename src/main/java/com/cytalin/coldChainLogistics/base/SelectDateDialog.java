/*
 * A bottom-anchored dialog with five cyclic wheels (year, month, day, hour, minute) for picking a
 * date and time. initView first installs listeners and text adapters, then fills the wheels with
 * lists and selects either the current time or the preset time string. Each fling end feeds the
 * new wheel position into the mCur* fields, and a month or year change rebuilds the day list. The
 * confirm button builds a "yyyy-MM-dd HH:mm:00" string from the mCur* fields and hands it to
 * BaseDialog's tipCloseAndReturn; cancel calls tipClose.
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
import com.cytalin.coldChainLogistics.library.customview.wheelview.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

/**
 * desc:选择日期的Dialog
 *
 */
public class SelectDateDialog extends BaseDialog {
	/**
	 * Day counts indexed by 0-based month. The February entry is always replaced in prepareDayData
	 * by a leap-year check.
	 */
	private static final int[] DAYS_PER_MONTH = { 31, 28, 31, 30, 31, 30, 31,
			31, 30, 31, 30, 31 };
	/**
	 * Two-digit month labels. A label's index equals the Calendar month index, so position 0 shows
	 * "01".
	 */
	private static final String[] MONTH_NAME = { "01", "02", "03",
			 "04", "05", "06", "07", "08", "09", "10", "11", "12" };
	private WheelView mDateWheel, mMonthWheel, mYearWheel, mHourWheel, mMinuteWheel;
	private TextView tv_select_time_ok, tv_select_time_cancel, text_title;
	/**
	 * The year at wheel position 0. Wheel position p stands for year startYear + p.
	 */
	private int startYear;
	/**
	 * Values to preselect. month is 0-based and day is 1-based, while hour and minute equal their
	 * wheel positions.
	 */
	private int year, month, day, hour, minute;
	/**
	 * These are wheel indices, except mCurYear, which holds the actual year. formatTime reads
	 * them.
	 */
	private int mCurDate = 0;
	private int mCurMonth = 0;
	private int mCurYear = 0;
	private int mCurHour = 0;
	private int mCurMinute = 0;
	/**
	 * A preset date-time string parsed by CalendarUtil. When it is empty, the dialog opens on the
	 * current time.
	 */
	private String time = "";

	private String title;

	/**
	 * mDates is the same list object that the day adapter holds, so prepareDayData refills it in
	 * place.
	 */
	private List<String> mDates, mMonths, mHour, mMinute;

	public SelectDateDialog(Context context, String title) {
		super(context, R.layout.time_dialog, R.style.dialog_bottom_in,
				Gravity.BOTTOM, false, true);
		this.title = title;
	}

	public SelectDateDialog(Context context, String title, String time) {
		super(context, R.layout.time_dialog, R.style.dialog_bottom_in,
				Gravity.BOTTOM, false, true);
		this.title = title;
		this.time = time;
	}


	/**
	 * Gregorian rule. For example, 1900 is divisible by 100 but not by 400, so it is not a leap
	 * year; 2000 is a leap year.
	 */
	private boolean isLeapYear(int year) {
		return (year % 4 == 0 && year % 100 != 0) || (year % 400 == 0);
	}


	@Override
	public void initView(View view) {
		tv_select_time_cancel = (TextView) view.findViewById(R.id.tv_select_time_cancel);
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

		// setListener must run before prepareData, because prepareData casts each wheel's adapter
		// to WheelTextAdapter and calls setData on it.
		setListener();
		prepareData();
	}

	private void setListener() {
		TosGallery.OnEndFlingListener mListener = new TosGallery.OnEndFlingListener() {
			@Override
			public void onEndFling(TosGallery v) {
				int pos = v.getSelectedItemPosition();

				// The wheel is identified by reference. The year position is turned into a year,
				// and the other positions are stored as indices.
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
				// The isShowing guard keeps a late tap from returning a result again after the
				// dialog has closed.
				if (isShowing())
					tipCloseAndReturn(formatTime());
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
		// The dialog spans the full screen width that DisplayUtil reports, and its height wraps
		// the content.
		params.width = DisplayUtil.widthPixels;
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

		// The wheel covers 201 years, from 100 before to 100 after the current year, so the
		// current year sits at position 100.
		startYear = year - 100;
		int endYear = year + 100;
		int i = 0;
		for ( i = startYear; i <= endYear; i++) {
			mYears.add(String.valueOf(i));
		}
		Collections.addAll(mMonths, MONTH_NAME);

		for (i = 0; i < 24; i++) {
			// Hours and minutes below 10 are padded with a leading zero: 7 becomes "07".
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

		// The day wheel is filled for the current month before setSelectDate selects a day on it.
		prepareDayData(year, month);
		setSelectDate(time);

		// This copies the values chosen by setSelectDate, whether preset or current, so that
		// confirming without scrolling returns them. The day is converted to a 0-based index, so
		// day 15 becomes 14.
		mCurYear = year;
		mCurMonth = month;
		mCurDate = day - 1;
		mCurHour = hour;
		mCurMinute = minute;
	}

	private void prepareDayData(int year, int month) {
		mDates.clear();
		// A month index outside 0–11 would throw ArrayIndexOutOfBoundsException here.
		int days = DAYS_PER_MONTH[month];
		if (1 == month) {
			if (isLeapYear(year)) {
				days = 29;
			} else {
				days = 28;
			}
		}
		for (int i = 0; i < days; i++) {
			// Labels are 1-based: i = 8 gives "09" and i = 9 gives "10".
			if (i < 9) {
				mDates.add("0" + String.valueOf(i + 1));
			} else {
				mDates.add(String.valueOf(i + 1));
			}
		}
		((WheelTextAdapter) mDateWheel.getAdapter()).setData(mDates);

		// mCurDate is resynced to whatever position the day wheel reports after its list changes.
		int pos = mDateWheel.getSelectedItemPosition();
		setDate(pos);
	}


	public void setSelectDate(String string){
		// Only a non-empty string overrides the current-time fields. CalendarUtil's month is
		// 1-based, so 1 is subtracted. The day list is rebuilt because the preset month may have a
		// different length.
		if(!StringUtils.isEmpty(string)){
			year = CalendarUtil.getYear(string);
			month = CalendarUtil.getMonth(string) - 1;
			day = CalendarUtil.getDay(string);
			hour = CalendarUtil.getHour(string);
			minute = CalendarUtil.getMinute(string);
			prepareDayData(year, month);
		}

		// Wheel positions are derived from the values: year - startYear, the 0-based month, and
		// day - 1.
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
		// February is rebuilt on every year change, because a leap year shifts it between 28 and
		// 29 days.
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
			// Each hour change also rebuilds the day list for the current year and month, then
			// re-reads the day position.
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
	 * Each mCur* index is mapped to its padded label. For example, month 2, date index 4, hour 9
	 * and minute 5 produce "-03-05 09:05:00" after the year.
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
	 * Renders the String list of one wheel as centered TextViews. getItem and getItemId are not
	 * used for lookups; items are read directly from mData.
	 */
	protected class WheelTextAdapter extends BaseAdapter {
		List<String> mData = null;
		Context mContext = null;

		public WheelTextAdapter(Context context) {
			mContext = context;
		}

		/**
		 * The list is kept by reference, and notifyDataSetChanged makes the wheel re-query the
		 * count and the views.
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
				// Each new row is one third of the wheel's current height, so three rows fit in
				// view.
				int h = (parent.getHeight() / 3);
				TosGallery.LayoutParams lp = new TosGallery.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, h);
				convertView.setLayoutParams(lp);
				textView = (TextView) convertView;
				textView.setGravity(Gravity.CENTER);
				textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
				textView.setTextColor(Color.parseColor("#666666"));
			}
			// On reuse, the recycled convertView is already a TextView created by the branch
			// above.
			if (textView == null) {
				textView = (TextView) convertView;
			}
			String info = mData.get(position);
			textView.setText(info);
			return convertView;
		}
	}
}
