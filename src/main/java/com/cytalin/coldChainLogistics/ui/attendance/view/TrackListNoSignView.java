/*
 * Shows team members' entries for one day in a grid and, on a tap, opens PersonTrackDetailActivity
 * for that member. The view itself is the grid's click listener. initView must run before
 * addDatas, because it creates the adapter that addDatas fills. setdate supplies the day and its
 * year-month, which each tap forwards as extras.
 */
package com.cytalin.coldChainLogistics.ui.attendance.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.base.CoustomBaseView;
import com.cytalin.coldChainLogistics.base.utils.CalendarUtil;
import com.cytalin.coldChainLogistics.ui.attendance.activity.PersonTrackDetailActivity;
import com.cytalin.coldChainLogistics.ui.attendance.adapter.TrackListNoSignAdapter;
import com.cytalin.coldChainLogistics.ui.attendance.response.TrackByTeamModel;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class TrackListNoSignView extends CoustomBaseView implements AdapterView.OnItemClickListener {
    private TrackListNoSignAdapter trackListNoSignAdapter;
    /**
     * Day string from setdate, forwarded unchanged as "currentDay".
     */
    private String currentDay;
    /**
     * currentDay formatted as four-digit year, a dash and two-digit month; forwarded as
     * "markMonth".
     */
    private String markDate;

    private TrackListNoSignView(Context context) {
        super(context, R.layout.track_nosign_list);
    }

    public static TrackListNoSignView newInstance(Context context) {

        return new TrackListNoSignView(context);
    }

    @Override
    public void initView() {
        GridView gridView = (GridView) rootView.findViewById(R.id.gridview_track_newsign);
        trackListNoSignAdapter = new TrackListNoSignAdapter(context);
        gridView.setAdapter(trackListNoSignAdapter);
        gridView.setOnItemClickListener(this);
    }

    @Override
    public String getTextString() {
        return null;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The cast requires the grid adapter to hold only SigninList items.
        TrackByTeamModel.SigninList unmarks = (TrackByTeamModel.SigninList) parent.getAdapter().getItem(position);

        Intent it = new Intent(context, PersonTrackDetailActivity.class);
        it.putExtra("title", unmarks.memberName);
        it.putExtra("memberId", unmarks.memberId);
        // Null here and for currentDay if no setdate call came before the tap.
        it.putExtra("markMonth", markDate);
        it.putExtra("currentDay", currentDay);
        it.putExtra("memberName", unmarks.memberName);
        it.putExtra("memberPhoto", unmarks.memberPhoto);

        context.startActivity(it);
    }


    public void addDatas(List<TrackByTeamModel.SigninList> teamUnmarks) {
        // Each call replaces the grid contents; null input leaves the grid empty.
        trackListNoSignAdapter.clear();
        if (teamUnmarks != null) {
            trackListNoSignAdapter.addData(teamUnmarks);
        }
    }

    public void setdate(String date) {
        currentDay = date;
        Date d = CalendarUtil.stringToDate(date);
        // An unparsable string leaves markDate at its earlier value while currentDay is already
        // updated.
        if (d != null) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
            markDate = sdf.format(d);
        }
    }
}
