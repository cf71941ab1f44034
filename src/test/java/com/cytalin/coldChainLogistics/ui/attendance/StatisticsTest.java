/*
 * Checks the attendance statistics screens end to end under Robolectric, with a stub server
 * holding the accounts, departments and clock-ins. setUp signs up a colleague, logs the member in,
 * puts the colleague alone in one department and both people in a second one, stores that second
 * department's first returned value as the "corid" preference, and attaches an attendance group to
 * it. Every test builds on that state: it clocks in through the AttendanceFlow helpers, opens the
 * host's statistics tab, and reads rows back through line and rank, which join a row's two text
 * views with one space.
 */
package com.cytalin.coldChainLogistics.ui.attendance;

import static com.cytalin.coldChainLogistics.ui.attendance.AttendanceFlow.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.tools.ShareInfo;
import com.cytalin.coldChainLogistics.ui.assets.view.LeftTxtRightIconView;
import com.cytalin.coldChainLogistics.ui.attendance.activity.KaoQinRankActivity;
import com.cytalin.coldChainLogistics.ui.attendance.activity.KaoQinStatisticsActivity;
import com.cytalin.coldChainLogistics.ui.attendance.activity.MemberAttendanceActivity;
import com.cytalin.coldChainLogistics.ui.attendance.activity.MonthStaticInfoActivity;
import com.cytalin.coldChainLogistics.ui.attendance.activity.PeopleAttendanceListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubserver.AccountRoutes;
import stubserver.StubServer;

/** The 统计 tab counts what was clocked in by a department's group: the day's lines, the month's lines and the ranks. */
@RunWith(RobolectricTestRunner.class)
public class StatisticsTest {
    /**
     * Id of the logged-in member, as logIn returns it; actAs(me) switches back to this member
     * after acting as the colleague.
     */
    private String me;
    /**
     * Id of the colleague, taken from the map that signUp returns and turned into a String.
     */
    private String other;

    @Before
    public void setUp() throws Exception {
        // Starts each test from an empty stub server, so people and clock-ins from other tests
        // cannot change counts such as 考勤人数.
        StubServer.reset();
        // The colleague is only signed up; logIn comes after, so the member is the one acting
        // until actAs changes it.
        other = String.valueOf(AccountRoutes.signUp("13900000032", "secret", "钱二").get("id"));
        me = logIn("13900000031", "孙一");
        // The colleague also belongs to a department under another company name, yet 考勤人数 is still
        // expected to be 2, so that membership must not add to the count.
        department("冷链配送", "配送部", other);
        String[] cold = department("冷链科技", "仓储部", me, other);
        // The two members counted below belong to this department, whose first returned value is
        // stored under corid in ShareInfo.
        ShareInfo.newInstance(RuntimeEnvironment.getApplication()).put("corid", cold[0]);
        // The group is centred at 31.2304, 121.4737 with radius 300; every position used in these
        // tests is 0.0001 degree off that centre on each axis.
        departmentGroup(cold[1], 31.2304, 121.4737, 300);
    }

    @Test
    public void dayStatisticsCountTheClockIn() throws Exception {
        // A clock-in at 08:45 is expected to land on the 正常 row.
        at(31.2305, 121.4738, "一号仓库", "08:45");
        clockIn(null);
        // Index 4 of the host's tabs holds the statistics screen.
        KaoQinStatisticsActivity stats = tab(host(), 4, KaoQinStatisticsActivity.class);
        TextView checked = stats.findViewById(R.id.tv_checkin_count);
        // The figures load asynchronously, so the test waits for this text before it reads the
        // other counts.
        await(() -> "已打卡1人".equals(checked.getText().toString()));
        assertEquals("考勤人数2人", ((TextView) stats.findViewById(R.id.tv_attend_count)).getText().toString());
        ListView lines = stats.findViewById(R.id.listview_day);
        // Of the 2 people counted, the member who clocked in makes row 0 (正常) read 1, and the
        // colleague who did not makes row 4 (未打卡) read 1.
        assertEquals("正常 1人", line(lines, 0));
        assertEquals("未打卡 1人", line(lines, 4));

        // the 正常 line opens its members
        lines.performItemClick(null, 0, 0);
        // Takes the members screen that the tap on row 0 started from stats.
        PeopleAttendanceListActivity people = AttendanceGroupSetupTest.next(stats, PeopleAttendanceListActivity.class);
        ListView members = people.findViewById(R.id.listview);
        await(() -> members.getAdapter().getCount() == 1);
        // A null convertView makes the adapter inflate a new row, which is then read directly.
        View row = members.getAdapter().getView(0, null, members);
        assertEquals("孙一", ((TextView) row.findViewById(R.id.text_name)).getText().toString());
    }

