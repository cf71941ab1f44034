/*
 * Covers the meeting-room management screens. The tests add a room and then a piece of equipment
 * through their forms, re-save an equipment opened from its list, and search one room's use on a
 * given day. Text fields are TitleEditAlignLeftView views filled through the local type helper.
 * Choice fields are set with pick or by ticking a contact, and each save goes through right_text,
 * after which the form finishes and the list that opened it is read again. Seeded rooms, equipment
 * and meetings go straight into Store tables so the screens read them back.
 */
package com.cytalin.coldChainLogistics.ui.meeting;

import static com.cytalin.coldChainLogistics.ui.assets.ModuleSupport.*;
import static com.cytalin.coldChainLogistics.ui.meeting.MeetingSupport.*;
import static com.cytalin.coldChainLogistics.ui.welcome.StartHomeSupport.await;
import static com.cytalin.coldChainLogistics.ui.welcome.StartHomeSupport.click;
import static com.cytalin.coldChainLogistics.ui.welcome.StartHomeSupport.answered;
import static com.cytalin.coldChainLogistics.ui.welcome.StartHomeSupport.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.ui.addressbook.ContactPicking;
import com.cytalin.coldChainLogistics.tools.ShareInfo;
import com.cytalin.coldChainLogistics.ui.crm.view.TitleEditAlignLeftView;
import com.cytalin.coldChainLogistics.ui.meeting.activity.MeetCommonListActivity;
import com.cytalin.coldChainLogistics.ui.meeting.activity.MeetUsedDetailActivity;
import com.cytalin.coldChainLogistics.ui.meeting.activity.MeetUsedSearchActivity;
import com.cytalin.coldChainLogistics.ui.meeting.activity.MeetingAddEquipmentActivity;
import com.cytalin.coldChainLogistics.ui.meeting.activity.MeetingAddMeetingRoomActivity;
import com.cytalin.coldChainLogistics.ui.meeting.activity.MeetingMainListActivity;
import com.cytalin.coldChainLogistics.ui.meeting.activity.MeetingMeetEquipmentListActivity;
import com.cytalin.coldChainLogistics.ui.meeting.activity.MeetingMeetRoomListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import stubserver.Store;

@RunWith(RobolectricTestRunner.class)
public class MeetingRoomTest {

    /**
     * Casts the view to TitleEditAlignLeftView and writes into its inner EditText; the cast fails
     * if the id names any other kind of view.
     */
    private static void type(Activity a, int id, String text) {
        ((TitleEditAlignLeftView) a.findViewById(id)).getEditText().setText(text);
    }

    @Test
    public void theManagerAddsARoomAndItsEquipment() throws Exception {
        Map<String, Object> me = member("13900000814");
        MeetingMainListActivity main = open(MeetingMainListActivity.class);
        // The list's first answer is awaited before the pop-up is opened from the right icon.
        await(() -> answered());
        click(main, R.id.right_icon);
        option("会议室管理");
        MeetingMeetRoomListActivity rooms = next(main, MeetingMeetRoomListActivity.class);
        click(rooms, R.id.right_icon);
        MeetingAddMeetingRoomActivity room = next(rooms, MeetingAddMeetingRoomActivity.class);
        type(room, R.id.meeting_add_meeting_room_name, "二号会议室");
        type(room, R.id.meeting_add_meeting_room_place, "冷库办公楼三层");
        click(room, R.id.right_text);
        // The room form refuses a save without a code, and the toast is read right after the
        // click.
        assertEquals("请输入会议室编码", toast());
        type(room, R.id.meeting_add_meeting_room_code, "R302");
        click(room, R.id.meeting_add_meeting_room_fuzeren);
        ContactPicking.tick(room, String.valueOf(me.get("realName")));
        type(room, R.id.meeting_add_meeting_room_phone, "13900000814");
        type(room, R.id.meeting_add_meeting_room_size, "20");
        click(room, R.id.right_text);
        // The form finishing means the room was saved; the rooms screen opened earlier is the same
        // instance, so its list is awaited to hold the new row.
        await(room::isFinishing);
        ListView roomList = (ListView) rooms.findViewById(R.id.listview);
        await(() -> rows(roomList).size() == 1);
        // The row text is matched on the place typed above, not on the room name.
        assertTrue(rows(roomList).get(0).contains("冷库办公楼三层"));

        // The main list is reused for the second pop-up entry, so both managers open from the same
        // screen.
        click(main, R.id.right_icon);
        option("设备管理");
        MeetingMeetEquipmentListActivity equipment = next(main, MeetingMeetEquipmentListActivity.class);
        click(equipment, R.id.right_icon);
        MeetingAddEquipmentActivity add = next(equipment, MeetingAddEquipmentActivity.class);
        type(add, R.id.meeting_add_equipment_name, "投影机");
        click(add, R.id.meeting_add_equipment_meetingroom);
        // The room saved just above is one of the rooms offered in the choice list.
        pick(add, MeetCommonListActivity.class, R.id.listview, "二号会议室");
        type(add, R.id.meeting_add_equipment_code, "EP-01");
        type(add, R.id.meeting_add_equipment_model, "X300");
        click(add, R.id.meeting_add_equipment_type);
        pick(add, MeetCommonListActivity.class, R.id.listview, "投影仪");
        // The count is typed as "2" and the unit picked next, and the list row later joins them as
        // "2台".
        type(add, R.id.meeting_add_equipment_count, "2");
        click(add, R.id.meeting_add_equipment_count_unit);
        pick(add, MeetCommonListActivity.class, R.id.listview, "台");
        click(add, R.id.meeting_add_equipment_fuzenren);
        ContactPicking.tick(add, String.valueOf(me.get("realName")));
        type(add, R.id.meeting_add_equipment_phone, "13900000814");
        click(add, R.id.meeting_add_equipment_position);
        pick(add, MeetCommonListActivity.class, R.id.listview, "吊顶");
        click(add, R.id.right_text);
        await(add::isFinishing);
        ListView equipmentList = (ListView) equipment.findViewById(R.id.listview);
        await(() -> rows(equipmentList).size() == 1);
        // The expected text has two spaces between the room name and the count, and the count runs
        // straight into the unit.
        assertTrue(rows(equipmentList).get(0).contains("二号会议室  2台"));
    }

