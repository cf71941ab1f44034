package com.cytalin.coldChainLogistics.ui.crm.statistics;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityGroup;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.app.InstantMessageApplication;
import com.cytalin.coldChainLogistics.config.HttpConfig;
import com.cytalin.coldChainLogistics.ui.crm.home.activity.CrmMainActivity;
import com.cytalin.coldChainLogistics.ui.crm.home.activity.NewCrmTabHostActivity;
import com.cytalin.coldChainLogistics.ui.crm.statistics.activity.CrmStatisticsDateActivity;
import com.cytalin.coldChainLogistics.ui.crm.statistics.activity.StatisticsMainActivity;
import com.cytalin.coldChainLogistics.ui.crm.statistics.jsinterface.JsCallBackJavaInterface;
import com.cytalin.coldChainLogistics.ui.welcome.StartHomeSupport;

import org.robolectric.Robolectric;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;
import stubserver.Store;

/** What the statistics tests share: the statistics screen opened from the CRM home, records, waiting. */
final class StatsSupport {
    private StatsSupport() {
    }

    /** Names the RecyclerView library's generated R so the test build compiles it (the CRM home inflates one). */
    @SuppressWarnings("unused")
    private static final Class<?> RECYCLER_R = android.support.v7.recyclerview.R.styleable.class;

    /** A fresh server and a signed-in member. */
    static void signIn(String mobile) throws Exception {
        StubServer.start();
        StubServer.reset();
        StartHomeSupport.signedIn(mobile);
        HttpConfig.CRM_IP = "http://api.example:8811";
        HttpConfig.initCrmHttp();
    }

    /** Opens the CRM home and taps its 统计报表 entry. */
    static StatisticsMainActivity open() throws Exception {
        NewCrmTabHostActivity host = Robolectric.buildActivity(NewCrmTabHostActivity.class).setup().get();
        CrmMainActivity main = (CrmMainActivity) ((ActivityGroup) host).getLocalActivityManager().getCurrentActivity();
        for (TextView t : texts(main.getWindow().getDecorView(), "统计报表")) {
            View v = t;
            while (v != null && !v.hasOnClickListeners()) {
                v = v.getParent() instanceof View ? (View) v.getParent() : null;
            }
            if (v != null) {
                v.performClick();
                return StartHomeSupport.next(main, StatisticsMainActivity.class);
            }
        }
        throw new AssertionError("no entry 统计报表");
    }

    static String userId() {
        return InstantMessageApplication.getInstance().getUserId_2();
    }

    /** The time the record was made: days back from now. */
    static String daysAgo(int days) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, -days);
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(c.getTime());
    }

    /** A record as the other CRM routes keep it: {wrapper: fields}, the member and its time. */
    static Map<String, Object> save(String table, String wrapper, String createTime, Object... kv) {
        Map<String, Object> fields = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            fields.put(String.valueOf(kv[i]), kv[i + 1]);
        }
        Map<String, Object> r = new LinkedHashMap<>();
        if (wrapper == null) {
            r.putAll(fields);
        } else {
            r.put(wrapper, fields);
        }
        r.put("memberId", userId());
        r.put("createTime", createTime);
        Map<String, Object> saved = Store.insert(table, r);
        fields.put("id", saved.get("id"));
        return saved;
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        StartHomeSupport.await(done);
    }

    static <T extends Activity> T next(Activity from, Class<T> cls) throws InterruptedException {
        return StartHomeSupport.next(from, cls);
    }

    /** The page has finished loading, as the web view reports it; the screen then asks for the figures. */
    static void pageLoaded(WebView w) {
        shadowOf(w).getWebChromeClient().onProgressChanged(w, 100);
    }

    /** The createChart call the screen made on a chart page, "" before it made one. */
    static String chart(WebView w) {
        String u = shadowOf(w).getLastLoadedUrl();
        return u != null && u.startsWith("javascript:createChart") ? u : "";
    }

    /** A tap on the chart's point, as the page reports it through its Android bridge. */
    static void tapPoint(WebView w, String type, int index) {
        JsCallBackJavaInterface bridge = (JsCallBackJavaInterface) shadowOf(w).getJavascriptInterface("Android");
        assertNotNull(bridge);
        bridge.toActivityIntent(type, String.valueOf(index));
    }

    static String text(View root, int id) {
        TextView t = (TextView) root.findViewById(id);
        assertNotNull(t);
        return t.getText().toString();
    }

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

    static boolean shows(View root, String text) {
        return !texts(root, text).isEmpty();
    }

    /** Picks the named period in the date screen the title bar's icon opens. */
    static void pick(StatisticsMainActivity main, String period) throws InterruptedException {
        main.findViewById(R.id.right_icon).performClick();
        Intent asked = shadowOf(main).getNextStartedActivity();
        CrmStatisticsDateActivity picker = Robolectric.buildActivity(CrmStatisticsDateActivity.class, asked).setup().get();
        ListView dates = (ListView) picker.findViewById(R.id.listview_select_date);
        await(() -> dates.getAdapter().getCount() > 0);
        for (int i = 0; i < dates.getAdapter().getCount(); i++) {
            View row = dates.getAdapter().getView(i, null, dates);
            if (shows(row, period)) {
                row.performClick();
            }
        }
        picker.findViewById(R.id.right_text).performClick();
        shadowOf(main).receiveResult(asked, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
    }

    /** Taps a tab of the statistics screen by its title and gives the page it shows. */
    static <F extends android.support.v4.app.Fragment> View tab(StatisticsMainActivity a, String title, Class<F> cls) throws InterruptedException {
        View v = texts(a.getWindow().getDecorView(), title).get(0);
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
        await(() -> {
            try {
                return page(a, cls).getView() != null;
            } catch (AssertionError e) {
                return false;
            }
        });
        return page(a, cls).getView();
    }

    /** The page of the statistics pager of the given class. */
    static <F extends android.support.v4.app.Fragment> F page(StatisticsMainActivity a, Class<F> cls) {
        for (android.support.v4.app.Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return cls.cast(f);
            }
        }
        throw new AssertionError("no page " + cls.getSimpleName());
    }
}
