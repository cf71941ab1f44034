package com.cytalin.coldChainLogistics.ui.crm;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityGroup;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.config.HttpConfig;
import com.cytalin.coldChainLogistics.ui.crm.home.activity.CrmMainActivity;
import com.cytalin.coldChainLogistics.ui.crm.home.activity.NewCrmTabHostActivity;
import com.cytalin.coldChainLogistics.ui.welcome.StartHomeSupport;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** What the CRM tests share: a signed-in member, the CRM opened as the app grid opens it, waiting and finding. */
public final class CrmSupport {
    /**
     * RecyclerView (the CRM home's title row, the list screens' tab rows) reads its own package's
     * R; naming it here has a test run compile it with the rest.
     */
    static final Class<?> RECYCLERVIEW_R = android.support.v7.recyclerview.R.class;

    private CrmSupport() {
    }

    /** Signs a member in and opens the CRM's first screen as the app grid does for appType 16. */
    static NewCrmTabHostActivity openCrm(String mobile) throws Exception {
        signIn(mobile);
        return Robolectric.buildActivity(NewCrmTabHostActivity.class).setup().get();
    }

    /** Signs a member in, with the CRM's URLs built as the app grid builds them. */
    static void signIn(String mobile) throws Exception {
        StubServer.start();
        StubServer.reset();
        StartHomeSupport.signedIn(mobile);
        HttpConfig.CRM_IP = "http://api.example:8811";
        HttpConfig.initCrmHttp();
    }

    static String userId() {
        return com.cytalin.coldChainLogistics.app.InstantMessageApplication.getInstance().getUserId_2();
    }

    /** The CRM home that the tab host started in its first tab. */
    static CrmMainActivity home(NewCrmTabHostActivity host) {
        return (CrmMainActivity) ((ActivityGroup) host).getLocalActivityManager().getCurrentActivity();
    }

    /** Taps an entry of the CRM home's grids by its label and brings up the screen it starts. */
    static <T extends Activity> T openEntry(CrmMainActivity main, String label, Class<T> cls) throws InterruptedException {
        for (TextView t : texts(main.getWindow().getDecorView(), label)) {
            View v = t;
            while (v != null && !v.hasOnClickListeners()) {
                v = v.getParent() instanceof View ? (View) v.getParent() : null;
            }
            if (v != null) {
                v.performClick();
                T screen = next(main, cls);
                await(StartHomeSupport::answered); // a list screen's categories rebuild its pages and their lists
                return screen;
            }
        }
        throw new AssertionError("no entry " + label);
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        StartHomeSupport.await(done);
    }

    static <T extends Activity> T next(Activity from, Class<T> cls) throws InterruptedException {
        return StartHomeSupport.next(from, cls);
    }

    /** Every TextView under root whose text equals one of the given words, in layout order. */
    static List<TextView> texts(View root, String text) {
        List<TextView> out = new ArrayList<>();
        collect(root, text, out);
        return out;
    }

    private static void collect(View v, String text, List<TextView> out) {
        if (v instanceof TextView && text.equals(String.valueOf(((TextView) v).getText()))) {
            out.add((TextView) v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), text, out);
            }
        }
    }

    /** Taps the row of a list at a position, as a finger on it does. */
    static void clickRow(AdapterView<?> list, int position) {
        View row = list.getAdapter().getView(position, null, list);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
    }

    /** A customer as the customer screen saves it, owned by the signed-in member; returns its id. */
    static String savedCustomer(String name) {
        Map<String, Object> cc = new java.util.LinkedHashMap<>();
        cc.put("customerName", name);
        Map<String, Object> c = new java.util.LinkedHashMap<>();
        c.put("crmCustomer", cc);
        c.put("memberId", userId());
        Map<String, Object> saved = stubserver.Store.insert("crm.customer", c);
        cc.put("id", saved.get("id"));
        return String.valueOf(saved.get("id"));
    }

    /** Opens a saved customer's detail from the CRM home through the customer list. */
    static com.cytalin.coldChainLogistics.ui.crm.activity.CrmCusDetailActivity customerDetail(CrmMainActivity main) throws InterruptedException {
        com.cytalin.coldChainLogistics.ui.crm.activity.DanWeiCusListActivity list =
                openEntry(main, "客户", com.cytalin.coldChainLogistics.ui.crm.activity.DanWeiCusListActivity.class);
        android.widget.ListView rows = (android.widget.ListView) list.findViewById(com.cytalin.coldChainLogistics.R.id.listview);
        await(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > 0);
        clickRow(rows, 0);
        com.cytalin.coldChainLogistics.ui.crm.activity.CrmCusDetailActivity detail =
                next(list, com.cytalin.coldChainLogistics.ui.crm.activity.CrmCusDetailActivity.class);
        await(StartHomeSupport::answered); // its 客户信息 page reads the detail's answer
        return detail;
    }

    /** The page of a pager screen of the given class. */
    public static <F extends android.support.v4.app.Fragment> F page(android.support.v4.app.FragmentActivity a, Class<F> cls) {
        for (android.support.v4.app.Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return cls.cast(f);
            }
        }
        throw new AssertionError("no page " + cls.getSimpleName());
    }

    /** Picks "now" in the date dialog shown last. */
    static void pickDate() {
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        click(d.findViewById(com.cytalin.coldChainLogistics.R.id.tv_select_time_ok));
    }

    /** Picks "now" for the follow-up task form's start and end and saves the form. */
    static void saveTaskNow(Activity task) throws InterruptedException {
        click(task.findViewById(com.cytalin.coldChainLogistics.R.id.newtitleview_genjintask_starttime));
        pickDate();
        click(task.findViewById(com.cytalin.coldChainLogistics.R.id.newtitleview_genjintask_endtime));
        pickDate();
        click(task.findViewById(com.cytalin.coldChainLogistics.R.id.right_text));
        await(task::isFinishing);
    }

    /** The latest toast's text, "" when none was shown. */
    static String toast() {
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    /** The content of the popup window shown last. */
    static View popup() {
        PopupWindow w = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(w);
        return w.getContentView();
    }

    static boolean shows(Activity a, String text) {
        return !texts(a.getWindow().getDecorView(), text).isEmpty();
    }

    static void click(View v) {
        assertNotNull(v);
        v.performClick();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the detail that the intent names, turns to its 相关 page and closes the detail before that page's answer comes: the late answer must be dropped, not crash the app. */
    public static void closedBeforeRelatedAnswer(Class<? extends Activity> cls, Intent intent) throws InterruptedException {
        ActivityController<? extends Activity> detail = Robolectric.buildActivity(cls, intent).setup();
        await(StartHomeSupport::answered);
        ((ViewPager) detail.get().findViewById(R.id.id_stickynavlayout_viewpager)).setCurrentItem(3); // 相关
        detail.pause().stop().destroy();
        await(StartHomeSupport::answered);
        idle();
    }
}
