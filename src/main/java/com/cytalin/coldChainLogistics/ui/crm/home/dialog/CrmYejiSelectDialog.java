/*
 * Runs a three-wheel picker for a reporting period: the left wheel picks 月, 季 or 年, the middle one
 * a year among the ten ending at the current year, and the right one a month, a quarter or
 * nothing. setListener creates the adapters that prepareData later casts and fills, so setListener
 * must run first. Each settled fling copies its wheel's item into the matching curr field, and a
 * new left choice rebuilds the other two wheels. Confirming turns the three values into a type
 * code and a time string for YejiSelectListener.
 */
package com.cytalin.coldChainLogistics.ui.crm.home.dialog;

import android.content.Context;
import android.view.View;

import com.cytalin.coldChainLogistics.library.customview.wheelview.TosGallery;

import java.util.Calendar;
import java.util.Collections;

public class CrmYejiSelectDialog extends CrmBaseSelectDialog{
	/**
	 * Text shown on each wheel. All three are read together on confirmation, and currRightValue is
	 * empty for the 年 kind.
	 */
	private String currLeftValue;
	private String currMiddleValue;
	private String currRightValue;
	private YejiSelectListener yejiSelectListener;
	
	public CrmYejiSelectDialog(Context context, String windowTitle) {
		super(context, windowTitle);
	}

