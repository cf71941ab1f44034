/*
 * Shows a bottom-anchored dialog with three cycling wheels for year, month and day, and returns
 * the chosen day as a "year-MM-dd" string. initView first installs listeners and adapters through
 * setListener and then fills the wheels through prepareData, which depends on those adapters
 * already being set. When a wheel stops flinging, it updates the shared mCurYear, mCurMonth or
 * mCurDate. A change of month, or a change of year while February is selected, rebuilds the day
 * list so its length fits the month. On confirm, formatTime reads the current indices against the
 * month and day label lists.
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

import com.cytalin.coldChainLogistics.base.utils.CalendarUtil;
import com.cytalin.coldChainLogistics.base.utils.DisplayUtil;
import com.cytalin.coldChainLogistics.base.utils.StringUtils;
import com.cytalin.coldChainLogistics.library.customview.wheelview.TosGallery;
import com.cytalin.coldChainLogistics.library.customview.wheelview.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

public class NewSelectDateDialog extends BaseDialog {

    private TextView tv_select_time_cancel, tv_select_time_ok, text_title;

    private WheelView mDateWheel;
    private WheelView mMonthWheel;
    private WheelView mYearWheel;
    private List<String> mMonths;
    private List<String> mDates;
    /**
     * mCurMonth and mCurDate are 0-based indices into mMonths and mDates, while mCurYear holds the
     * full year number, not an index.
     */
    private int mCurDate = 0;
    private int mCurMonth = 0;
    private int mCurYear = 0;
    /**
     * startYear is the year at year-wheel index 0. year, month and day hold the initial selection,
     * with month 0-based like Calendar.MONTH.
     */
    private int startYear, year, month, day;
    /**
     * Optional preset string for setSelectDate. When it is empty, the dialog opens on the current
     * date.
     */
    private String time = "";

    private static final String[] MONTH_NAME = {"01", "02", "03", "04", "05", "06", "07", "08", "09", "10", "11", "12"};
    /**
     * February's value here is overridden in prepareDayData according to the leap-year rule.
     */
    private static final int[] DAYS_PER_MONTH = {31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};
    private String title;

    public NewSelectDateDialog(Context context, String title) {
        super(context, com.cytalin.coldChainLogistics.R.layout.new_time_dialog,
                com.cytalin.coldChainLogistics.R.style.dialog_bottom_in, Gravity.BOTTOM, false, true);
        this.title = title;
    }

    public NewSelectDateDialog(Context context, String title, String time) {
        super(context, com.cytalin.coldChainLogistics.R.layout.new_time_dialog,
                com.cytalin.coldChainLogistics.R.style.dialog_bottom_in, Gravity.BOTTOM, false, true);
        this.title = title;
        this.time = time;
    }

    /**
     * Gregorian rule: a century year counts as a leap year only when it is divisible by 400.
     */
    private boolean isLeapYear(int year) {
        return year % 4 == 0 && year % 100 != 0
                || year % 400 == 0;
    }


    @Override
    public void initView(View view) {
        tv_select_time_cancel = (TextView) view.findViewById(com.cytalin.coldChainLogistics.R.id.tv_select_time_cancel);
        tv_select_time_ok = (TextView) view.findViewById(com.cytalin.coldChainLogistics.R.id.tv_select_time_ok);
        text_title = (TextView) view.findViewById(com.cytalin.coldChainLogistics.R.id.text_title);
        mYearWheel = (WheelView) view.findViewById(com.cytalin.coldChainLogistics.R.id.year);
        mMonthWheel = (WheelView) view.findViewById(com.cytalin.coldChainLogistics.R.id.month);
        mDateWheel = (WheelView) view.findViewById(com.cytalin.coldChainLogistics.R.id.day);
        mYearWheel.setScrollCycle(true);
        mMonthWheel.setScrollCycle(true);
        mDateWheel.setScrollCycle(true);
        setListener();
        // Must come after setListener, because prepareData casts each wheel's adapter to
        // WheelTextAdapter and those adapters are installed there.
        prepareData();
    }


    private void setListener() {
        TosGallery.OnEndFlingListener mListener = new TosGallery.OnEndFlingListener() {
            @Override
            public void onEndFling(TosGallery v) {
                // pos is a list index. On the year wheel it is shifted by startYear to give the
                // real year, so index 100 is the year that was current when the dialog was
                // prepared.
                int pos = v.getSelectedItemPosition();
                if (v == mDateWheel) {
                    setDate(pos);
                } else if (v == mMonthWheel) {
                    setMonth(pos);
                } else if (v == mYearWheel) {
                    setYear(startYear + pos);
                }
            }
        };
        mYearWheel.setOnEndFlingListener(mListener);
        mMonthWheel.setOnEndFlingListener(mListener);
        mDateWheel.setOnEndFlingListener(mListener);

        mDateWheel.setSoundEffectsEnabled(true);
        mMonthWheel.setSoundEffectsEnabled(true);
        mYearWheel.setSoundEffectsEnabled(true);

        mDateWheel.setAdapter(new WheelTextAdapter(mContext));
        mMonthWheel.setAdapter(new WheelTextAdapter(mContext));
        mYearWheel.setAdapter(new WheelTextAdapter(mContext));

        tv_select_time_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The confirm click returns a value only while the dialog is showing.
                if (isShowing()) {
                    tipCloseAndReturn(formatTime());
                }
            }
        });
        tv_select_time_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipClose();
            }
        });
    }

    @Override
    public WindowManager.LayoutParams getParams() {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = DisplayUtil.widthPixels;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        return params;
    }

    private void prepareData() {
        text_title.setText(title);
        List<String> mYears = new ArrayList<String>();
        mMonths = new ArrayList<String>();
        mDates = new ArrayList<String>();
        Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);

        // The year list spans 100 years on each side of the current year, inclusive, which gives
        // 201 entries. Wheel index i is therefore year startYear + i.
        startYear = year - 100;
        int endYear = year + 100;
        for (int i = startYear; i <= endYear; i++) {
            mYears.add(String.valueOf(i));
        }
        Collections.addAll(mMonths, MONTH_NAME);

        ((WheelTextAdapter) mYearWheel.getAdapter()).setData(mYears);
        ((WheelTextAdapter) mMonthWheel.getAdapter()).setData(mMonths);
        // setSelectDate may overwrite year, month and day from the preset string. The
        // current-selection fields are copied afterwards so they match the wheels, and mCurDate
        // set here replaces the value that setDate stored during prepareDayData.
        setSelectDate(time);
        mCurYear = year;
        mCurMonth = month;
        mCurDate = day - 1;
    }

    private void prepareDayData(int year, int month) {
        mDates.clear();
        int days = DAYS_PER_MONTH[month];
        if (1 == month) {
            if (isLeapYear(year)) {
                days = 29;
            } else {
                days = 28;
            }
        }
        // Labels are 1-based and zero-padded to two digits: index 0 becomes "01" and index 9
        // becomes "10".
        for (int i = 0; i < days; i++) {
            if (i < 9) {
                mDates.add("0" + String.valueOf(i + 1));
            } else {
                mDates.add(String.valueOf(i + 1));
            }
        }
        ((WheelTextAdapter) mDateWheel.getAdapter()).setData(mDates);
        // Clamps the previous day selection when the new month is shorter. For example, pos 30
        // (day 31) moved into a 30-day month becomes 29, so mCurDate stays a valid index into
        // mDates.
        int pos = mDateWheel.getSelectedItemPosition();
        if (pos >= days) {
            pos = days - 1;
            mDateWheel.setSelection(pos);
        }
        setDate(pos);
    }

    private void setSelectDate(String time) {
        if (!StringUtils.isEmpty(time)) {
            year = CalendarUtil.getYear(time);
            // Subtracting one puts the parsed month on the 0-based scale used by Calendar.MONTH,
            // MONTH_NAME and the month wheel.
            month = CalendarUtil.getMonth(time) - 1;
            day = CalendarUtil.getDay(time);
        }
        // The day list is built for the target month before the day wheel is positioned, so that
        // day - 1 falls within it.
        prepareDayData(year, month);
        mYearWheel.setSelection(year - startYear);
        mMonthWheel.setSelection(month);
        mDateWheel.setSelection(day - 1);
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
        // Only February's length depends on the year, so the day list is rebuilt only while month
        // index 1 is selected.
        if (mCurMonth == 1) {
            prepareDayData(mCurYear, mCurMonth);
        }
    }

    private void setMonth(int month) {
        if (month != mCurMonth) {
            mCurMonth = month;
            // A month change can shorten the day list, and prepareDayData then clamps the day
            // selection.
            prepareDayData(mCurYear, mCurMonth);
        }
    }

    private String formatTime() {
        String year = mCurYear + "";
        // Month and day text come from the label lists, so both are two digits. For example,
        // mCurMonth 2 and mCurDate 4 give "-03-05" after the year.
        String month = mMonths.get(mCurMonth);
        String day = mDates.get(mCurDate);
        return year + "-" + month + "-" + day;
    }

    /**
     * Adapter shared by the three wheels to show a list of strings. setData replaces the list and
     * notifies the wheel, and a null list reports zero rows.
     */
    protected class WheelTextAdapter extends BaseAdapter {
        List<String> mData = null;
        Context mContext = null;

        public WheelTextAdapter(Context ctx) {
            mContext = ctx;
        }

        public void setData(List<String> data) {
            mData = data;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return (null != mData) ? mData.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView textview = null;
            if (null == convertView) {
                convertView = new TextView(mContext);
                // Each new row is one third of the wheel's height, so three rows fill the visible
                // area. New views get centred 16sp grey text, while recycled views only receive
                // new text.
                int h = parent.getHeight() / 3;
                TosGallery.LayoutParams lp = new TosGallery.LayoutParams(
                        TosGallery.LayoutParams.MATCH_PARENT,
                        h);
                convertView.setLayoutParams(lp);

                textview = (TextView) convertView;
                textview.setGravity(Gravity.CENTER);
                textview.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                textview.setTextColor(Color.parseColor("#666666"));
            }

            if (null == textview) {
                textview = (TextView) convertView;
            }
            String info = mData.get(position);
            textview.setText(info);
            return convertView;
        }
    }

}
