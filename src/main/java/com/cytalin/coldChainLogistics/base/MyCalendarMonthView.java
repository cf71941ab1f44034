/*
 * Shows twelve month entries, numbered 1 to 12, in a RecyclerView backed by
 * MyCalendarMonthAdapter. The selection is kept as a "current-month" mark in one entry's
 * currentMonth field. A tap or setCurrentMonth moves that mark and refreshes the list, and only a
 * tap then calls the controller's change(). getSelectedDate reads the padded text of the marked
 * entry. changeExpandStatus switches between a horizontal strip and a nine-column grid.
 */
package com.cytalin.coldChainLogistics.base;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.base.utils.StringUtils;
import com.cytalin.coldChainLogistics.base.utils.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择月份控件
 */
public class MyCalendarMonthView extends LinearLayout {

	private RecyclerView recyclerView_week;
	private MyCalendarMonthAdapter calendarAdapter;
	/**
	 * Set through setControler and called only after a tap. While it is null, taps still move the
	 * highlight but no one is told.
	 */
	private CalendarInterface mControler;
	/**
	 * Starts false, so the first changeExpandStatus call expands to the grid.
	 */
	private boolean expandFlag = false;

	public MyCalendarMonthView(Context context) {
		super(context);
		initView();
		setListener();
	}

	public MyCalendarMonthView(Context context, AttributeSet att) {
		super(context, att);
		initView();
		setListener();
	}

	public void setControler(CalendarInterface l) {
		mControler = l;
	}

	private void setData(List<DateEntity> mDates) {

		calendarAdapter.clear();
		calendarAdapter.addData(mDates);
	}

	private void initView() {
		inflate(getContext(), R.layout.my_calendar_week_layout, this);

		recyclerView_week = ViewHolder.get(this, R.id.recyclerView_week);
		calendarAdapter = new MyCalendarMonthAdapter(getContext());
		recyclerView_week.setAdapter(calendarAdapter);
		
		List<DateEntity> mDates = new ArrayList<>();
		// Creates twelve entries numbered 1 to 12, each with its two-digit day text ("03"), so a
		// month that has not been bound yet can still be returned by getSelectedDate.
		for (int i = 0; i < 12; i++) {
			DateEntity month = new DateEntity();
			month.setNo(i + 1);
			month.setDay(i + 1 >= 10 ? (i + 1) + "" : "0" + (i + 1));
			mDates.add(month);

		}
		setData(mDates);

	}
	public void setCurrentMonth(String month){
		// For example, "3" parses to 3 and marks index 2, the month "03". "13" gives index 12,
		// which the size check in onItemClickSetData ignores. Text that is not a number makes
		// parseInt throw NumberFormatException. Unlike a tap, this does not notify the controller.
		if(!StringUtils.isEmpty(month)){
			int position = Integer.parseInt(month);
			onItemClickSetData(position-1);
		}
	}

	private void setListener() {
		calendarAdapter.setOnItemClickLitener(new BaseRecyclerViewAdapter.OnItemClickLitener() {
			@Override
			public void onItemLongClick(View view, int position) {

			}

			@Override
			public void onItemClick(View view, int position) {
				onItemClickSetData(position);
				// change data by date
				changeDataByDate();

			}
		});
	}

	public void collapse() {

		LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
		layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		recyclerView_week.setLayoutManager(layoutManager);

		// expandFlag is flipped here rather than set. It matches the layout only when collapse and
		// expand alternate, as changeExpandStatus makes them.
		expandFlag = !expandFlag;

	}

	public void expand() {

		// With nine columns, the twelve months fill one row of nine and a second row of three.
		GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 9);
		recyclerView_week.setLayoutManager(layoutManager);
		expandFlag = !expandFlag;

	}

	public void changeExpandStatus() {

		if (!expandFlag) {
			expand();
		} else {
			collapse();
		}


	}

	private void onItemClickSetData(int position) {

		// All marks are cleared before one entry is marked, so at most one entry carries
		// "current-month". Positions at or past the list size change nothing.
		if (position < getDateList().size()) {
			for (DateEntity date : getDateList()) {
				date.setCurrentMonth("");
			}
			calendarAdapter.getItem(position).setCurrentMonth("current-month");
			calendarAdapter.notifyDataSetChanged();

		}

	}

	private void changeDataByDate() {
		if (mControler != null) {
			mControler.change();
		}
	}

	protected List<DateEntity> getDateList() {
		return calendarAdapter.getList();
	}

	public int getCurrentPosition() {
		return calendarAdapter.selectedPosition();

	}

	public String getSelectedDate() {

		// Returns null for an empty list. Otherwise it returns the marked entry's padded text, or
		// "01" from the first entry when nothing is marked.
		return getDateList().size() <= 0 ? null : calendarAdapter.getItem(getCurrentPosition()).getDay();
	}

	/**
	 * 控制者接口
	 */
	public interface CalendarInterface {
		/**
		 * 点击选中项后刷新
		 */
		void change();
	}

}
