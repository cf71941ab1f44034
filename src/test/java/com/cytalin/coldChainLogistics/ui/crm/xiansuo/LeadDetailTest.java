package com.cytalin.coldChainLogistics.ui.crm.xiansuo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.library.customview.NoScrollViewPager;
import com.cytalin.coldChainLogistics.ui.crm.xiansuo.activity.CreateCrmXianSuoGenjinActivity;
import com.cytalin.coldChainLogistics.ui.crm.xiansuo.activity.CreateCrmXianSuoGenjinTaskActivity;
import com.cytalin.coldChainLogistics.ui.crm.xiansuo.activity.CrmXianSuoDetailActivity;
import com.cytalin.coldChainLogistics.ui.crm.xiansuo.activity.CrmXianSuoMainActivity;
import com.cytalin.coldChainLogistics.ui.crm.xiansuo.fragment.CrmXianSuoTaskListFramgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

import stubserver.Store;

@RunWith(RobolectricTestRunner.class)
public class LeadDetailTest {

    /** Opens the lead list and taps the lead's row. */
    static CrmXianSuoDetailActivity openDetail(String mobile, String name) throws Exception {
        LeadSupport.signIn(mobile);
        LeadListTest.lead(name, "1", Store.now());
        CrmXianSuoMainActivity main = LeadSupport.open(CrmXianSuoMainActivity.class, "fromCrm", "xiansuoList");
        LeadSupport.clickRow((ListView) main.findViewById(R.id.listview), name);
        CrmXianSuoDetailActivity detail = LeadSupport.next(main, CrmXianSuoDetailActivity.class);
        LeadSupport.awaitShows(detail, "状态：未处理");
        return detail;
    }

    @Test
    public void detailTakesAFollowUpAndAFollowUpTask() throws Exception {
        CrmXianSuoDetailActivity detail = openDetail("13900000203", "丁线索");
        assertTrue(LeadSupport.shows(detail, "丁线索"));

        LeadSupport.click(detail, R.id.genjin_record);
        CreateCrmXianSuoGenjinActivity genjin = LeadSupport.next(detail, CreateCrmXianSuoGenjinActivity.class);
        LeadSupport.awaitShows(genjin, "丁线索");
        LeadSupport.type(genjin, R.id.edit_genjin_title, "首次电话");
        LeadSupport.type(genjin, R.id.edit_genjin_content, "客户需要冷藏车");
        LeadSupport.clickRight(genjin);
        LeadSupport.await(genjin::isFinishing);
        ((NoScrollViewPager) detail.findViewById(R.id.id_stickynavlayout_viewpager)).setCurrentItem(1);
        LeadSupport.awaitShows(detail, "客户需要冷藏车");

        LeadSupport.click(detail, R.id.linear_creat_task);
        CreateCrmXianSuoGenjinTaskActivity task = LeadSupport.next(detail, CreateCrmXianSuoGenjinTaskActivity.class);
        LeadSupport.type(task, R.id.edit_genjin_title, "上门拜访");
        LeadSupport.pickDate(task, R.id.newtitleview_genjintask_starttime);
        LeadSupport.pickDate(task, R.id.newtitleview_genjintask_endtime);
        LeadSupport.clickRight(task);
        LeadSupport.await(task::isFinishing);
        List<Map<String, Object>> tasks = Store.find("crm.task", t -> "clue".equals(t.get("kind")));
        assertEquals(1, tasks.size());
        ((NoScrollViewPager) detail.findViewById(R.id.id_stickynavlayout_viewpager)).setCurrentItem(2);
        ListView taskList = detail.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof CrmXianSuoTaskListFramgent).findFirst().get().getView().findViewById(R.id.listview_genjin);
        LeadSupport.await(() -> LeadSupport.listShows(taskList, "上门拜访"));
    }
}
