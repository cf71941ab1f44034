/*
 * Shows a list of team members' sign-in entries for one day and opens PersonTrackDetailActivity
 * for the member tapped. initView creates the adapter that addDatas fills, so initView must have
 * run before addDatas. setdate stores the day and its year-month, and every later tap sends both
 * along as extras.
 */
package com.cytalin.coldChainLogistics.ui.attendance.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.base.CoustomBaseView;
import com.cytalin.coldChainLogistics.base.utils.CalendarUtil;
import com.cytalin.coldChainLogistics.ui.attendance.activity.PersonTrackDetailActivity;
import com.cytalin.coldChainLogistics.ui.attendance.adapter.TrackListNewSignAdapter;
import com.cytalin.coldChainLogistics.ui.attendance.response.TrackByTeamModel;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class TrackListNewSignView extends CoustomBaseView {


    private TrackListNewSignAdapter trackListNewSignAdapter;
    /**
     * Raw day string given to setdate, passed on unchanged as the "currentDay" extra.
     */
    private String currentDay;
    /**
     * Year-month text of currentDay: the four-digit year, a dash and the two-digit month, such as
     * "03" for a day in March. It is sent as "markMonth".
     */
    private String markDate;

    private TrackListNewSignView(Context context) {
        super(context, R.layout.track_newsign_list);
    }

    public static TrackListNewSignView newInstance(Context context) {

        return new TrackListNewSignView(context);
    }

    @Override
    public void initView() {
        ListView listView = (ListView) rootView.findViewById(R.id.ListView_track_newsign);
        trackListNewSignAdapter = new TrackListNewSignAdapter(context);
        listView.setAdapter(trackListNewSignAdapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter's item at the tapped position is cast to SigninList, so the adapter
                // must hold only that type.
                TrackByTeamModel.SigninList newMark = (TrackByTeamModel.SigninList) parent.getAdapter().getItem(position);

                Intent it = new Intent(context, PersonTrackDetailActivity.class);
                // "title" and "memberName" carry the same member name.
                it.putExtra("title", newMark.memberName);
                it.putExtra("memberId", newMark.memberId);
                // This and markDate are null if setdate has not been called before the tap.
                it.putExtra("currentDay", currentDay);
                it.putExtra("markMonth", markDate);
                it.putExtra("memberName", newMark.memberName);
                it.putExtra("memberPhoto", newMark.memberPhoto);

                context.startActivity(it);

            }

        });
    }

    @Override
    public String getTextString() {
        return null;
    }


    public void addDatas(List<TrackByTeamModel.SigninList> teamNewmarks) {
        // Clearing first makes each call replace the list rather than append to it; a null
        // argument leaves the list empty.
        trackListNewSignAdapter.clear();
        if (teamNewmarks != null) {
            trackListNewSignAdapter.addData(teamNewmarks);
        }
    }

    public void setdate(String date) {
        currentDay = date;
        Date d = CalendarUtil.stringToDate(date);
        // If the string cannot be parsed, markDate keeps its previous value while currentDay
        // already holds the new string.
        if (d != null) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
            markDate = sdf.format(d);
        }
    }


}
