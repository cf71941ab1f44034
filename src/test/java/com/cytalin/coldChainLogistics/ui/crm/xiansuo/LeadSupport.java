package com.cytalin.coldChainLogistics.ui.crm.xiansuo;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityGroup;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.app.InstantMessageApplication;
import com.cytalin.coldChainLogistics.config.HttpConfig;
import com.cytalin.coldChainLogistics.library.customview.NoScrollViewPager;
import com.cytalin.coldChainLogistics.ui.crm.CrmSupport;
import com.cytalin.coldChainLogistics.ui.welcome.StartHomeSupport;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stubserver.AccountRoutes;
import stubserver.Store;
import stubserver.StubServer;

/** What the leads, pool, opportunity, task, nearby and card-scan tests share. */
public final class LeadSupport {
    private LeadSupport() {
    }

    /** Empties the stand-in server's tables and signs a member in, with the CRM's host set as the CRM home sets it. */
    public static void signIn(String mobile) throws Exception {
        StubServer.start();
        StubServer.reset();
        StartHomeSupport.signedIn(mobile);
        HttpConfig.CRM_IP = "http://api.example:8811";
        HttpConfig.initCrmHttp();
    }

    /**
     * Opens the screen as the CRM home grid opens it, with the intent's extras, and waits for its first answers
     * (a list screen's categories rebuild its pages and their lists).
     */
    public static <T extends Activity> T open(Class<T> cls, String... extras) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls);
        for (int i = 0; i + 1 < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        T screen = Robolectric.buildActivity(cls, intent).setup().get();
        await(StartHomeSupport::answered);
        return screen;
    }

    /** Signs a member in and opens the screen. */
    public static <T extends Activity> T screen(String mobile, Class<T> cls, String... extras) throws Exception {
        signIn(mobile);
        return open(cls, extras);
    }

    public static String userId() {
        return InstantMessageApplication.getInstance().getUserId_2();
    }

    /** A lead's ("clue") or an opportunity's ("busi") follow-up as the leads part keeps it, made today. */
    public static Map<String, Object> followup(String kind, Object ownerId, String type) {
        Map<String, Object> fields = new LinkedHashMap<>();
        fields.put("followupType", type);
        fields.put("title", "跟进" + type);
        Map<String, Object> r = new LinkedHashMap<>();
        if ("clue".equals(kind)) {
            fields.put("clueId", ownerId);
            r.put("crmClueFollowup", fields);
            r.put("clueId", ownerId);
        } else {
            r.putAll(fields);
            r.put("busiId", ownerId);
        }
        r.put("kind", kind);
        r.put("memberId", userId());
        return Store.insert("crm.followup", r);
    }

    /** Places the signed-in member in company "70" and signs up 乙公司销售, of company "71"; returns 乙公司销售's id. */
    public static Object otherCompanyMember(String mobile) {
        Store.insert("organ_member", Map.of("userId", userId(), "organId", "70"));
        Object other = AccountRoutes.signUp(mobile, "secret", "乙公司销售").get("id");
        Store.insert("organ_member", Map.of("userId", other, "organId", "71"));
        return other;
    }

    public static void await(BooleanSupplier done) throws InterruptedException {
        StartHomeSupport.await(done);
    }

    public static <T extends Activity> T next(Activity from, Class<T> cls) throws InterruptedException {
        return StartHomeSupport.next(from, cls);
    }

    public static void type(Activity a, int id, String text) {
        StartHomeSupport.type(a, id, text);
    }

    public static void click(Activity a, int id) {
        StartHomeSupport.click(a, id);
    }

    /** Taps the title bar's right-hand word (保存, 编辑, ...). */
    public static void clickRight(Activity a) {
        click(a, R.id.right_text);
    }

    /** Taps a date field and takes the picker's time (now) with its OK. */
    public static void pickDate(Activity a, int field) {
        click(a, field);
        android.app.Dialog picker = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        picker.findViewById(R.id.tv_select_time_ok).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    public static List<TextView> texts(View root, String text) {
        List<TextView> out = new ArrayList<>();
        collect(root, text, out);
        return out;
    }

    private static void collect(View v, String text, List<TextView> out) {
        if (v instanceof TextView && String.valueOf(((TextView) v).getText()).contains(text)) {
            out.add((TextView) v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), text, out);
            }
        }
    }

    /** True when some text on the screen contains the words. */
    public static boolean shows(Activity a, String text) {
        return !texts(a.getWindow().getDecorView(), text).isEmpty();
    }

    /** True when some row of the list, bound by its adapter, shows the words. */
    public static boolean listShows(android.widget.ListView list, String text) {
        android.widget.ListAdapter a = list.getAdapter();
        for (int i = 0; a != null && i < a.getCount(); i++) {
            if (!texts(a.getView(i, null, list), text).isEmpty()) {
                return true;
            }
        }
        return false;
    }

    /** Waits for the row whose bound view shows the words and taps it. */
    public static void clickRow(android.widget.ListView list, String text) throws InterruptedException {
        await(() -> list.isAttachedToWindow() && listShows(list, text));
        android.widget.ListAdapter a = list.getAdapter();
        for (int i = 0; a != null && i < a.getCount(); i++) {
            View row = a.getView(i, null, list);
            if (!texts(row, text).isEmpty()) {
                list.performItemClick(row, i, a.getItemId(i));
                return;
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /** Turns the detail to its 跟进记录 page (the given fragment), taps the list header's 筛选 and waits for the filter's answers. */
    public static <T extends Activity> T followupFilter(FragmentActivity detail, Class<? extends Fragment> page, Class<T> filter) throws InterruptedException {
        ((NoScrollViewPager) detail.findViewById(R.id.id_stickynavlayout_viewpager)).setCurrentItem(1);
        android.widget.ListView records = CrmSupport.page(detail, page).getView().findViewById(R.id.listview_genjin);
        ((HeaderViewListAdapter) records.getAdapter()).getView(0, null, records).findViewById(R.id.tv_filter).performClick();
        T shown = next(detail, filter);
        await(StartHomeSupport::answered);
        return shown;
    }

    /** Taps the bound view of the row that shows the words: a pop list's row takes its tap on itself, not through the list. */
    public static void tapRowView(android.widget.ListView list, String text) {
        android.widget.ListAdapter a = list.getAdapter();
        for (int i = 0; i < a.getCount(); i++) {
            View row = a.getView(i, null, list);
            if (!texts(row, text).isEmpty()) {
                row.performClick();
            }
        }
    }

    public static void awaitShows(Activity a, String text) throws InterruptedException {
        await(() -> shows(a, text));
        assertTrue("screen does not show " + text, shows(a, text));
    }

    public static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** A customer saved as the customers part saves one, with an address at these coordinates. */
    public static Map<String, Object> customer(String name, double lat, double lng) {
        Map<String, Object> cc = new LinkedHashMap<>();
        cc.put("customerName", name);
        cc.put("customerState", "1");
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("crmCustomer", cc);
        c.put("memberId", userId());
        c = Store.insert("crm.customer", c);
        cc.put("id", c.get("id"));
        Map<String, Object> a = new LinkedHashMap<>();
        a.put("customerId", c.get("id"));
        a.put("street", name + "路1号");
        a.put("lat", String.valueOf(lat));
        a.put("lng", String.valueOf(lng));
        Store.insert("crm.address", a);
        return c;
    }
}
