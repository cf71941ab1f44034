package com.cytalin.coldChainLogistics.ui.assets;

import static com.cytalin.coldChainLogistics.ui.welcome.StartHomeSupport.await;
import static com.cytalin.coldChainLogistics.ui.welcome.StartHomeSupport.signedIn;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.ui.addressbook.ContactPicking;
import com.cytalin.coldChainLogistics.config.HttpConfig;
import com.cytalin.coldChainLogistics.config.MeetingHttpConfig;
import com.cytalin.coldChainLogistics.tools.ShareInfo;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;
import java.util.Map;

import stubserver.Store;

/** What the assets, meeting and cold-chain tests share: a member of a company, the app grid, picker results. */
public final class ModuleSupport {
    public static final String HOST = "http://api.example:8811";

    private ModuleSupport() {
    }

    /** A signed-in member who created the current company (so also its meeting manager); returns the member. */
    public static Map<String, Object> member(String mobile) throws Exception {
        com.cytalin.coldChainLogistics.library.customview.ToastUtil.onDestroy();
        Map<String, Object> m = signedIn(mobile);
        Map<String, Object> organ = new LinkedHashMap<>();
        organ.put("organName", "冷链运输公司");
        organ.put("createUserId", String.valueOf(m.get("id")));
        organ = Store.insert("organ", organ);
        ContactPicking.join(String.valueOf(organ.get("id")), String.valueOf(m.get("id")));
        ShareInfo.newInstance(RuntimeEnvironment.getApplication()).put("corid", String.valueOf(organ.get("id")));
        return m;
    }

    /** The module's first screen as the app grid opens it: the host from the app list, the module's URLs built on it. */
    public static <T extends Activity> T open(Class<T> cls) {
        HttpConfig.ASSET_IP = HOST;
        HttpConfig.MEETING_IP = HOST;
        HttpConfig.initzichan();
        MeetingHttpConfig.initMeetHttp();
        return Robolectric.buildActivity(cls).setup().get();
    }

    /** Runs a picker the screen started for a result, taps its row with that text and hands the result back. */
    public static void pick(Activity from, Class<? extends Activity> picker, int listId, String text) throws Exception {
        Intent started = shadowOf(from).getNextStartedActivityForResult().intent;
        Activity p = Robolectric.buildActivity(picker, started).setup().get();
        ListView list = (ListView) p.findViewById(listId);
        await(() -> row(list, text) >= 0);
        int i = row(list, text);
        list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
        shadowOf(from).receiveResult(started, shadowOf(p).getResultCode(), shadowOf(p).getResultIntent());
    }

    /** The text of each data row of a list (header and footer views left out). */
    public static java.util.List<String> rows(ListView list) {
        java.util.List<String> out = new java.util.ArrayList<>();
        if (list.getAdapter() == null) {
            return out;
        }
        for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
            out.add(text(list.getAdapter().getView(i, null, list)));
        }
        return out;
    }

    /** The position of the row of a list that shows the text, or -1. */
    public static int row(ListView list, String text) {
        for (int i = list.getHeaderViewsCount(); list.getAdapter() != null && i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
            if (text(list.getAdapter().getView(i, null, list)).contains(text)) {
                return i;
            }
        }
        return -1;
    }

    /** All the text a view shows. */
    public static String text(View v) {
        if (v instanceof TextView) {
            return ((TextView) v).getText().toString();
        }
        StringBuilder sb = new StringBuilder();
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                sb.append(text(((android.view.ViewGroup) v).getChildAt(i))).append(' ');
            }
        }
        return sb.toString();
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
