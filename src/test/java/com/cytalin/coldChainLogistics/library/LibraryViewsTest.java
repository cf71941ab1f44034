/*
 * Drives the library's custom views inside a Robolectric activity and checks the rules they
 * expose. It checks which refresh callback a pull-to-refresh list fires for each drag direction
 * under each mode, and which item a wheel settles on after a drag. It also checks the text and
 * click behaviour of the loading view in each state, which row and button a swipe menu reports,
 * and that month and week pickers return a value set past their visible cells. Views are attached
 * through show and touched through drag.
 */
package com.cytalin.coldChainLogistics.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.base.MyCalendarMonthView;
import com.cytalin.coldChainLogistics.base.MyCalendarWeekView;
import com.cytalin.coldChainLogistics.base.utils.DisplayUtil;
import com.cytalin.coldChainLogistics.library.customview.SwipeMenuListview.SwipeMenu;
import com.cytalin.coldChainLogistics.library.customview.SwipeMenuListview.SwipeMenuCreator;
import com.cytalin.coldChainLogistics.library.customview.SwipeMenuListview.SwipeMenuItem;
import com.cytalin.coldChainLogistics.library.customview.SwipeMenuListview.SwipeMenuListView;
import com.cytalin.coldChainLogistics.library.customview.loading.UniversalLoadingView;
import com.cytalin.coldChainLogistics.library.customview.pulltorefresh.PullToRefreshBase;
import com.cytalin.coldChainLogistics.library.customview.pulltorefresh.PullToRefreshListView;
import com.cytalin.coldChainLogistics.library.customview.wheelview.OnWheelChangedListener;
import com.cytalin.coldChainLogistics.library.customview.wheelview.TosGallery;
import com.cytalin.coldChainLogistics.library.customview.wheelview.WheelView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The rules the screens rest on: pull direction by mode, wheel selection, loading states, swipe menus, month and week picks. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LibraryViewsTest {

    /**
     * Rebuilt before every test; each view under test takes it as context and becomes its content
     * view.
     */
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Wraps the view in a FrameLayout at full width and the given pixel height, makes that the
     * activity's content, and idles the main looper so layout and posted work finish before the
     * caller touches the view. It returns the same view, so a test can build and attach in one
     * expression.
     */
    private <V extends View> V show(V view, int heightPx) {
        FrameLayout root = new FrameLayout(activity);
        root.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, heightPx));
        activity.setContentView(root);
        shadowOf(Looper.getMainLooper()).idle();
        return view;
    }

    /** A finger put down at fromY, moved in steps to toY, held there and lifted. */
    private static void drag(View v, float fromY, float toY) {
        // One down time is shared by every event so the view sees a single gesture, while event
        // times advance 50 ms per step.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        // Ten equal steps, so the motion arrives gradually. For fromY 100 and toY 700 the moves
        // land at 160, 220 and so on up to 700.
        for (int i = 1; i <= 10; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 50, MotionEvent.ACTION_MOVE, 100, fromY + (toY - fromY) * i / 10, 0));
        }
        // A last move at the end point 400 ms after the tenth step, so the final interval has no
        // movement and the pointer is still when it lifts.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 900, MotionEvent.ACTION_MOVE, 100, toY, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 100, toY, 0));
        // Drains work the view posted during the gesture so the caller asserts on its settled
        // state.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pullToRefreshCallsListenerForTheEndPulledAsModeAllows() {
        // Drags of 600 px in this 800 px view are used throughout; the asserts below rely on that
        // distance being enough to start a refresh.
        PullToRefreshListView ptr = show(new PullToRefreshListView(activity), 800);
        ptr.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, Arrays.asList("a", "b")));
        shadowOf(Looper.getMainLooper()).idle();
        final List<String> calls = new ArrayList<String>();
        ptr.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                calls.add("down");
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                calls.add("up");
            }
        });
        // BOTH lets either end trigger. Two rows leave the list at both its top and its bottom, so
        // either drag direction can begin a pull.
        ptr.setMode(PullToRefreshBase.Mode.BOTH);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("header hidden above the list", ptr.getPaddingTop() < 0);
        // A downward drag pulls the start end, so only onPullDownToRefresh runs. The view then
        // stays refreshing, with the header label changed, until it is told otherwise.
        drag(ptr, 100, 700);
        assertEquals(Arrays.asList("down"), calls);
        assertTrue(ptr.isRefreshing());
        TextView label = (TextView) ptr.findViewById(R.id.pull_to_refresh_text);
        assertEquals("正在刷新…", label.getText().toString());
        // Called before the next drag, which is expected to fire a second refresh from the RESET
        // state.
        ptr.onRefreshComplete();
        assertEquals(PullToRefreshBase.State.RESET, ptr.getState());

        // An upward drag pulls the bottom end; its callback is appended after the first.
        drag(ptr, 700, 100);
        assertEquals(Arrays.asList("down", "up"), calls);
        ptr.onRefreshComplete();

        // PULL_FROM_START ignores the upward drag and DISABLED ignores the downward one. The call
        // list therefore keeps its two entries, and no refresh starts, so the state stays RESET.
        ptr.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        drag(ptr, 700, 100);
        ptr.setMode(PullToRefreshBase.Mode.DISABLED);
        drag(ptr, 100, 700);
        assertEquals(Arrays.asList("down", "up"), calls);
        assertEquals(PullToRefreshBase.State.RESET, ptr.getState());
    }

    @Test
    public void monthViewReturnsAMonthSelectedBeyondTheCellsShown() {
        // Reads the screen size through DisplayUtil before the view is built, the same order both
        // calendar tests keep.
        DisplayUtil.getScreenSize(activity);
        MyCalendarMonthView months = show(new MyCalendarMonthView(activity), 200);
        // Collapsed in only 200 px, so not every month has a visible cell. Selecting 12 checks
        // that a value outside the shown cells still comes back unchanged.
        months.collapse();
        shadowOf(Looper.getMainLooper()).idle();
        months.setCurrentMonth("12");
        assertEquals("12", months.getSelectedDate());
    }

    @Test
    public void weekViewReturnsAWeekSelectedBeyondTheCellsShown() {
        DisplayUtil.getScreenSize(activity);
        MyCalendarWeekView weeks = show(new MyCalendarWeekView(activity), 200);
        weeks.collapse();
        shadowOf(Looper.getMainLooper()).idle();
        // The same check for weeks: 30 is set while collapsed and must be returned as given.
        weeks.setCurrentWeek("30");
        assertEquals("30", weeks.getSelectedDate());
    }

    @Test
    public void wheelReportsTheItemItWasDraggedTo() {
        // The wheel is 300 px tall with 100 px rows, so three rows fit.
        WheelView wheel = show(new WheelView(activity), 300);
        List<String> items = new ArrayList<String>();
        for (int i = 0; i < 10; i++) {
            items.add("item" + i);
        }
        wheel.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView tv = (TextView) super.getView(position, convertView, parent);
                // Fixed 100 px row heights through TosGallery.LayoutParams make drag distances
                // convert to whole rows.
                tv.setLayoutParams(new TosGallery.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
                return tv;
            }
        });
        // The selection is set before any listener is added, so this move from the start is never
        // reported.
        wheel.setSelection(3);
        shadowOf(Looper.getMainLooper()).idle();
        final List<String> changes = new ArrayList<String>();
        // A one-element array lets the anonymous listener hand back a value. -1 means the end of
        // the fling was never reported.
        final int[] ended = {-1};
        wheel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView w, int oldValue, int newValue) {
                changes.add(oldValue + ">" + newValue);
            }
        });
        wheel.setOnEndFlingListener(new TosGallery.OnEndFlingListener() {
            @Override
            public void onEndFling(TosGallery v) {
                ended[0] = v.getSelectedItemPosition();
            }
        });
        // two rows (100 px each) upwards, held before lifting so that it does not fling on
        drag(wheel, 250, 50);
        // Starting at 3, a 200 px upward drag over 100 px rows lands on 5. The change listener
        // sees each row passed as its own step, 3>4 then 4>5.
        assertEquals(5, ended[0]);
        assertEquals("item5", wheel.getSelectedItem());
        assertEquals(Arrays.asList("3>4", "4>5"), changes);
    }

    @Test
    public void loadingViewShowsEachStateAndReloadsOnlyAfterFailure() {
        // A new view starts in the loading state, with the spinner visible and clicks ignored.
        UniversalLoadingView loading = show(new UniversalLoadingView(activity), 400);
        final int[] reloads = {0};
        loading.setOnReloadListener(new UniversalLoadingView.ReloadListner() {
            @Override
            public void reload() {
                reloads[0]++;
            }
        });
        View circle = loading.findViewById(R.id.loadingview_circle);
        TextView text = (TextView) loading.findViewById(R.id.tv_loadingview);
        assertEquals(View.VISIBLE, circle.getVisibility());
        loading.performClick();
        assertEquals(0, reloads[0]);

        // The asserts follow without idling the looper, so postLoadState must take effect at once.
        // After a failure the spinner goes, the retry text shows, and one click calls reload
        // exactly once.
        loading.postLoadState(UniversalLoadingView.State.LOADING_FALIED);
        assertEquals(View.GONE, circle.getVisibility());
        assertEquals("加载失败，点击重试", text.getText().toString());
        loading.performClick();
        assertEquals(1, reloads[0]);

        // The empty state only swaps the text; GONE hides the whole view, not just the spinner.
        loading.postLoadState(UniversalLoadingView.State.LOADING_EMPTY);
        assertEquals("暂无数据", text.getText().toString());
        loading.postLoadState(UniversalLoadingView.State.GONE);
        assertEquals(View.GONE, loading.getVisibility());
    }

    @Test
    public void swipeMenuReportsRowAndButtonTapped() {
        SwipeMenuListView list = show(new SwipeMenuListView(activity), 800);
        // create adds two 120 px titled items to each menu. getView then receives the row position
        // and retitles the second item, so each row's delete button names its own row.
        list.setMenuCreator(new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                for (String title : new String[]{"call", "delete"}) {
                    SwipeMenuItem item = new SwipeMenuItem(activity);
                    item.setTitle(title);
                    item.setWidth(120);
                    menu.addMenuItem(item);
                }
            }

            @Override
            public void getView(int position, SwipeMenu menu) {
                menu.getMenuItem(1).setTitle("delete " + position);
            }
        });
        final List<String> clicks = new ArrayList<String>();
        list.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                clicks.add(position + ":" + menu.getMenuItem(index).getTitle());
            }
        });
        list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, Arrays.asList("a", "b", "c")));
        shadowOf(Looper.getMainLooper()).idle();
        // Row 2 holds "c". Its child 1 is the menu view, whose second button must read "delete 2".
        ViewGroup row = (ViewGroup) list.getChildAt(2);
        ViewGroup menuView = (ViewGroup) row.getChildAt(1);
        assertEquals("delete 2", ((TextView) menuView.getChildAt(1)).getText().toString());
        // Clicking it reports position 2 and index 1, and the listener turns these back into the
        // retitled item's title.
        menuView.getChildAt(1).performClick();
        assertEquals(Arrays.asList("2:delete 2"), clicks);
    }
}
