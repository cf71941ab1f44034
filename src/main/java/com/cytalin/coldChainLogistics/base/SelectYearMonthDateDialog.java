/*
 * Bottom-anchored dialog for picking a year and a month on two wheels, returned as a "year-MM"
 * string. After initView finds the views, setListener must run before prepareData, because
 * prepareData reads the adapters back from the wheels to fill them. The year wheel covers 201
 * years centred on the current year, so its positions are offsets from startYear. Month positions
 * are the 0-11 month index. Settled wheel positions flow into mCurYear and mCurMonth, which
 * formatTime reads when OK is pressed.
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
import java.util.Collections;
import java.util.List;

/**
 * @Description 年月滚动选择器DIALOG
 */
public class SelectYearMonthDateDialog extends BaseDialog {
	/**
	 * Two-digit labels, so index 0 shows "01" and index 11 shows "12".
	 */
	private static final String[] MONTH_NAME = { "01", "02", "03", "04", "05", "06",
			"07", "08", "09", "10", "11", "12" }; //月份12个
	private List<String> mMonths;   //月份数据集
	private WheelView mYearWheel; //年滚轮
	private WheelView mMonthWheel;//月滚轮
	private TextView tv_select_time_cancel;
	private TextView tv_select_time_ok;
	private TextView text_title;

	private int year; //当前年
	private int month; //当前月
	/**
	 * First year on the year wheel; wheel position p stands for startYear + p.
	 */
	private int startYear;//当前开始年
	/**
	 * mCurMonth is a 0-11 index into mMonths, while mCurYear holds a full year rather than a wheel
	 * position.
	 */
	private int mCurMonth = 0; 	// 选中的月数 0-11
	private int mCurYear = 0; // 选中的年

	private String title;

	private String time = "";

	public SelectYearMonthDateDialog(Context mContext, String title) {
		super(mContext, R.layout.month_time_dialog,
				R.style.dialog_bottom_in, Gravity.BOTTOM, false, true);
		this.title = title;
	}

	public SelectYearMonthDateDialog(Context mContext, String title, String time) {
		super(mContext, R.layout.month_time_dialog,
				R.style.dialog_bottom_in, Gravity.BOTTOM, false, true);
		this.title = title;
		this.time = time;
	}

	@Override
	public void initView(View view) {
		tv_select_time_cancel = (TextView) view.findViewById(R.id.tv_select_time_cancel);
		tv_select_time_ok = (TextView) view.findViewById(R.id.tv_select_time_ok);
		text_title = (TextView) view.findViewById(R.id.text_title);
		mYearWheel = (WheelView) view.findViewById(R.id.year);
		mMonthWheel = (WheelView) view.findViewById(R.id.month);
		setListener();
		prepareData();
	}

	private void setListener(){
		OnEndFlingListener mListener = new OnEndFlingListener() {
			@Override
			public void onEndFling(TosGallery v) {
				int pos = v.getSelectedItemPosition();
				if (v == mMonthWheel) {
					setMonth(pos);
				} else if (v == mYearWheel) {
					// Converts the position back to a year, e.g. position 100 is startYear + 100,
					// which is the current year.
					setYear(startYear + pos);
				}
			}
		};
		mYearWheel.setOnEndFlingListener(mListener);
		mMonthWheel.setOnEndFlingListener(mListener);
		// 显示声音
		mMonthWheel.setSoundEffectsEnabled(true);
		mYearWheel.setSoundEffectsEnabled(true);
		// 初始化Adapter
		mMonthWheel.setAdapter(new WheelTextAdapter(mContext));
		mYearWheel.setAdapter(new WheelTextAdapter(mContext));
		tv_select_time_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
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
		params.width = DisplayUtil.widthPixels ;
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		return params;
	}

	private void prepareData(){
		text_title.setText(title);
		List<String> mYears = new ArrayList<String>();
		mMonths = new ArrayList<String>();
		Calendar mCalendar = Calendar.getInstance();
		year = mCalendar.get(Calendar.YEAR);
		// Calendar.MONTH is already 0-based, which matches both the wheel position and the mMonths
		// index.
		month = mCalendar.get(Calendar.MONTH);
		// With current year Y the list runs from Y - 100 to Y + 100 inclusive, 201 entries, and Y
		// sits at position 100.
		startYear = year - 100;
		int endYear = year + 100;
		for (int i = startYear; i <= endYear; i++) {
			mYears.add(String.valueOf(i));
		}
		Collections.addAll(mMonths, MONTH_NAME);
		((WheelTextAdapter) mYearWheel.getAdapter()).setData(mYears);
		((WheelTextAdapter) mMonthWheel.getAdapter()).setData(mMonths);
		// Runs after both adapters have their data, so the selections land on filled wheels.
		setSelectDate(time);
		// These repeat what setSelectDate has just stored in mCurYear and mCurMonth.
		mCurYear = year;
		mCurMonth = month ;
	}

	/**
	 * 设置时间
	 * @param dateTime
     */
	public void setSelectDate(String dateTime){
		if(!StringUtils.isEmpty(dateTime)) {
			year = CalendarUtil.getYear(dateTime);
			// CalendarUtil's month is 1-based, so 1 is taken off for the 0-11 wheel position.
			month = CalendarUtil.getMonth(dateTime) - 1;
		}
		// The year becomes a position by subtracting startYear, e.g. the current year Y maps to
		// 100.
		mYearWheel.setSelection(year - startYear);
		mMonthWheel.setSelection(month);
		// Keeps the stored selection in step with the wheels, so confirming without scrolling
		// returns this date.
		mCurYear = year;
		mCurMonth = month;
	}

	/**
	 * 设置选中哪一年
	 * @param mCurYear
     */
	private void setYear(int mCurYear) {
		if (mCurYear != this.mCurYear) {
			this.mCurYear = mCurYear;
		}
	}

	/**
	 * 设置选中哪一月
	 * @param mCurMonth
     */
	private void setMonth(int mCurMonth) {
		if (mCurMonth != this.mCurMonth) {
			this.mCurMonth = mCurMonth;
		}
	}

	private String formatTime(){
		String year = "" + mCurYear;
		// e.g. mCurYear Y and mCurMonth 2 give Y followed by "-03".
		String month = mMonths.get(mCurMonth);
		return year + "-" + month;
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
				// area. Recycled rows keep their first height.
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
			String info = mData.get(aPosition);
			mItem.setText(info);
			return aConvertView;
		}
	}
}
