package com.cytalin.coldChainLogistics.ui.crm.xiansuo;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.cytalin.coldChainLogistics.ui.crm.xiansuo.activity.CrmXianSuoMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.LinkedHashMap;
import java.util.Map;

import stubserver.Store;

@RunWith(RobolectricTestRunner.class)
public class DebugTmpTest {
    static void dump(View v, String ind) {
        System.out.println(ind + v.getClass().getSimpleName() + " " + v.getWidth() + "x" + v.getHeight() + " vis=" + v.getVisibility()
                + (v instanceof android.widget.TextView ? " '" + ((android.widget.TextView) v).getText() + "'" : "")
                + (v instanceof ListView ? " count=" + ((ListView) v).getCount() : ""));
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), ind + "  ");
    }

    @Test
    public void t() throws Exception {
        CrmXianSuoMainActivity main = LeadSupport.screen("13900000209", CrmXianSuoMainActivity.class, "fromCrm", "xiansuoList");
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("contactName", "张三");
        Map<String, Object> l = new LinkedHashMap<>();
        l.put("crmClue", c);
        Store.insert("crm.lead", l);
        de.greenrobot.event.EventBus.getDefault().post(new com.cytalin.coldChainLogistics.base.EventBusObject("update_crm_xiansuo_list"));
        LeadSupport.await(() -> LeadSupport.shows(main, "张三"));
        dump(main.getWindow().getDecorView(), "");
        System.out.println("TOAST " + LeadSupport.lastToast());
    }
}