    @Test
    public void dayStatisticsLeaveOutAnotherCompany() throws Exception {
        // A third person, in a department under yet another company name, whose group has the same
        // centre and radius.
        String driver = String.valueOf(AccountRoutes.signUp("13900000033", "secret", "李三").get("id"));
        // Element 1 of department's result is the value departmentGroup expects, as in setUp.
        departmentGroup(department("冷链物流", "运输部", driver)[1], 31.2304, 121.4737, 300);
        // Nobody clocks in during this test, so both of this company's members should be 未打卡.
        at(31.2305, 121.4738, "一号仓库", "08:45");
        KaoQinStatisticsActivity stats = tab(host(), 4, KaoQinStatisticsActivity.class);
        ListView lines = stats.findViewById(R.id.listview_day);
        // Waits until the day list holds all 6 rows, so that row 4 can be read.
        await(() -> lines.getAdapter().getCount() == 6);
        assertEquals("考勤人数2人", ((TextView) stats.findViewById(R.id.tv_attend_count)).getText().toString());
        // The driver of the other company is left out, so the count stays at 2 and does not rise
        // to 3.
        assertEquals("未打卡 2人", line(lines, 4));
    }

    @Test
    public void monthStatisticsAndRanks() throws Exception {
        // 08:40 is earlier than the colleague's 09:20, which puts the member first on the 早到榜.
        at(31.2305, 121.4738, "一号仓库", "08:40");
        clockIn(null);
        KaoQinStatisticsActivity stats = statsAfterALateColleague();
        View month = monthPage(stats);
        ListView lines = month.findViewById(R.id.listview_month);
        // The month page loads asynchronously; the test waits for 4 rows and a late count of 1 on
        // row 1.
        await(() -> lines.getAdapter().getCount() == 4 && "迟到 1人".equals(line(lines, 1)));
        // Both people clocked in this month, once on time and once late.
        assertEquals("出勤 2人", line(lines, 0));

        // the month's 迟到榜 names the one who was late, the 早到榜 puts the early one first
        month.findViewById(R.id.tv_rank_late).performClick();
        KaoQinRankActivity ranks = AttendanceGroupSetupTest.next(stats, KaoQinRankActivity.class);
        // Page 2 of the rank pager is the 迟到榜 and page 0 is the 早到榜.
        ListView late = rankList(ranks, 2);
        await(() -> late.getAdapter().getCount() == 1);
        assertEquals("钱二 1次", rank(late, 0));
        ((ViewPager) ranks.findViewById(R.id.viewpager)).setCurrentItem(0);
        ListView early = rankList(ranks, 0);
        await(() -> early.getAdapter().getCount() == 2);
        // The early list holds both people, and the member's 08:40 ranks ahead of 09:20.
        assertEquals("孙一 08:40", rank(early, 0));
    }

