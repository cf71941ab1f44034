/*
 * Exercises the attendance request flow end to end under Robolectric: leave, trip, going out,
 * overtime and missed clock-in (补卡) requests, plus refusal, copying and filtering. setUp resets
 * the stub server, registers a manager, logs the requester in and puts both in one company, so the
 * address book picker can offer the manager. Screens are opened from tab 3 of the host through
 * open(), and a request is saved with the manager picked by chooseApprover(). approveAndSeeDone()
 * then switches the current member with actAs, approves through firstWaiting(), checks the
 * att_apply row in Store and finds the request in the 已办 list. The order matters, because each
 * list shows only the current member's requests.
 */
package com.cytalin.coldChainLogistics.ui.attendance;

import static com.cytalin.coldChainLogistics.ui.attendance.AttendanceFlow.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.support.v7.widget.RecyclerView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.library.customview.pulltorefresh.PullToRefreshListView;
import com.cytalin.coldChainLogistics.ui.addressbook.ContactPicking;
import com.cytalin.coldChainLogistics.ui.attendance.activity.*;
import com.cytalin.coldChainLogistics.ui.attendance.daka.activity.NewDaKaActivity;
import com.cytalin.coldChainLogistics.ui.attendance.entity.ProcInsList;
import com.cytalin.coldChainLogistics.ui.attendance.view.bukacalendar.BukaCalendarAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


import stubserver.AccountRoutes;
import stubserver.Store;
import stubserver.StubServer;

/**
 * Each request kind is filled in on its screen from the 申请 tab, waits in the approver's 待办 list, is
 * approved on its detail screen and then shows as passed in the approver's 已办 list.
 */
@RunWith(RobolectricTestRunner.class)
public class RequestApprovalTest {
    /**
     * Id of the manager who approves each request, set fresh by setUp for every test.
     */
    private String boss;
    /**
     * Id of the requester, who is the member logged in while the request screens are filled.
     */
    private String me;
    /**
     * The company that both members belong to; the copy test adds a third member to it.
     */
    private String company;

    @Before
    public void setUp() throws Exception {
        StubServer.reset();
        // The manager only signs up; the logIn after it makes 吴九 the current member, and actAs
        // switches between the two later on.
        boss = String.valueOf(AccountRoutes.signUp("13900000099", "secret", "周经理").get("id"));
        me = logIn("13900000021", "吴九");
        company = ContactPicking.company("冷链科技", me, boss);
    }

    @After
    public void tearDown() {
        // Removes the server clock override that the day-list 补卡 test sets, so tests that run
        // afterwards see the real time.
        System.clearProperty("stub.attendance.now");
    }

    @Test
    public void leaveRequest() throws Exception {
        ApprovalLeave_Activity leave = open(R.id.linear_leave, ApprovalLeave_Activity.class);
        leave.findViewById(R.id.leave_type).performClick();
        // Robolectric does not deliver results between activities built separately. So the type
        // picker is built from the captured intent, item 1 is tapped, and its result code and
        // intent are handed to the leave screen by hand.
        Intent toTypes = shadowOf(leave).getNextStartedActivity();
        KaoQinCommonSelectActivity types = Robolectric.buildActivity(KaoQinCommonSelectActivity.class, toTypes).setup().get();
        ListView typeList = types.findViewById(R.id.listview);
        // The types load from the server; more than one row is needed because row 1 is the one
        // tapped.
        await(() -> typeList.getAdapter().getCount() > 1);
        typeList.performItemClick(null, 1, 0);
        shadowOf(leave).receiveResult(toTypes, shadowOf(types).getResultCode(), shadowOf(types).getResultIntent());
        pickDate(leave, R.id.leave_starttime);
        pickDate(leave, R.id.leave_endtime);
        ((EditText) leave.findViewById(R.id.edit_leave_day)).setText("1");
        ((EditText) leave.findViewById(R.id.edit_leave_sy)).setText("发烧");
        chooseApprover(leave);
        leave.findViewById(R.id.tv_save).performClick();
        await(leave::isFinishing);
        // Row 1 of the type list is 病假, as the saved request's leaveTypeName shows.
        assertEquals("病假", Store.table("att_apply").get(0).get("leaveTypeName"));
        approveAndSeeDone("请假", ApprovalLeaveDetailActivity.class);
    }

