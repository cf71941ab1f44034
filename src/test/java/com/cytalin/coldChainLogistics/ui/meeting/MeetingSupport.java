package com.cytalin.coldChainLogistics.ui.meeting;

import static com.cytalin.coldChainLogistics.ui.welcome.StartHomeSupport.await;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.ui.assets.ModuleSupport;

import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

import java.util.LinkedHashMap;
import java.util.Map;

import stubserver.Store;

/** What the meeting tests share: the action pop-up, the date dialog, a room. */
final class MeetingSupport {
    private MeetingSupport() {
    }

    /** Taps an entry of the pop-up the screen just showed. */
    static void option(String text) throws InterruptedException {
        ListView list = (ListView) org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.list_option);
        await(() -> ModuleSupport.row(list, text) >= 0);
        int i = ModuleSupport.row(list, text);
        list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
    }

    /** Confirms the date dialog, after dragging its year wheel some years on (direction 1) or back (-1). */
    static void date(int direction) {
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        if (direction != 0) {
            View year = dialog.findViewById(R.id.year);
            long t = SystemClock.uptimeMillis();
            year.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 400, 0));
            for (int i = 1; i <= 10; i++) {
                year.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 200, MotionEvent.ACTION_MOVE, 10, 400 + direction * i * 30, 0));
            }
            year.dispatchTouchEvent(MotionEvent.obtain(t, t + 4000, MotionEvent.ACTION_UP, 10, 400 + direction * 300, 0));
        }
        dialog.findViewById(R.id.tv_select_time_ok).performClick();
    }

    /** A room of the member's company, as the room form saves it. */
    static Map<String, Object> room(String organId, String name) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("organRootId", organId);
        r.put("roomName", name);
        r.put("roomCode", "R" + name.length());
        return Store.insert("meeting_room", r);
    }
}