    @Test
    public void anOpenedEquipmentIsSavedAgainWithItsOwnCodeAndModel() throws Exception {
        // The organ id is read from ShareInfo under corid, the same key the room helper is given.
        Map<String, Object> me = member("13900015001");
        String organ = ShareInfo.newInstance(RuntimeEnvironment.getApplication()).getString("corid");
        Map<String, Object> e = new LinkedHashMap<>();
        e.put("organRootId", organ);
        e.put("equipmentName", "投影机");
        // room() stores "四号会议室" with code "R5" and returns the stored record, whose id links the
        // equipment to it.
        e.put("meetingRoomId", room(organ, "四号会议室").get("id"));
        // equipmentNumber is the shown equipment code and equipmentCode holds the model; the final
        // asserts check that each keeps its own value.
        e.put("equipmentNumber", "EP-01");
        e.put("equipmentCode", "X300");
        e.put("equipmentType", "1");
        e.put("equipmentCount", "2");
        e.put("equipmentUnit", "1");
        e.put("roomManager", String.valueOf(me.get("id")));
        e.put("managerTel", "13900015001");
        e.put("equipmentPosition", "3");
        // The returned map is kept so the asserts after the save see any change the save writes
        // into this record.
        e = Store.insert("meeting_equipment", e);
        MeetingMeetEquipmentListActivity equipment = open(MeetingMeetEquipmentListActivity.class);
        ListView list = (ListView) equipment.findViewById(R.id.listview);
        await(() -> rows(list).size() == 1);
        // This list is a plain ListView with no header offset, so position 0 is the seeded
        // equipment.
        list.performItemClick(null, 0, 0);
        MeetingAddEquipmentActivity add = next(equipment, MeetingAddEquipmentActivity.class);
        // The form loads the record after opening, so its fields are read only once the request is
        // answered.
        await(() -> answered());
        assertEquals("EP-01", ((TitleEditAlignLeftView) add.findViewById(R.id.meeting_add_equipment_code)).getText());
        // The first tap on save comes before the manager is chosen again; nothing is asserted
        // about it, and only the later save is required to close the form.
        click(add, R.id.right_text);
        click(add, R.id.meeting_add_equipment_fuzenren);
        ContactPicking.tick(add);
        click(add, R.id.right_text);
        await(add::isFinishing);
        // After the re-save the record still holds "EP-01" as its number and "X300" as its code,
        // so the two values were not swapped or cleared.
        assertEquals("EP-01", e.get("equipmentNumber"));
        assertEquals("X300", e.get("equipmentCode"));
    }

    @Test
    public void roomUseSearchListsThatDaysMeetingsOfTheRoom() throws Exception {
        member("13900000815");
        Map<String, Object> room = room(ShareInfo.newInstance(RuntimeEnvironment.getApplication()).getString("corid"), "三号会议室");
        // Today's date in yyyy-MM-dd lets one seeded meeting fall on the day that date(0)
        // confirms, while the 2020-01-01 meeting must be left out.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        for (String[] m : new String[][]{{"仓储周会", today + " 09:00:00"}, {"去年的会", "2020-01-01 09:00:00"}}) {
            Map<String, Object> meeting = new LinkedHashMap<>();
            meeting.put("meetingName", m[0]);
            meeting.put("meetingRoomId", room.get("id"));
            meeting.put("meetingStartTime", m[1]);
            // Replacing "09:" with "10:" turns a start of "2020-01-01 09:00:00" into an end of
            // "2020-01-01 10:00:00"; the date part has no colon, so only the hour changes.
            meeting.put("meetingEndTime", m[1].replace("09:", "10:"));
            meeting.put("meetingTime", "09:00-10:00");
            Store.insert("meeting", meeting);
        }
        MeetingMainListActivity main = open(MeetingMainListActivity.class);
        click(main, R.id.right_icon);
        option("会议室使用情况");
        MeetUsedSearchActivity search = next(main, MeetUsedSearchActivity.class);
        // The search form is a ListView of rows like the meeting form, so each row is tapped
        // through a fresh view from its adapter.
        ListView rows = (ListView) search.findViewById(R.id.ll);
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.title).performClick();
        pick(search, MeetCommonListActivity.class, R.id.listview, "三号会议室");
        rows.getAdapter().getView(1, null, rows).findViewById(R.id.title).performClick();
        // date(0) keeps the dialog's opening date, which is today.
        date(0);
        ((android.widget.FrameLayout) search.findViewById(R.id.bottom_framelayout)).getChildAt(0).performClick();
        // The result screen is the one started by the first child of the bottom frame layout,
        // clicked just above.
        MeetUsedDetailActivity used = next(search, MeetUsedDetailActivity.class);
        ListView list = (ListView) used.findViewById(R.id.list);
        // Only the meeting on today's date in the chosen room should be listed.
        await(() -> rows(list).size() == 1);
        assertTrue(rows(list).get(0).contains("仓储周会"));
    }
}