    @Test
    public void tripRequest() throws Exception {
        ApprovalEvec_activity trip = open(R.id.linear_even, ApprovalEvec_activity.class);
        ((EditText) trip.findViewById(R.id.edit_text)).setText("广州");
        pickDate(trip, R.id.evection_starttime);
        pickDate(trip, R.id.evection_endtime);
        ((EditText) trip.findViewById(R.id.edit_day)).setText("2");
        ((EditText) trip.findViewById(R.id.edit_reason)).setText("验收冷库");
        chooseApprover(trip);
        trip.findViewById(R.id.tv_create_approval).performClick();
        await(trip::isFinishing);
        approveAndSeeDone("出差", ApprovalEvecDetailActivity.class);
    }

    @Test
    public void goingOutRequest() throws Exception {
        ApprovalGoOut_activity out = open(R.id.linear_out, ApprovalGoOut_activity.class);
        ((EditText) out.findViewById(R.id.edit_text)).setText("客户仓库");
        pickDate(out, R.id.evection_starttime);
        pickDate(out, R.id.evection_endtime);
        ((EditText) out.findViewById(R.id.edit_hour)).setText("2");
        ((EditText) out.findViewById(R.id.edit_minute)).setText("30");
        ((EditText) out.findViewById(R.id.edit_reason)).setText("送货");
        chooseApprover(out);
        out.findViewById(R.id.tv_create_approval).performClick();
        await(out::isFinishing);
        ApprovalGoOutDetailActivity detail = approveAndSeeDone("外出", ApprovalGoOutDetailActivity.class);
        // The detail screen's content line shows the reason typed on the request screen.
        assertEquals("送货", ((TextView) detail.findViewById(R.id.tv_approval_detail_content)).getText().toString());
    }

    @Test
    public void overtimeRequest() throws Exception {
        ApprovalExtraWork_activity extra = open(R.id.linear_jiaban, ApprovalExtraWork_activity.class);
        pickDate(extra, R.id.evection_starttime);
        pickDate(extra, R.id.evection_endtime);
        ((EditText) extra.findViewById(R.id.edit_hour)).setText("3");
        ((EditText) extra.findViewById(R.id.edit_minute)).setText("0");
        ((EditText) extra.findViewById(R.id.edit_reason)).setText("盘点");
        chooseApprover(extra);
        extra.findViewById(R.id.tv_create_approval).performClick();
        await(extra::isFinishing);
        approveAndSeeDone("加班", ApprovalExtraWorkDetailActivity.class);
    }

