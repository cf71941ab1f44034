/*
 * Shows three consecutive days in left, middle and right slots, highlights the selected slot, and
 * reports the chosen date to a MeetingDateListener as an unpadded year-month-day string. setDate
 * fills the three calendars around a given day and must run before any tap or setDateDate call,
 * since until then the calendars are null. Tapping a slot selects it and reports its date; the
 * arrows move the whole window by three days and then report the date at the same slot position.
 * The year, month and day fields are shared scratch values that each path overwrites.
 */
package com.cytalin.coldChainLogistics.ui.meeting.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.base.utils.CalendarUtil;

import java.util.Calendar;

public class MeetingDateView extends LinearLayout implements View.OnClickListener {

    /**
     * Text and underline for each slot; the selected slot gets black text and a visible line, the
     * others grey text and a hidden line.
     */
    private TextView mLeftText, mMiddleText, mRightText;
    private View mLeftLine, mMiddleLine, mRightLine;
    /**
     * Dates shown in the slots; left is one day before middle and right one day after, as setDate
     * builds them.
     */
    private Calendar leftCal, middleCal, rightCal;
    /**
     * 当前点击的位置
     */
    private int currentP = 1;
    /**
     * Scratch date with a one-based month (Calendar.MONTH + 1), written by slot taps, the arrow
     * helpers and setDateDate, and read back as the callback text.
     */
    int year, month, day;

    public MeetingDateView(Context context) {
        super(context);
        initView(context);
    }

    public MeetingDateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Inflates the layout into this view before binding, because findViewById only finds children
     * once they are inflated.
     */
    public void initView(Context context) {
        inflate(context, R.layout.view_meet_date, this);
        bindViews();
    }

    private void bindViews() {
        FrameLayout mLeftDate = (FrameLayout) findViewById(R.id.leftDate);
        mLeftText = (TextView) findViewById(R.id.leftText);
        mLeftLine = findViewById(R.id.leftLine);
        FrameLayout mMiddleDate = (FrameLayout) findViewById(R.id.middleDate);
        mMiddleText = (TextView) findViewById(R.id.middleText);
        mMiddleLine = findViewById(R.id.middleLine);
        FrameLayout mRightDate = (FrameLayout) findViewById(R.id.rightDate);
        mRightText = (TextView) findViewById(R.id.rightText);
        mRightLine = findViewById(R.id.rightLine);
        findViewById(R.id.leftArrow).setOnClickListener(this);
        findViewById(R.id.rightArrow).setOnClickListener(this);
        mLeftDate.setOnClickListener(this);
        mMiddleDate.setOnClickListener(this);
        mRightDate.setOnClickListener(this);
        // Starts with the middle slot highlighted, matching the default currentP of 1.
        clearStatus();
        mMiddleText.setTextColor(getResources().getColor(R.color.black));
        mMiddleLine.setVisibility(View.VISIBLE);

    }

    /**
     * Resets all three slots to the unselected look; each selection path calls this first so only
     * one slot ends up highlighted.
     */
    private void clearStatus() {
        mLeftText.setTextColor(getResources().getColor(R.color.gray));
        mMiddleText.setTextColor(getResources().getColor(R.color.gray));
        mRightText.setTextColor(getResources().getColor(R.color.gray));
        mLeftLine.setVisibility(View.GONE);
        mMiddleLine.setVisibility(View.GONE);
        mRightLine.setVisibility(View.GONE);
    }

    /**
     * May stay null; every callback call checks it first, so without a listener a selection only
     * changes the display.
     */
    private MeetingDateListener dateListener;

    public void setDateListener(MeetingDateListener dateListener) {
        this.dateListener = dateListener;
    }

    @Override
    public void onClick(View v) {
        // Slot taps change the highlight, set currentP and report that slot's date; arrow taps
        // leave the highlight and currentP alone and change the dates under them.
        switch (v.getId()) {
            case R.id.leftArrow:
                getTwoPre();
                setDate(year, month, day);
                // Reports the date now under the still-highlighted slot, which is the new middle
                // only when the middle slot is selected.
                setDateDate();
                break;
            case R.id.leftDate:
                clearStatus();
                mLeftText.setTextColor(getResources().getColor(R.color.black));
                mLeftLine.setVisibility(View.VISIBLE);
                year = leftCal.get(Calendar.YEAR);
                month = leftCal.get(Calendar.MONTH) + 1;
                day = leftCal.get(Calendar.DAY_OF_MONTH);
                if (dateListener != null) {
                    // The month is not zero-padded, so month 3, day 5 ends the string with -3-5.
                    dateListener.dateCallBack(year + "-" + month + "-" + day);
                }
                currentP = 0;
                break;
            case R.id.middleDate:
                clearStatus();
                mMiddleText.setTextColor(getResources().getColor(R.color.black));
                mMiddleLine.setVisibility(View.VISIBLE);
                year = middleCal.get(Calendar.YEAR);
                month = middleCal.get(Calendar.MONTH) + 1;
                day = middleCal.get(Calendar.DAY_OF_MONTH);
                if (dateListener != null) {
                    dateListener.dateCallBack(year + "-" + month + "-" + day);
                }
                currentP = 1;
                break;
            case R.id.rightDate:
                clearStatus();
                mRightText.setTextColor(getResources().getColor(R.color.black));
                mRightLine.setVisibility(View.VISIBLE);
                year = rightCal.get(Calendar.YEAR);
                month = rightCal.get(Calendar.MONTH) + 1;
                day = rightCal.get(Calendar.DAY_OF_MONTH);
                if (dateListener != null) {
                    dateListener.dateCallBack(year + "-" + month + "-" + day);
                }
                currentP = 2;
                break;
            case R.id.rightArrow:
                getTwoAfter();
                setDate(year, month, day);
                setDateDate();
                break;
        }
    }

