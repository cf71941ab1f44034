/*
 * Drives the app grid screen against the Store. The first test checks five default cells, that
 * four module cells start their screens, and that the 消息列表 word opens chat. It then checks that a
 * 日志 app installed from the market appears after a pause and resume, and disappears after a long
 * press, delete and confirm. The other two tests use the company popup: it lists only companies
 * the member belongs to, and a switch the server refuses leaves the former company in place. cell
 * and tapWord find and press views as a user would.
 */
package com.cytalin.coldChainLogistics.ui.appnew;

import static com.cytalin.coldChainLogistics.ui.welcome.StartHomeSupport.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.config.HttpConfig;
import com.cytalin.coldChainLogistics.library.customview.pulltorefresh.PullToRefreshGridView;
import com.cytalin.coldChainLogistics.tools.ShareInfo;
import com.cytalin.coldChainLogistics.ui.addressbook.ContactPicking;
import com.cytalin.coldChainLogistics.ui.appmarket.entity.AppModel;
import com.cytalin.coldChainLogistics.ui.appnew.activity.AddAppActivity;
import com.cytalin.coldChainLogistics.ui.appnew.activity.NewAppActivity_5_3;
import com.cytalin.coldChainLogistics.ui.assets.activity.AssetManagementActivity;
import com.cytalin.coldChainLogistics.ui.attendance.activity.KaoQinHostActivity;
import com.cytalin.coldChainLogistics.ui.crm.home.activity.NewCrmTabHostActivity;
import com.cytalin.coldChainLogistics.ui.meeting.activity.MeetingMainListActivity;
import com.cytalin.easemob.chatuidemo.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import stubserver.AccountRoutes;
import stubserver.Store;

@RunWith(RobolectricTestRunner.class)
public class AppGridTest {

    /**
     * Builds each cell from the adapter and returns the first whose app name equals name exactly,
     * or null if none does. Callers click the result straight away, so a missing name ends in a
     * NullPointerException.
     */
    private static View cell(GridView grid, String name) {
        for (int i = 0; i < grid.getCount(); i++) {
            View v = grid.getAdapter().getView(i, null, grid);
            if (name.equals(((TextView) v.findViewById(R.id.tv_app_name)).getText().toString())) {
                return v;
            }
        }
        return null;
    }

    /** Taps the middle of the word {@code text} as a finger does (a touch down and up where the word is drawn). */
    private static void tapWord(Activity a, String text) {
        // Only the first view that findViewsWithText reports is tapped.
        View decor = a.getWindow().getDecorView();
        ArrayList<View> found = new ArrayList<>();
        decor.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        TextView word = (TextView) found.get(0);
        int[] at = new int[2];
        word.getLocationInWindow(at);
        // x is the middle of the text area between the padding edges, in window coordinates. For
        // example, a view at 100 with width 200 and paddings 10 and 30 gives 100 + (10 + 200 - 30)
        // / 2 = 190. y is the vertical middle.
        float x = at[0] + (word.getTotalPaddingLeft() + word.getWidth() - word.getTotalPaddingRight()) / 2f;
        float y = at[1] + word.getHeight() / 2f;
        // A down and an up at one point form a tap. Dispatching both through the decor view lets
        // the window deliver them to whatever view lies under that point.
        decor.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        decor.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        // Idling the main looper runs the work queued by the touch before the caller looks for a
        // started activity.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void gridOpensEachModuleAndACommonAppIsAddedAndRemoved() throws Exception {
        Map<String, Object> m = signedIn("13900000071");
        Map<String, Object> organ = new LinkedHashMap<>();
        organ.put("organName", "冷链运输公司");
        organ.put("createUserId", String.valueOf(m.get("id")));
        // An organ created by this member supplies the name the grid's title shows.
        Store.insert("organ", organ);
        ActivityController<NewAppActivity_5_3> ctl = Robolectric.buildActivity(NewAppActivity_5_3.class).setup();
        NewAppActivity_5_3 apps = ctl.get();
        GridView grid = ((PullToRefreshGridView) apps.findViewById(R.id.grid_myapp)).getRefreshableView();
        await(() -> grid.getCount() == 5);
        assertEquals("冷链运输公司", ((TextView) apps.findViewById(R.id.title)).getText().toString());
        // The customer module uses HttpConfig.CRM_IP, and this checks the address it is configured
        // with.
        assertEquals("http://api.example:8811", HttpConfig.CRM_IP);
        String[][] modules = {{"考勤", KaoQinHostActivity.class.getName()}, {"资产", AssetManagementActivity.class.getName()},
                {"会议", MeetingMainListActivity.class.getName()}, {"客户管理", NewCrmTabHostActivity.class.getName()}};
        // getNextStartedActivity removes the intent it returns, so each pass sees only the screen
        // its own click started.
        for (String[] module : modules) {
            cell(grid, module[0]).performClick();
            Intent opened = shadowOf(apps).getNextStartedActivity();
            assertEquals(module[1], opened.getComponent().getClassName());
        }
        tapWord(apps, "消息列表");
        Intent chat = shadowOf(apps).getNextStartedActivity();
        // If nothing starts, chat is null and the comparison fails as an assertion rather than as
        // a NullPointerException.
        assertEquals(MainActivity.class.getName(), chat == null ? null : chat.getComponent().getClassName());

        // The last cell opens the app market.
        grid.getAdapter().getView(grid.getCount() - 1, null, grid).performClick();
        AddAppActivity market = next(apps, AddAppActivity.class);
        ListView list = (ListView) market.findViewById(R.id.listview_app);
        // The market lists six apps, and only the row named 日志 has its install button pressed.
        await(() -> list.getCount() == 6);
        for (int i = 0; i < list.getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if ("日志".equals(((TextView) row.findViewById(R.id.tv_app_name)).getText().toString())) {
                row.findViewById(R.id.tv_app_install).performClick();
            }
        }
        // The grid shows the new app only after a pause and resume, which is why the count of six
        // is awaited after this step.
        ctl.pause().resume();
        await(() -> grid.getCount() == 6);
        View log = cell(grid, "日志");
        log.performLongClick();
        // Position 4 is expected to hold 日志, the cell before the trailing add cell. Its delete
        // icon is pressed after the long press.
        grid.getAdapter().getView(4, null, grid).findViewById(R.id.iv_app_icon_del).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        await(() -> grid.getCount() == 5);
        assertEquals(null, cell(grid, "日志"));
        // Each my_application row's appId is resolved through the application table. Zero rows
        // naming 日志 means the removal reached the Store and not just the grid.
        assertEquals(0, Store.find("my_application", r -> "日志".equals(String.valueOf(Store.get("application", "id", r.get("appId")).get("applicationName")))).size());
    }