    @Test
    public void missedClockInRequest() throws Exception {
        group(me, "0", 31.2304, 121.4737, 300);
        // One day is taken off as 86,400,000 ms, and the result is formatted in the default time
        // zone to match the calendar cells' day strings.
        String yesterday = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(System.currentTimeMillis() - 86400000L));
        ApprovalBuKaDateActivity calendar = open(R.id.linear_buka, ApprovalBuKaDateActivity.class);
        RecyclerView days = calendar.findViewById(R.id.recyclerView);
        BukaCalendarAdapter cells = (BukaCalendarAdapter) days.getAdapter();
        await(() -> cells.getItemCount() > 0);
        int cell = -1;
        for (int i = 0; i < cells.getItemCount(); i++) {
            // Keeps the last cell whose day is yesterday; if none matches, cell stays -1 and the
            // click below cannot find a view holder.
            cell = yesterday.equals(cells.getItem(i).getDay()) ? i : cell;
        }
        // A RecyclerView creates its view holders only during a layout pass. Measuring and laying
        // it out within 1080×1920 makes findViewHolderForAdapterPosition return a holder.
        days.measure(0, 0);
        days.layout(0, 0, 1080, 1920);
        days.findViewHolderForAdapterPosition(cell).itemView.performClick();
        ListView checks = calendar.findViewById(R.id.listview_growth);
        // yesterday's on- and off-duty clock-ins were never made
        await(() -> checks.getAdapter().getCount() == 2 && "缺卡".equals(status(checks, 0)) && "缺卡".equals(status(checks, 1)));
        View onDuty = checks.getAdapter().getView(0, null, checks);
        // The on-duty row's 补卡 button opens the form that fileBuka fills and saves.
        onDuty.findViewById(R.id.tv_buka_apply).performClick();
        fileBuka(calendar);
        ApprovalBuKaDetailActivity detail = approveAndSeeDone("补卡", ApprovalBuKaDetailActivity.class);
        // the 补卡班次 line names the day asked, its weekday and the missed on-duty time
        ListView form = detail.findViewById(R.id.listview_formitem);
        // getValue() runs from 1 for Monday to 7 for Sunday, so subtracting one indexes the seven
        // characters. For example, a Wednesday gives 3 − 1 = 2, which is 三, so the text is 星期三.
        String week = "星期" + "一二三四五六日".charAt(java.time.LocalDate.parse(yesterday).getDayOfWeek().getValue() - 1);
        // The expected text joins the day, its weekday and the 白班 shift text with " , ".
        assertEquals(yesterday + " , " + week + " , 白班 上班时间09:00",
                ((TextView) form.getAdapter().getView(0, null, form).findViewById(R.id.tv_card_report_item_value)).getText().toString());
    }

    @Test
    public void missedClockInFiledFromTheDayListShowsItsApproval() throws Exception {
        group(me, "0", 31.2304, 121.4737, 300);
        // the server's clock is at tomorrow morning, so today's clock-ins were missed
        System.setProperty("stub.attendance.now", java.time.LocalDate.now().plusDays(1) + " 08:00:00");
        NewDaKaActivity daka = tab(host(), 0, NewDaKaActivity.class);
        // With the server clock a day ahead, the first row's 补卡 panel offers 申请补卡 once the day
        // list has loaded.
        await(() -> "申请补卡".equals(buka(daka, R.id.bukaLeftText)));
        ListView day = daka.findViewById(R.id.list);
        day.getAdapter().getView(0, null, day).findViewById(R.id.linear_daka_buka_apply).performClick();
        fileBuka(daka);
        // Each poll builds a new clock-in tab, so the panel is read from a reload; it reads 审批中
        // once the request is saved.
        await(() -> "审批中".equals(buka(tab(host(), 0, NewDaKaActivity.class), R.id.bukaStausText)));

        approveAndSeeDone("补卡", ApprovalBuKaDetailActivity.class);
        // approveAndSeeDone left the manager current, so the requester is made current again
        // before reading the panel, which should now read 审批通过.
        actAs(me);
        await(() -> "审批通过".equals(buka(tab(host(), 0, NewDaKaActivity.class), R.id.bukaStausText)));
    }

    /** A word of the first row's 补卡 panel in the day list, once the list has loaded. */
    private static String buka(Activity daka, int view) {
        ListView day = daka.findViewById(R.id.list);
        // Returns null while the list has no adapter or no rows yet, so callers' equals checks
        // stay false instead of failing on an empty list.
        return day.getAdapter() == null || day.getAdapter().getCount() == 0 ? null
                : ((TextView) day.getAdapter().getView(0, null, day).findViewById(view)).getText().toString();
    }

    @Test
    public void refusedRequestShowsInMySentList() throws Exception {
        ApprovalGoOut_activity out = open(R.id.linear_out, ApprovalGoOut_activity.class);
        pickDate(out, R.id.evection_starttime);
        pickDate(out, R.id.evection_endtime);
        ((EditText) out.findViewById(R.id.edit_reason)).setText("私事");
        chooseApprover(out);
        out.findViewById(R.id.tv_create_approval).performClick();
        await(out::isFinishing);
        actAs(boss);
        // The manager opens the request and taps refuse, which opens the same comment dialog used
        // for approving.
        ApprovalGoOutDetailActivity detail = firstWaiting("外出", ApprovalGoOutDetailActivity.class);
        detail.findViewById(R.id.linear_approval_deal_jujue).performClick();
        Dialog comment = ShadowDialog.getLatestDialog();
        ((EditText) comment.findViewById(R.id.et_text)).setText("工作时间不批");
        comment.findViewById(R.id.tv_input_ok).performClick();
        // After a refusal, taskStatus becomes "2"; an approval gives "1", as approveAndSeeDone
        // checks.
        await(() -> "2".equals(Store.table("att_apply").get(0).get("taskStatus")));

        actAs(me);
        // The requester's 我发起的 list shows the refused request as 审批未通过.
        View row = firstRow(R.id.linear_leave_list, KaoQinApprovalMySendListActivity.class);
        assertEquals("审批未通过", ((TextView) row.findViewById(R.id.tv_approval_status)).getText().toString());
    }

    @Test
    public void requestWithoutApproverIsRefusedOnTheScreen() throws Exception {
        ApprovalGoOut_activity out = open(R.id.linear_out, ApprovalGoOut_activity.class);
        pickDate(out, R.id.evection_starttime);
        pickDate(out, R.id.evection_endtime);
        // Without an approver the screen refuses at once with a toast, so no wait is needed and
        // att_apply stays empty.
        out.findViewById(R.id.tv_create_approval).performClick();
        assertEquals("请选择审批人", ShadowToast.getTextOfLatestToast());
        assertEquals(0, Store.table("att_apply").size());
    }

    @Test
    public void copiedRequestShowsInCopiedToMeList() throws Exception {
        String clerk = String.valueOf(AccountRoutes.signUp("13900000098", "secret", "郑会计").get("id"));
        // The clerk joins the company so the copy grid's picker can offer them.
        ContactPicking.join(company, clerk);
        ApprovalGoOut_activity out = open(R.id.linear_out, ApprovalGoOut_activity.class);
        pickDate(out, R.id.evection_starttime);
        pickDate(out, R.id.evection_endtime);
        ((EditText) out.findViewById(R.id.edit_reason)).setText("送样品");
        chooseApprover(out);
        pick(out, R.id.GridView_chaosong, "郑会计");
        out.findViewById(R.id.tv_create_approval).performClick();
        await(out::isFinishing);

        actAs(clerk);
        View row = firstRow(R.id.linear_chaosong_list, KaoQinApprovalQCopyToMeListActivity.class);
        // The copied-to-me row reads as initiator name, kind and reason.
        assertEquals("吴九的外出申请：送样品", ((TextView) row.findViewById(R.id.tv_approval_content)).getText().toString());
    }

    @Test
    public void filterOfTheSentListKeepsTheChosenKind() throws Exception {
        for (String kind : new String[]{"kq_out", "kq_leave"}) {
            // Two requests of different kinds are put straight into the Store for the requester,
            // with the manager as approver, so the list has something to filter.
            Store.insert("att_apply", new java.util.HashMap<>(java.util.Map.of("categoryCode", kind, "initiatorId", me,
                    "approveIds", java.util.List.of(boss), "approvalStatus", "1")));
        }
        KaoQinApprovalMySendListActivity sent = open(R.id.linear_leave_list, KaoQinApprovalMySendListActivity.class);
        ListView list = ((PullToRefreshListView) sent.findViewById(R.id.listview_wait_approval)).getRefreshableView();
        // Both seeded requests must be listed before the filter is applied.
        await(() -> list.getAdapter() != null && kinds(list).size() == 2);

        sent.findViewById(R.id.shaixuan).performClick();
        Intent toFilter = shadowOf(sent).getNextStartedActivity();
        KaoQinApprovalSearchActivity filter = Robolectric.buildActivity(KaoQinApprovalSearchActivity.class, toFilter).setup().get();
        GridView kinds = filter.findViewById(R.id.gridview_type);
        // Taps the third kind cell in the filter grid; the final wait expects only 请假 to remain
        // afterwards.
        kinds.getAdapter().getView(2, null, kinds).findViewById(R.id.text_name).performClick();
        filter.findViewById(R.id.right_text).performClick();
        // The filter screen's result code is handed back without a data intent.
        shadowOf(sent).receiveResult(toFilter, shadowOf(filter).getResultCode(), null);
        await(() -> kinds(list).equals(java.util.List.of("请假")));
    }

    /** The first request row of the list that an entry of the 申请 tab opens. */
    private View firstRow(int entry, Class<? extends Activity> screen) throws InterruptedException {
        // open() goes through the 申请 tab of a fresh host, so the list is loaded for whoever is
        // current at that moment.
        Activity opened = open(entry, screen);
        ListView list = ((PullToRefreshListView) opened.findViewById(R.id.listview_wait_approval)).getRefreshableView();
        await(() -> list.getAdapter() != null && firstItem(list) != null);
        // getView is asked for the row at the position of the first ProcInsList, found by
        // identity.
        return list.getAdapter().getView(position(list, firstItem(list)), null, list);
    }

    private <T extends Activity> T open(int entry, Class<T> screen) {
        // Index 3 of the host is the 申请 tab, whose entries open each request screen and list.
        AttendApplyActivity apply = tab(host(), 3, AttendApplyActivity.class);
        apply.findViewById(entry).performClick();
        // next() returns the screen that the tapped entry started, as the given class.
        return AttendanceGroupSetupTest.next(apply, screen);
    }

    /** The date picker's OK takes the wheel's time (now). */
    static void pickDate(Activity screen, int field) {
        // The picker's OK takes the wheel's current value, and idle() lets the chosen time reach
        // the field before the next step.
        screen.findViewById(field).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        picker.findViewById(R.id.tv_select_time_ok).performClick();
        idle();
    }

    /** Fills the 补卡 form that {@code from} opened (its shift read, a reason, the manager as approver) and saves it. */
    private void fileBuka(Activity from) throws InterruptedException {
        // The form loads the shift for the day asked. Saving before 白班 appears would send the form
        // without it.
        ApprovalBukaActivity buka = AttendanceGroupSetupTest.next(from, ApprovalBukaActivity.class);
        TextView shift = buka.findViewById(R.id.text_banci);
        await(() -> shift.getText().toString().contains("白班"));
        ((EditText) buka.findViewById(R.id.buka_reason)).setText("忘记打卡");
        chooseApprover(buka);
        buka.findViewById(R.id.tv_save).performClick();
        await(buka::isFinishing);
    }

    /** Taps the approvers' add cell; the address book's picker answers with the manager chosen. */
    private void chooseApprover(Activity screen) throws InterruptedException {
        // The approvers grid lives on every request screen under the same id, so one helper serves
        // all the forms.
        pick(screen, R.id.GridView_shenpi, "周经理");
    }

    /** Taps a people grid's add cell and ticks the one named in the address book's picker. */
    private static void pick(Activity screen, int gridId, String name) throws InterruptedException {
        GridView grid = screen.findViewById(gridId);
        // The add cell is the grid's last item, so it is tapped by position count − 1.
        grid.getAdapter().getView(grid.getAdapter().getCount() - 1, null, grid).performClick();
        ContactPicking.tick(screen, name);
        // The grid holds two items after one pick, so a missed or doubled pick fails here.
        assertEquals(2, grid.getAdapter().getCount());
    }

    /** The manager finds the request in 待办, agrees on its detail screen, and sees it passed in 已办. */
    /** Opens the first request in the current member's 待办 list on its detail screen. */
    private <T extends Activity> T firstWaiting(String kind, Class<T> detailScreen) throws Exception {
        // Each call builds a fresh host, so the 待办 list is loaded for the member made current just
        // before.
        AttendApplyActivity apply = tab(host(), 3, AttendApplyActivity.class);
        apply.findViewById(R.id.linear_wait_list).performClick();
        KaoQinWaitApprovalListActivity waiting = AttendanceGroupSetupTest.next(apply, KaoQinWaitApprovalListActivity.class);
        ListView list = ((PullToRefreshListView) waiting.findViewById(R.id.listview_wait_approval)).getRefreshableView();
        await(() -> list.getAdapter() != null && firstItem(list) != null);
        ProcInsList item = firstItem(list);
        // The first waiting request must be of the expected kind and come from 吴九, since setUp
        // logged 吴九 in as the requester.
        assertEquals(kind, item.getModelName());
        assertEquals("吴九", item.getInitiatorIdName());
        // The item is clicked by its adapter position, because rows of other types can sit before
        // it.
        list.performItemClick(null, position(list, item), 0);
        T detail = AttendanceGroupSetupTest.next(waiting, detailScreen);
        View agree = detail.findViewById(R.id.linear_approval_deal_tongyi);
        // Waits until the agree button is visible and the detail screen's private taskID is set.
        // Tapping agree before the task has loaded would leave the screen with no task id.
        await(() -> agree.getVisibility() == View.VISIBLE
                && org.robolectric.util.ReflectionHelpers.getField(detail, "taskID") != null);
        return detail;
    }

    /** The manager finds the request in 待办, agrees on its detail screen, and sees it passed in 已办. */
    private <T extends Activity> T approveAndSeeDone(String kind, Class<T> detailScreen) throws Exception {
        // Only the manager sees the request in 待办, so the current member is switched first.
        actAs(boss);
        T detail = firstWaiting(kind, detailScreen);
        View agree = detail.findViewById(R.id.linear_approval_deal_tongyi);
        // Agreeing opens a comment dialog; confirming it with 同意 sends the approval.
        agree.performClick();
        Dialog comment = ShadowDialog.getLatestDialog();
        ((EditText) comment.findViewById(R.id.et_text)).setText("同意");
        comment.findViewById(R.id.tv_input_ok).performClick();
        // The approved request gets approvalStatus "3" and taskStatus "1". Only row 0 is checked
        // because each test files just one request.
        await(() -> "3".equals(Store.table("att_apply").get(0).get("approvalStatus")));
        assertEquals("1", Store.table("att_apply").get(0).get("taskStatus"));
        // Once the approval is saved the agree button is hidden, so it cannot be tapped twice.
        await(() -> agree.getVisibility() == View.GONE);

        AttendApplyActivity apply = tab(host(), 3, AttendApplyActivity.class);
        apply.findViewById(R.id.linear_patch_list).performClick();
        // The 已办 list is opened through the 申请 tab's linear_patch_list entry.
        KaoQinDoneApprovalListActivity done = AttendanceGroupSetupTest.next(apply, KaoQinDoneApprovalListActivity.class);
        ListView doneList = ((PullToRefreshListView) done.findViewById(R.id.listview_wait_approval)).getRefreshableView();
        await(() -> doneList.getAdapter() != null && firstItem(doneList) != null);
        View row = doneList.getAdapter().getView(position(doneList, firstItem(doneList)), null, doneList);
        assertEquals("审批通过", ((TextView) row.findViewById(R.id.tv_approval_status)).getText().toString());
        return detail;
    }

    private static String status(ListView list, int row) {
        // Reads the status text of a row in a 补卡 day list, such as 缺卡 for a missed clock-in.
        return ((TextView) list.getAdapter().getView(row, null, list).findViewById(R.id.tv_daka_status)).getText().toString();
    }

    private static ProcInsList firstItem(ListView list) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Entries that are not ProcInsList are skipped; when none are present, null keeps the
            // callers' waits polling.
            if (list.getAdapter().getItem(i) instanceof ProcInsList) {
                return (ProcInsList) list.getAdapter().getItem(i);
            }
        }
        return null;
    }

    private static java.util.List<String> kinds(ListView list) {
        java.util.List<String> out = new java.util.ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) instanceof ProcInsList) {
                // Collects each request's kind name in list order, so the filter test can compare
                // the whole list.
                out.add(((ProcInsList) list.getAdapter().getItem(i)).getModelName());
            }
        }
        return out;
    }

    private static int position(ListView list, Object item) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Matches by identity against the object firstItem returned, giving −1 if it is
            // absent.
            if (list.getAdapter().getItem(i) == item) {
                return i;
            }
        }
        return -1;
    }
}