	/** 设置滚轮滚动事件监听*/
	@Override
	public void setListener() {
		// One listener serves all three wheels and tells them apart by identity. Values update
		// only when a fling ends, so the curr fields hold the last settled position.
		TosGallery.OnEndFlingListener mListener = new TosGallery.OnEndFlingListener() {
			public void onEndFling(TosGallery v) {
				int pos = v.getSelectedItemPosition();
				if (v == leftWhell) {
					setLeftDatas(pos);
				}else if (v == middleWhell) {
					setMiddleDatas(pos);
				}else if (v == rightWhell) {
					setRightDatas(pos);
				}
			}

		};
		leftWhell.setOnEndFlingListener(mListener);
		middleWhell.setOnEndFlingListener(mListener);
		rightWhell.setOnEndFlingListener(mListener);
		leftWhell.setSoundEffectsEnabled(true);
		middleWhell.setSoundEffectsEnabled(true);
		rightWhell.setSoundEffectsEnabled(true);
		
		leftWhell.setAdapter(new WheelTextAdapter(mContext));
		middleWhell.setAdapter(new WheelTextAdapter(mContext));
		rightWhell.setAdapter(new WheelTextAdapter(mContext));
		
		tv_select_time_ok.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Confirm acts only while the dialog is showing. Cancel goes to tipClose instead
				// of tipCloseAndReturn.
				if (isShowing()) {
					tipCloseAndReturn();
				}
			}
		});
		tv_select_time_cancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				tipClose();
			}
		});
	}
	
	
	/**
	 * Maps the kind to type 3, 4 or 5 and strips the unit suffixes. For 月, a middle of "<year>年"
	 * and a right of "5月" give the time "<year>,5". For 季 with "2季度" the time is "<year>,2", and
	 * for 年 it is just "<year>". detail is the middle text plus the right text, so for 年 it is
	 * only the year. An unrecognised kind leaves type and time empty.
	 */
	private void tipCloseAndReturn(){
		if (yejiSelectListener!=null) {
			String type="";
			String time="";
			if (currLeftValue.equals("月")) {
				type="3";
				time=currMiddleValue.replace("年", ",")+currRightValue.replace("月", "");
			} else if (currLeftValue.equals("季")) {
				type="4";
				time=currMiddleValue.replace("年", ",")+currRightValue.replace("季度", "");
			}else if (currLeftValue.equals("年")) {
				type="5";
				time=currMiddleValue.replace("年", "");
			}
			yejiSelectListener.callback(type, time, currMiddleValue+currRightValue);
		}
		dismiss();
	}
	
	private void setLeftDatas(int position){
		String selectd=(String) leftWhell.getAdapter().getItem(position);
		// The wheels are rebuilt only when the kind actually changes, so settling on the same item
		// again keeps the chosen year and month.
		if (!selectd.equals(currLeftValue)) {
			if (selectd.equals("季")) {
				preparejiMiddleData();
				preparejiRightData();
			}else if(selectd.equals("年")){
				prepareYearMiddleData();
				prepareYearRightData();
			}else if(selectd.equals("月")){
				prepareMonthMiddleData();
				prepareMonthRightData();
			}
			currLeftValue=selectd;
		}
	}
	
	private void setMiddleDatas(int position){
		String selectd=(String) middleWhell.getAdapter().getItem(position);
		currMiddleValue = selectd;
	}
	
	private void setRightDatas(int position){
		String selectd=(String) rightWhell.getAdapter().getItem(position);
		currRightValue=selectd;
	}
	
	private void preparejiMiddleData(){
		int year=Calendar.getInstance().get(Calendar.YEAR);
		middleArr.clear();
		for(int x=0;x<10;x++){
			String str=(year)+"年";
			middleArr.add(str);
			year--;
		}
		// The loop counts down from the current year. Reversing makes the list ascending, so the
		// current year is the last item, which is the one selected.
		Collections.reverse(middleArr);
		((WheelTextAdapter)middleWhell.getAdapter()).setData(middleArr);
		middleWhell.setSelection(middleArr.size()-1);
		currMiddleValue=(String) middleWhell.getAdapter().getItem(middleArr.size()-1);
	}
	
	private void preparejiRightData(){
		rightArr.clear();
		for(int x=0;x<4;x++){
			String str=(x+1)+"季度";
			rightArr.add(str);
		}
		((WheelTextAdapter)rightWhell.getAdapter()).setData(rightArr);
		rightWhell.setSelection(rightArr.size()-1);
		currRightValue=(String) rightWhell.getAdapter().getItem(rightArr.size()-1);
	}
	
	private void prepareMonthMiddleData(){
		int year=Calendar.getInstance().get(Calendar.YEAR);
		middleArr.clear();
		for(int x=0;x<10;x++){
			String str=(year)+"年";
			middleArr.add(str);
			year--;
		}
		Collections.reverse(middleArr);
		((WheelTextAdapter)middleWhell.getAdapter()).setData(middleArr);
		middleWhell.setSelection(middleArr.size()-1);
		currMiddleValue=(String) middleWhell.getAdapter().getItem(middleArr.size()-1);
	}
	
	private void prepareYearMiddleData(){
		int year=Calendar.getInstance().get(Calendar.YEAR);
		middleArr.clear();
		for(int x=0;x<10;x++){
			String str=(year)+"年";
			middleArr.add(str);
			year--;
		}
		Collections.reverse(middleArr);
		((WheelTextAdapter)middleWhell.getAdapter()).setData(middleArr);
		middleWhell.setSelection(middleArr.size()-1);
		currMiddleValue=(String) middleWhell.getAdapter().getItem(middleArr.size()-1);
	}
	
	private void prepareMonthRightData(){
		int select=-1;
		// Calendar.MONTH is zero-based, so adding 1 gives 1 to 12, matching the labels. The loop
		// records the index of the current month, and the -1 fallback selects the last item.
		int month=Calendar.getInstance().get(Calendar.MONTH)+1;
		rightArr.clear();
		for(int x=0;x<12;x++){
			if (month==(x+1)) {
				select=x;
			}
			String str=(x+1)+"月";
			rightArr.add(str);
		}
		((WheelTextAdapter)rightWhell.getAdapter()).setData(rightArr);
		if (select==-1) {
			select=rightArr.size()-1;
		}
		rightWhell.setSelection(select);
		currRightValue = (String) rightWhell.getAdapter().getItem(select);
	}
	
	private void prepareYearRightData(){
		rightArr.clear();
		((WheelTextAdapter)rightWhell.getAdapter()).setData(rightArr);
		currRightValue = "";
	}

	@Override
	public void prepareData() {
		// leftArr is appended to without clearing, so each call adds the three kinds again. Left
		// index 0 is 月, which matches currLeftValue and the month data loaded just above.
		leftArr.add("月");
		leftArr.add("季");
		leftArr.add("年");
		prepareMonthMiddleData();
		prepareMonthRightData();
		((WheelTextAdapter)leftWhell.getAdapter()).setData(leftArr);
		((WheelTextAdapter)middleWhell.getAdapter()).setData(middleArr);
		((WheelTextAdapter)rightWhell.getAdapter()).setData(rightArr);
		currLeftValue="月";
		leftWhell.setSelection(0);
	}
	
	public void setYejiSelectListener(YejiSelectListener yejiSelectListener) {
		this.yejiSelectListener = yejiSelectListener;
	}
	
	public interface YejiSelectListener{
		/**type:类型：3月份：4季度：5年 ; time:具体时间选择*/
		public void callback(String type,String time,String detail);
	}
}
