package com.cytalin.coldChainLogistics.ui.addressbook;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;

import org.robolectric.Robolectric;

import java.util.LinkedHashMap;
import java.util.Map;

import stubserver.Store;

/** Picks members in the organisation picker (Contacts_Activity) that a screen opened, as a member ticks or taps them. */
public final class ContactPicking {
    private ContactPicking() {
    }

    /** Puts the members in the company organId, as joining it does. */
    public static void join(String organId, String... memberIds) {
        for (String id : memberIds) {
            Map<String, Object> om = new LinkedHashMap<>();
            om.put("userId", id);
            om.put("organId", organId);
            om.put("deptId", organId);
            Store.insert("organ_member", om);
        }
    }

    /** A company with these members; returns its id. */
    public static String company(String name, String... memberIds) {
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("organName", name);
        o.put("createUserId", memberIds[0]);
        String id = String.valueOf(Store.insert("organ", o).get("id"));
        join(id, memberIds);
        return id;
    }

    /** Ticks the named members in the picker that caller started last, confirms, and hands the result back. */
    public static Contacts_Activity tick(Activity caller, String... names) throws InterruptedException {
        return tick(caller, R.id.right_text, names);
    }

    /** Ticks the named members in the picker that caller started last, leaves it with the title bar's back arrow, and hands the result back. */
    public static Contacts_Activity tickThenBack(Activity caller, String... names) throws InterruptedException {
        return tick(caller, R.id.left_icon, names);
    }

    /** Ticks the named members in the picker that caller started last, leaves it with the system Back key, and hands the result back. */
    public static Contacts_Activity tickThenBackKey(Activity caller, String... names) throws InterruptedException {
        return tick(caller, 0, names);
    }

    private static Contacts_Activity tick(Activity caller, int leaveBy, String... names) throws InterruptedException {
        Intent asked = shadowOf(caller).getNextStartedActivity();
        Contacts_Activity picker = Robolectric.buildActivity(Contacts_Activity.class, asked).setup().get();
        ListView tree = picker.findViewById(R.id.listView);
        for (String name : names) {
            row(tree, name).findViewById(R.id.checkbox).performClick();
        }
        if (leaveBy != 0) {
            picker.findViewById(leaveBy).performClick();
        } else {
            picker.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            picker.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        }
        shadowOf(caller).receiveResult(asked, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        return picker;
    }

    /** Taps the named member in the picker that caller started last. */
    public static Contacts_Activity tap(Activity caller, String name) throws InterruptedException {
        Contacts_Activity picker = Robolectric.buildActivity(Contacts_Activity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        ListView tree = picker.findViewById(R.id.listView);
        View row = row(tree, name);
        tree.performItemClick(row, positionOf(tree, name), 0);
        return picker;
    }

    /** The row of the named member, once the tree has loaded. */
    public static View row(ListView tree, String name) throws InterruptedException {
        com.cytalin.coldChainLogistics.ui.welcome.StartHomeSupport.await(() -> positionOf(tree, name) >= 0);
        return tree.getAdapter().getView(positionOf(tree, name), null, tree);
    }

    private static int positionOf(ListView tree, String name) {
        for (int i = 0; tree.getAdapter() != null && i < tree.getAdapter().getCount(); i++) {
            View row = tree.getAdapter().getView(i, null, tree);
            if (name.equals(((TextView) row.findViewById(R.id.id_treenode_label)).getText().toString())) {
                return i;
            }
        }
        return -1;
    }
}
