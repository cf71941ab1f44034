package com.cytalin.coldChainLogistics.ui.crm.xiansuo;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.ActivityGroup;
import android.view.View;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.ui.crm.home.activity.NewCrmTabHostActivity;

import org.robolectric.Robolectric;

import java.util.List;

/** The CRM home, opened as the app grid opens it, and its grid entries. */
public final class LeadHome {
    private LeadHome() {
    }

    /** Signs a member in and returns the CRM's home screen, opened as the app grid opens the CRM. */
    public static Activity crmHome(String mobile) throws Exception {
        LeadSupport.signIn(mobile);
        NewCrmTabHostActivity host = Robolectric.buildActivity(NewCrmTabHostActivity.class).setup().get();
        return ((ActivityGroup) host).getLocalActivityManager().getCurrentActivity();
    }

    private static List<TextView> exactly(Activity home, String entry) {
        List<TextView> out = LeadSupport.texts(home.getWindow().getDecorView(), entry);
        out.removeIf(t -> !entry.contentEquals(t.getText()));
        return out;
    }

    /** Taps the CRM home grid entry with this word and returns the screen it opens. */
    public static <T extends Activity> T open(Activity home, String entry, Class<T> cls) throws InterruptedException {
        LeadSupport.await(() -> !exactly(home, entry).isEmpty());
        List<TextView> found = exactly(home, entry);
        assertTrue("no entry " + entry, !found.isEmpty());
        View item = found.get(0);
        while (item != null && !item.hasOnClickListeners()) {
            item = (View) item.getParent();
        }
        assertNotNull(item);
        item.performClick();
        return LeadSupport.next(home, cls);
    }

}