    /**
     * Sets year, month and day to two days before the left slot, which is three days before the
     * middle. Example: with middle 10 and left 9 the result is 7, and setDate then shows 6, 7 and
     * 8, so the window moves back three days with no overlap.
     */
    private void getTwoPre() {
        year = leftCal.get(Calendar.YEAR);
        month = leftCal.get(Calendar.MONTH) + 1;
        day = leftCal.get(Calendar.DAY_OF_MONTH);
        Calendar tempC_minus_1 = CalendarUtil.getBeforeDay(CalendarUtil.setCalendar(year, month, day));
        year = tempC_minus_1.get(Calendar.YEAR);
        month = tempC_minus_1.get(Calendar.MONTH) + 1;
        day = tempC_minus_1.get(Calendar.DAY_OF_MONTH);
        //左边日期上一天
        Calendar tempC_minus_2 = CalendarUtil.getBeforeDay(CalendarUtil.setCalendar(year, month, day));
        year = tempC_minus_2.get(Calendar.YEAR);
        month = tempC_minus_2.get(Calendar.MONTH) + 1;
        day = tempC_minus_2.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Mirror of getTwoPre that moves forward from the right slot. Example: with middle 10 and
     * right 11 the result is 13, so setDate shows 12, 13 and 14.
     */
    private void getTwoAfter() {
        year = rightCal.get(Calendar.YEAR);
        month = rightCal.get(Calendar.MONTH) + 1;
        day = rightCal.get(Calendar.DAY_OF_MONTH);
        Calendar tempC_plus_1 = CalendarUtil.getAfterDay(CalendarUtil.setCalendar(year, month, day));
        year = tempC_plus_1.get(Calendar.YEAR);
        month = tempC_plus_1.get(Calendar.MONTH) + 1;
        day = tempC_plus_1.get(Calendar.DAY_OF_MONTH);
        //右边日期下一天
        Calendar tempC_plus_2 = CalendarUtil.getAfterDay(CalendarUtil.setCalendar(year, month, day));
        year = tempC_plus_2.get(Calendar.YEAR);
        month = tempC_plus_2.get(Calendar.MONTH) + 1;
        day = tempC_plus_2.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Reloads year, month and day from the calendar at currentP and reports them; currentP only
     * ever takes 0, 1 or 2, set by the slot taps.
     */
    public void setDateDate() {
        if (currentP == 0) {
            year = leftCal.get(Calendar.YEAR);
            month = leftCal.get(Calendar.MONTH) + 1;
            day = leftCal.get(Calendar.DAY_OF_MONTH);
        } else if (currentP == 1) {
            year = middleCal.get(Calendar.YEAR);
            month = middleCal.get(Calendar.MONTH) + 1;
            day = middleCal.get(Calendar.DAY_OF_MONTH);
        } else if (currentP == 2) {
            year = rightCal.get(Calendar.YEAR);
            month = rightCal.get(Calendar.MONTH) + 1;
            day = rightCal.get(Calendar.DAY_OF_MONTH);
        }
        if (dateListener != null) {
            dateListener.dateCallBack(year + "-" + month + "-" + day);
        }

    }

    /**
     * Takes a one-based month and calls setCalendar separately for each slot before moving left
     * back and right forward by a day. It only changes the text: the highlight and currentP are
     * kept, and no callback is fired.
     */
    public void setDate(int y, int m, int d) {
        leftCal = CalendarUtil.getBeforeDay(CalendarUtil.setCalendar(y, m, d));
        middleCal = CalendarUtil.setCalendar(y, m, d);
        rightCal = CalendarUtil.getAfterDay(CalendarUtil.setCalendar(y, m, d));
        mLeftText.setText(CalendarUtil.toYYYYMMDD(leftCal));
        mMiddleText.setText(CalendarUtil.toYYYYMMDD(middleCal));
        mRightText.setText(CalendarUtil.toYYYYMMDD(rightCal));
    }

    /**
     * Receives the selected date as year-month-day without zero padding, from slot taps, arrow
     * taps and setDateDate.
     */
    public interface MeetingDateListener {
        void dateCallBack(String date);
    }
}