    @Test
    public void selectCompanyListsHisCompaniesAndPickingOneSwitchesToIt() throws Exception {
        Map<String, Object> m = signedIn("13900000072");
        // The first company has only the member, the second has the other account and the member,
        // and the third has only the other account. The popup should therefore list just the first
        // two, in that order.
        String other = String.valueOf(AccountRoutes.signUp("13900000073", "secret", "乙老板").get("id"));
        ContactPicking.company("甲冷链公司", String.valueOf(m.get("id")));
        String second = ContactPicking.company("乙物流公司", other, String.valueOf(m.get("id")));
        ContactPicking.company("丙仓储公司", other);
        NewAppActivity_5_3 apps = Robolectric.buildActivity(NewAppActivity_5_3.class).setup().get();
        TextView title = (TextView) apps.findViewById(R.id.title);
        await(() -> answered() && "甲冷链公司".equals(title.getText().toString()));
        apps.findViewById(R.id.linear_organ).performClick();
        // The company list is inside the latest popup window the application showed.
        ListView list = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.listview_filter);
        ArrayList<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.tv_board_type)).getText().toString());
        }
        assertEquals(Arrays.asList("甲冷链公司", "乙物流公司"), names);
        list.performItemClick(null, 1, 1);
        assertEquals("乙物流公司", title.getText().toString());
        // Picking updates the title and the stored "corid" at once. The member's corId in the
        // Store changes only when the request returns, hence the await after.
        assertEquals(second, ShareInfo.newInstance(apps).getString("corid"));
        await(() -> answered() && second.equals(String.valueOf(Store.get("member", "id", m.get("id")).get("corId"))));
    }

    @Test
    public void aCompanySwitchTheServerRefusesKeepsTheFormerCompany() throws Exception {
        Map<String, Object> m = signedIn("13900000074");
        String first = ContactPicking.company("丁冷链公司", String.valueOf(m.get("id")));
        String second = ContactPicking.company("戊物流公司", String.valueOf(m.get("id")));
        NewAppActivity_5_3 apps = Robolectric.buildActivity(NewAppActivity_5_3.class).setup().get();
        TextView title = (TextView) apps.findViewById(R.id.title);
        await(() -> answered() && "丁冷链公司".equals(title.getText().toString()));
        apps.findViewById(R.id.linear_organ).performClick();
        ListView list = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.listview_filter);
        // The second company is closed before the switch reaches the server, which refuses it.
        Store.remove("organ", "id", second);
        list.performItemClick(null, 1, 1);
        // After the refusal, the title and both stored values, corid and corname, are back at the
        // first company.
        await(() -> answered() && "丁冷链公司".equals(title.getText().toString()));
        assertEquals(first, ShareInfo.newInstance(apps).getString("corid"));
        assertEquals("丁冷链公司", ShareInfo.newInstance(apps).getString("corname"));
    }
}
