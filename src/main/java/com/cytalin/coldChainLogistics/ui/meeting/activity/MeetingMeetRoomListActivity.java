/*
 * Lists meeting rooms and reloads them whenever an update event arrives. After setting up the
 * toolbar and list, onCreate registers on the default EventBus and calls getRoomList, whose
 * response callback refills the adapter. Both the plus icon and a row tap open
 * MeetingAddMeetingRoomActivity, and a tap also passes that row's keyId as "meetRoomId". Each
 * reload fetches the full list again rather than updating one row.
 */
package com.cytalin.coldChainLogistics.ui.meeting.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.app.InstantMessageApplication;
import com.cytalin.coldChainLogistics.base.BaseActivity;
import com.cytalin.coldChainLogistics.base.EventBusObject;
import com.cytalin.coldChainLogistics.base.MyBaseAdapter;
import com.cytalin.coldChainLogistics.base.utils.ViewHolder;
import com.cytalin.coldChainLogistics.config.MeetingHttpConfig;
import com.cytalin.coldChainLogistics.library.customview.ToastUtil;
import com.cytalin.coldChainLogistics.network.Request;
import com.cytalin.coldChainLogistics.ui.meeting.entity.MeetingMeetingRoomEntity;
import com.cytalin.coldChainLogistics.ui.meeting.response.MeetingMeetingRoomResponse;

import de.greenrobot.event.EventBus;

import java.util.Map;

/**
 * 会议室管理（会议管理员）：列出会议室，右上角添加，点一行打开会议室详情；保存后按
 * "update_meetingroom_list" 重新读取。
 */
public class MeetingMeetRoomListActivity extends BaseActivity {
    /**
     * Assigned in onCreate before the first request and before registering, so neither the
     * callback nor the event handler sees it null.
     */
    private RoomAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.meeting_manage_list_activity);
        setImmergeState();
        setActionBarTitle(getString(R.string.meet_meeting_room_manage));
        setLeftIcon(R.drawable.back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setRightIcon(R.drawable.em_add, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MeetingMeetRoomListActivity.this, MeetingAddMeetingRoomActivity.class));
            }
        });
        ListView listview = (ListView) findViewById(R.id.listview);
        adapter = new RoomAdapter();
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tap position indexes the adapter directly, since no header view is added to
                // this list.
                MeetingMeetingRoomEntity room = adapter.getItem(position);
                startActivity(new Intent(MeetingMeetRoomListActivity.this, MeetingAddMeetingRoomActivity.class)
                        .putExtra("meetRoomId", room.getKeyId()));
            }
        });
        // Stays registered until onDestroy, so a room saved on the add screen refreshes this list
        // even while this activity is not in front.
        EventBus.getDefault().register(this);
        getRoomList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(EventBusObject event) {
        if (EventBusObject.TYPE_UPDATE_MEETINGROOM_LIST.equals(event.getType())) {
            getRoomList();
        }
    }

    private void getRoomList() {
        // getParams_2 supplies the map and getorganid is given it before the POST, so any entries
        // that call adds are sent along.
        Map<String, String> params = InstantMessageApplication.instance.getParams_2();
        InstantMessageApplication.getInstance().getorganid(params);
        new Request<MeetingMeetingRoomResponse>().loadDataPost(MeetingHttpConfig.MEET_MEETING_ROOM_LIST,
                MeetingMeetingRoomResponse.class, params, new Request.OnNetWorkListener<MeetingMeetingRoomResponse>() {
                    @Override
                    public void onSuccess(MeetingMeetingRoomResponse object) {
                        // A valid reply replaces every row. An invalid one keeps the old rows and
                        // toasts the server's message, and a null reply does nothing at all.
                        if (object != null && object.isVaild()) {
                            adapter.clear();
                            // A null room list in a valid reply leaves the list empty, since it
                            // was already cleared.
                            if (object.getMeetingRoomList() != null) {
                                adapter.addData(object.getMeetingRoomList());
                            }
                        } else if (object != null) {
                            ToastUtil.getInstance(MeetingMeetRoomListActivity.this).show(object.getMsg());
                        }
                    }

                    @Override
                    public void onError() {
                        // On a network failure the rows from the last good load stay in place.
                        ToastUtil.getInstance(MeetingMeetRoomListActivity.this).show("网络连接失败");
                    }
                });
    }

    /** 行：会议室名称，下面是地点和负责人 */
    private class RoomAdapter extends MyBaseAdapter<MeetingMeetingRoomEntity> {
        RoomAdapter() {
            super(MeetingMeetRoomListActivity.this);
        }

        @Override
        public View convertToView(int position, View convertView, ViewGroup parent) {
            // A fresh row is inflated only when there is no recycled view to reuse.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.meeting_manage_item, parent, false);
            }
            // The subtitle is the place, two spaces, then the manager's name, so place 3F with
            // manager M reads "3F  M". A null field prints as the text null.
            MeetingMeetingRoomEntity room = getItem(position);
            ((TextView) ViewHolder.get(convertView, R.id.tv_title)).setText(room.getRoomName());
            ((TextView) ViewHolder.get(convertView, R.id.tv_desc)).setText(room.getRoomPlace() + "  " + room.getRoomManagerName());
            return convertView;
        }
    }
}
