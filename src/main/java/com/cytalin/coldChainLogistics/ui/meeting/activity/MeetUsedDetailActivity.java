/*
 * Shows one meeting room's bookings for one day, both as a list and as coloured arcs on a
 * WatchBoard dial. The room id, date string and title come from intent extras. onCreate seeds the
 * MeetingDateView from the date and sends the first request; meetUsedSussess fills the list and
 * turns each booking's start and end times into dial angles. Picking another date calls
 * dateCallBack, which empties both views and requests again with the new date.
 */
package com.cytalin.coldChainLogistics.ui.meeting.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ScrollView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.app.InstantMessageApplication;
import com.cytalin.coldChainLogistics.base.BaseActivity;
import com.cytalin.coldChainLogistics.config.MeetingHttpConfig;
import com.cytalin.coldChainLogistics.library.customview.ListViewForScrollView;
import com.cytalin.coldChainLogistics.library.customview.watchboard.MeetTimeConvertAngleModel;
import com.cytalin.coldChainLogistics.library.customview.watchboard.WatchBoard;
import com.cytalin.coldChainLogistics.network.Request;
import com.cytalin.coldChainLogistics.ui.meeting.adapter.MeetUsedDetailAdapter;
import com.cytalin.coldChainLogistics.ui.meeting.entity.MeetUsedStausModel;
import com.cytalin.coldChainLogistics.ui.meeting.view.MeetingDateView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MeetUsedDetailActivity extends BaseActivity implements
		View.OnClickListener, MeetingDateView.MeetingDateListener {
	private WatchBoard watchBoard;
	private MeetUsedDetailAdapter adapter;
	/**
	 * Sent with every request; the room stays fixed for the life of the screen.
	 */
	private String meetingRoomId;
	/**
	 * Replaced by each date picked in MeetingDateView.
	 */
	private String dateStr;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_meet_userd_detail);
		setLeftIcon(R.drawable.back, this);
		Intent in = getIntent();
		meetingRoomId = in.getStringExtra("meetingRoomId");
		dateStr = in.getStringExtra("dateStr");
		String title = in.getStringExtra("title");
		setActionBarTitle(title);
		watchBoard = (WatchBoard) findViewById(R.id.watchBoard);

		MeetingDateView meetingDate = (MeetingDateView) findViewById(R.id.meetingDate);

		ScrollView scrollView = (ScrollView) findViewById(R.id.scroll);
		ListViewForScrollView listView = (ListViewForScrollView) findViewById(R.id.list);
		adapter = new MeetUsedDetailAdapter(this);
		listView.setAdapter(adapter);
		
		// Asks for the largest possible y offset so the view moves to the end of its content.
		scrollView.smoothScrollTo(0, Integer.MAX_VALUE);

		// If dateStr is null or not in the expected form, the exception is caught before
		// setDateListener runs, so picking a date then never reloads; the first request is still
		// sent.
		try {
			// Takes the text before the first space, splits it on '-' and passes the first three
			// pieces to setDate as year, month and day without adjustment.
			String[] dateParts=dateStr.split(" ")[0].split("-");
			int year=Integer.valueOf(dateParts[0]);
			int month=Integer.valueOf(dateParts[1]);
			int day=Integer.valueOf(dateParts[2]);
			meetingDate.setDate(year, month, day);
			meetingDate.setDateListener(this);
		} catch (Exception e) {
			e.printStackTrace();
		}

		getMeetUsed();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.left_icon:
			finish();
			break;
		}
	}

	private void getMeetUsed() {
		Map<String, String> params = InstantMessageApplication.instance
				.getParams_2();
		params.put("meetingRoomId", meetingRoomId);
		params.put("dateStr", dateStr);

		new Request<MeetUsedStausModel>().loadDataPost(
				MeetingHttpConfig.MEET_USED_STATUS, MeetUsedStausModel.class,
				params, new Request.OnNetWorkListener<MeetUsedStausModel>() {
					@Override
					public void onSuccess(MeetUsedStausModel object) {
						meetUsedSussess(object);
					}

					@Override
					public void onError() {

					}
				});
	}

	/**
	 * Fills the list with every booking, but only bookings whose times parse and whose end is not
	 * before their start get an arc.
	 */
	public void meetUsedSussess(MeetUsedStausModel object) {
		if (object != null && object.isVaild()
				&& object.meetingManageList != null) {
			adapter.addData(object.meetingManageList);
			List<MeetUsedStausModel.MeetingManageList> lists = object.meetingManageList;
			List<MeetTimeConvertAngleModel> timeConvertAngleModels = new ArrayList<MeetTimeConvertAngleModel>();
			// Colours cycle by list index, x%4, so the fifth booking reuses the first colour;
			// skipped bookings still use up an index.
			int[] colors = new int[] { getResources().getColor(R.color.green),
					getResources().getColor(R.color.red),
					getResources().getColor(R.color.yellow_ff),
					getResources().getColor(R.color.blue) };
			for (int x = 0; x < lists.size(); x++) {
				MeetUsedStausModel.MeetingManageList meetingManageList = lists
						.get(x);
				String meetingStart = meetingManageList.meetingStartTime;
				String meetingEnd = meetingManageList.meetingEndTime;
				
				try {
					// Times are read after the first space as hour and minute pieces; a value
					// without that part throws, and the catch skips only this booking.
					String[] startParts=meetingStart.split(" ")[1].split(":");
					int hour=Integer.valueOf(startParts[0]);
					int minutes=Integer.valueOf(startParts[1]);
					
					String[] endParts=meetingEnd.split(" ")[1].split(":");
					int endHour=Integer.valueOf(endParts[0]);
					int endMinutes=Integer.valueOf(endParts[1]);
					
					// Bookings that end before they start on the same day are left off the dial
					// but stay in the list.
					if(endHour>=hour){
						if(hour==endHour&&endMinutes<minutes){
							continue;
						}
						//换算成表盘角度，每小时30度
						int h=hour%12;
						// 30 degrees per hour on a 12-hour dial, minus 90, plus half a degree per
						// minute: 9:40 gives 270-90+20=200, and 21:40 gives the same.
						float startAngle=h*30-90+(minutes/60f)*30 ;
						// sweepAngle is a length, not an end position: half a degree per minute of
						// duration. For 9:40 to 11:10: (11-9-1)*30 + 30/60*30 = 45, which is 90
						// minutes.
						float sweepAngle;
						if(endMinutes-minutes>0){
							sweepAngle=((endHour-hour)*30)+(endMinutes-minutes)/60.0f*30;
						}else if(endMinutes-minutes<0){
							sweepAngle=((endHour-hour-1)*30)+(60-(minutes-endMinutes))/60.0f*30;
						}else{
							// Equal minutes give whole hours only, so a booking from 10:15 to
							// 10:15 has a sweep of 0.
							sweepAngle=(endHour-hour)*30;
						}
						
						MeetTimeConvertAngleModel model=new MeetTimeConvertAngleModel(startAngle,
								sweepAngle, colors[x%4]);
						timeConvertAngleModels.add(model);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Runs even when no booking was converted, leaving the dial with an empty list of
			// arcs.
			watchBoard.setAngle(timeConvertAngleModels);
		}
	}

	@Override
	public void dateCallBack(String time) {
		// Clears the old arcs and rows at once so the previous day's bookings do not stay on
		// screen while the new request runs.
		watchBoard.setAngle(null);
		dateStr = time;
		adapter.clear();
		getMeetUsed();
	}
}
