/*
 * Lists meeting room equipment and reloads it whenever an update event arrives. onCreate wires the
 * toolbar and list, registers on the default EventBus, then calls getEquipmentList, which posts
 * one request and replaces the adapter's rows on a valid reply. The plus icon and a row tap both
 * open MeetingAddEquipmentActivity, and only the tap adds the row's keyId under "meetEquipmentId".
 * The adapter field is shared by the click listener, the response callback and the event handler.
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
import com.cytalin.coldChainLogistics.ui.meeting.entity.MeetingEquipmentEntity;
import com.cytalin.coldChainLogistics.ui.meeting.response.MeetingEquipmentResponse;

import de.greenrobot.event.EventBus;

import java.util.Map;

/**
 * 会议室设备管理（会议管理员）：列出设备，右上角添加，点一行打开设备详情；保存后按
 * "update_meetingequipment_list" 重新读取。
 */
public class MeetingMeetEquipmentListActivity extends BaseActivity {
    /**
     * Created in onCreate before any request is sent or any event can arrive, so the callback and
     * the handler never see it null.
     */
    private EquipmentAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.meeting_manage_list_activity);
        setImmergeState();
        setActionBarTitle(getString(R.string.meet_meeting_equipment_manage));
        setLeftIcon(R.drawable.back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setRightIcon(R.drawable.em_add, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MeetingMeetEquipmentListActivity.this, MeetingAddEquipmentActivity.class));
            }
        });
        ListView listview = (ListView) findViewById(R.id.listview);
        adapter = new EquipmentAdapter();
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position maps straight to an adapter row because no header view is added to
                // this list.
                MeetingEquipmentEntity equipment = adapter.getItem(position);
                startActivity(new Intent(MeetingMeetEquipmentListActivity.this, MeetingAddEquipmentActivity.class)
                        .putExtra("meetEquipmentId", equipment.getKeyId()));
            }
        });
        // Stays registered for the activity's whole life, so a save made on the add screen while
        // this one sits in the back stack still triggers a reload.
        EventBus.getDefault().register(this);
        getEquipmentList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Any other event type is ignored, and a matching one triggers a full reload rather than
     * patching a single row.
     */
    public void onEventMainThread(EventBusObject event) {
        if (EventBusObject.TYPE_UPDATE_MEETING_EQUIPMENT_LIST.equals(event.getType())) {
            getEquipmentList();
        }
    }

    private void getEquipmentList() {
        // The map from getParams_2 is handed to getorganid before sending, so whatever that call
        // puts in it goes out with the request.
        Map<String, String> params = InstantMessageApplication.instance.getParams_2();
        InstantMessageApplication.getInstance().getorganid(params);
        new Request<MeetingEquipmentResponse>().loadDataPost(MeetingHttpConfig.MEET_EQUIPMENT_LIST,
                MeetingEquipmentResponse.class, params, new Request.OnNetWorkListener<MeetingEquipmentResponse>() {
                    @Override
                    public void onSuccess(MeetingEquipmentResponse object) {
                        // Only a non-null, valid reply touches the list. A failed reply keeps the
                        // old rows and shows the server message, and a null reply changes nothing
                        // and shows nothing.
                        if (object != null && object.isVaild()) {
                            // Clearing before adding replaces the list, so a valid reply with a
                            // null list leaves it empty.
                            adapter.clear();
                            if (object.getMeetingRoomEquipmentList() != null) {
                                adapter.addData(object.getMeetingRoomEquipmentList());
                            }
                        } else if (object != null) {
                            ToastUtil.getInstance(MeetingMeetEquipmentListActivity.this).show(object.getMsg());
                        }
                    }

                    @Override
                    public void onError() {
                        // A network failure keeps the rows already shown.
                        ToastUtil.getInstance(MeetingMeetEquipmentListActivity.this).show("网络连接失败");
                    }
                });
    }

    /** 行：设备名称，下面是所在会议室和数量 */
    private class EquipmentAdapter extends MyBaseAdapter<MeetingEquipmentEntity> {
        EquipmentAdapter() {
            super(MeetingMeetEquipmentListActivity.this);
        }

        @Override
        public View convertToView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled, so a view is inflated only when the ListView offers none to
            // reuse.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.meeting_manage_item, parent, false);
            }
            // The second line is the room name, two spaces, then count and unit with nothing
            // between them, so room A, count 3 and unit set give "A  3set". A null field prints as
            // the text null.
            MeetingEquipmentEntity equipment = getItem(position);
            ((TextView) ViewHolder.get(convertView, R.id.tv_title)).setText(equipment.getEquipmentName());
            ((TextView) ViewHolder.get(convertView, R.id.tv_desc)).setText(equipment.getRoomName() + "  " + equipment.getEquipmentCount() + equipment.getEquipmentUnitName());
            return convertView;
        }
    }
}
