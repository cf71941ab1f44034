/*
 * Shows fifty-two week entries, numbered 1 to 52, in a RecyclerView backed by
 * MyCalendarWeekAdapter. The chosen week is the one entry whose currentMonth holds
 * "current-month". A tap or setCurrentWeek moves that mark and refreshes the list, and only a tap
 * also calls the controller's change(). getSelectedDate returns the marked week's two-digit text.
 * changeExpandStatus swaps a horizontal strip for a nine-column grid and back.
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
 * 选择周控件
 */
public class MyCalendarWeekView extends LinearLayout {

	private RecyclerView recyclerView_week;
	private MyCalendarWeekAdapter calendarAdapter;
	/**
	 * Notified only after a tap. A null controller still lets taps move the highlight.
	 */
	private CalendarInterface mControler;
	/**
	 * False at first, so the first changeExpandStatus call switches to the grid.
	 */
	private boolean expandFlag = false;

	public MyCalendarWeekView(Context context) {
		super(context);
		initView();
		setListener();
	}

	public MyCalendarWeekView(Context context, AttributeSet att) {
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
		calendarAdapter = new MyCalendarWeekAdapter(getContext());
		recyclerView_week.setAdapter(calendarAdapter);
		
		List<DateEntity> mDates = new ArrayList<>();
		// Creates fifty-two weeks numbered 1 to 52, each with its two-digit day text ("07"), so a
		// week that has not been bound yet can still be returned by getSelectedDate.
		for (int i = 0; i < 52; i++) {
			DateEntity week = new DateEntity();
			week.setNo(i + 1);
			week.setDay(i + 1 >= 10 ? (i + 1) + "" : "0" + (i + 1));
			mDates.add(week);
		}
		setData(mDates);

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

		// expandFlag is flipped here rather than set. It tracks the layout only while collapse and
		// expand alternate, as changeExpandStatus ensures.
		expandFlag = !expandFlag;

	}
	public void setCurrentWeek(String month){
		// For example, "7" marks index 6, the week "07". "53" gives index 52, past the last index
		// 51, and is ignored. Text that is not a number makes parseInt throw
		// NumberFormatException. The controller is not notified.
		if(!StringUtils.isEmpty(month)){
			int position = Integer.parseInt(month);
			onItemClickSetData(position-1);
		}
	}

	public void expand() {

		// With nine columns, the fifty-two weeks take five full rows of nine and a sixth row of
		// seven.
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

		// Clearing every entry first keeps at most one week marked. Indexes at or past the list
		// size leave the marks unchanged.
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

		// Returns null when the list is empty. Otherwise it returns the marked week's padded text,
		// or "01" from the first entry when no week is marked.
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