    @Test
    public void monthLineOpensTheLateMembersMonth() throws Exception {
        KaoQinStatisticsActivity stats = statsAfterALateColleague();
        ListView lines = monthPage(stats).findViewById(R.id.listview_month);
        await(() -> lines.getAdapter().getCount() == 4 && "迟到 1人".equals(line(lines, 1)));
        // Row 1 is the 迟到 line.
        lines.performItemClick(null, 1, 0);
        MonthStaticInfoActivity late = AttendanceGroupSetupTest.next(stats, MonthStaticInfoActivity.class);
        ListView members = late.findViewById(R.id.listview);
        await(() -> members.getAdapter().getCount() == 1);
        View row = members.getAdapter().getView(0, null, members);
        assertEquals("钱二", ((TextView) row.findViewById(R.id.text_name)).getText().toString());
        // The row carries the department the late colleague shares with the member.
        assertEquals("部门: 仓储部", ((TextView) row.findViewById(R.id.text_deparment)).getText().toString());

        members.performItemClick(null, 0, 0);
        MemberAttendanceActivity hers = AttendanceGroupSetupTest.next(late, MemberAttendanceActivity.class);
        ListView month = hers.findViewById(R.id.listview_my_attendance);
        // The member's month screen has 6 lines; the first three are checked.
        await(() -> month.getAdapter().getCount() == 6);
        assertEquals("出勤天数 1人", line(month, 0));
        assertEquals("迟到 1人", line(month, 1));
        assertEquals("早退 0人", line(month, 2));
    }

    @Test
    public void dayLateRankOutlivesARotation() throws Exception {
        KaoQinStatisticsActivity stats = statsAfterALateColleague();
        // FragmentPagerAdapter tags its pages "android:switcher:<pager id>:<position>", so this
        // finds the day page at position 0.
        View day = stats.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":0").getView();
        // Keeps the day shown before the rank screen opens, so it can be compared after
        // recreation.
        String today = ((TextView) day.findViewById(R.id.tv_select_day)).getText().toString();
        day.findViewById(R.id.tv_rank_late).performClick();
        // The screen is built from the intent stats started, and a controller is kept so the
        // activity can be recreated.
        ActivityController<KaoQinRankActivity> ranks =
                Robolectric.buildActivity(KaoQinRankActivity.class, shadowOf(stats).getNextStartedActivity()).setup();

        // turning the phone re-creates the screen and its pages, which keep their day
        ranks.recreate();
        ListView late = rankList(ranks.get(), 2);
        await(() -> late.getAdapter().getCount() == 1);
        // Only the name before the first space is compared.
        assertEquals("钱二", rank(late, 0).split(" ")[0]);
        View page = ranks.get().getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":2").getView();
        // After recreation, page 2's date picker must still show the day that was captured from
        // the statistics screen.
        assertEquals(today, ((LeftTxtRightIconView) page.findViewById(R.id.select_time_rank)).getTextString());
    }

    /** The colleague clocks in late at 09:20; then the member opens the 统计 tab. */
    private KaoQinStatisticsActivity statsAfterALateColleague() throws Exception {
        // The colleague acts and clocks in at 09:20 with a remark, then the member takes over
        // again and opens the statistics tab.
        actAs(other);
        at(31.2305, 121.4738, "一号仓库", "09:20");
        clockIn("路上堵车");
        actAs(me);
        return tab(host(), 4, KaoQinStatisticsActivity.class);
    }

    private static View monthPage(KaoQinStatisticsActivity stats) {
        ((ViewPager) stats.findViewById(R.id.viewpager)).setCurrentItem(1);
        idle();
        return stats.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":1").getView();
    }

    /**
     * Selects a page of the rank pager and returns that page's list; page is both the pager index
     * and the last part of the tag.
     */
    private static ListView rankList(KaoQinRankActivity ranks, int page) {
        ViewPager pager = ranks.findViewById(R.id.viewpager);
        pager.setCurrentItem(page);
        idle();
        android.support.v4.app.Fragment f = ranks.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + page);
        return f.getView().findViewById(R.id.listview);
    }

    private static String line(ListView lines, int row) {
        View v = lines.getAdapter().getView(row, null, lines);
        // Joins name and number with a space; for example 正常 and 1人 give "正常 1人".
        return ((TextView) v.findViewById(R.id.text_name)).getText() + " " + ((TextView) v.findViewById(R.id.text_number)).getText();
    }

    /**
     * Joins a rank row's name and value with a space; for example a name and 08:40 give "name
     * 08:40".
     */
    private static String rank(ListView list, int row) {
        View v = list.getAdapter().getView(row, null, list);
        return ((TextView) v.findViewById(R.id.tv_rank_name)).getText() + " " + ((TextView) v.findViewById(R.id.tv_rank_value)).getText();
    }
}
