/*
 * Drives a lead follow-up through its comment and like actions. The test writes a follow-up from
 * the lead detail, opens it from the detail's follow-up list, and comments on it and likes it. It
 * then opens the follow-up a second time to check that both counts hold there, and that a second
 * like tap takes the like back.
 */
package com.cytalin.coldChainLogistics.ui.crm.xiansuo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.library.customview.NoScrollViewPager;
import com.cytalin.coldChainLogistics.ui.crm.xiansuo.activity.CreateCrmXianSuoGenjinActivity;
import com.cytalin.coldChainLogistics.ui.crm.xiansuo.activity.CrmXianSuoDetailActivity;
import com.cytalin.coldChainLogistics.ui.crm.xiansuo.activity.CrmXianSuoGenjinSendCommentActivity;
import com.cytalin.coldChainLogistics.ui.crm.xiansuo.activity.CrmXiansuoGenjinDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.Store;

@RunWith(RobolectricTestRunner.class)
public class LeadCommentLikeTest {

    /**
     * Page 1 of the detail's pager holds the follow-up list. The row is found by its title text
     * and clicked through the list, so the item click handler gets that row's position.
     */
    private static CrmXiansuoGenjinDetailActivity openFollowUp(CrmXianSuoDetailActivity detail) throws Exception {
        ((NoScrollViewPager) detail.findViewById(R.id.id_stickynavlayout_viewpager)).setCurrentItem(1);
        LeadSupport.awaitShows(detail, "冷库参观");
        TextView row = LeadSupport.texts(detail.getWindow().getDecorView(), "冷库参观").get(0);
        ListView list = (ListView) detail.findViewById(R.id.listview_genjin);
        int pos = list.getPositionForView(row);
        list.performItemClick(row, pos, pos);
        CrmXiansuoGenjinDetailActivity follow = LeadSupport.next(detail, CrmXiansuoGenjinDetailActivity.class);
        LeadSupport.awaitShows(follow, "冷库参观");
        return follow;
    }

    @Test
    public void followUpOfALeadTakesACommentAndALike() throws Exception {
        CrmXianSuoDetailActivity detail = LeadDetailTest.openDetail("13900000204", "戊线索");
        LeadSupport.click(detail, R.id.genjin_record);
        CreateCrmXianSuoGenjinActivity genjin = LeadSupport.next(detail, CreateCrmXianSuoGenjinActivity.class);
        LeadSupport.awaitShows(genjin, "戊线索");
        LeadSupport.type(genjin, R.id.edit_genjin_title, "冷库参观");
        LeadSupport.type(genjin, R.id.edit_genjin_content, "约定下周参观");
        LeadSupport.clickRight(genjin);
        // Waiting for the form to finish means the follow-up is saved before the detail's list is
        // read.
        LeadSupport.await(genjin::isFinishing);

        CrmXiansuoGenjinDetailActivity follow = openFollowUp(detail);
        LeadSupport.click(follow, R.id.linear_comment);
        CrmXianSuoGenjinSendCommentActivity comment = LeadSupport.next(follow, CrmXianSuoGenjinSendCommentActivity.class);
        LeadSupport.type(comment, R.id.edit_text, "记得带温度记录");
        LeadSupport.click(comment, R.id.text_send);
        LeadSupport.await(comment::isFinishing);
        assertEquals(1, Store.table("crm.comment").size());
        LeadSupport.awaitShows(follow, "评论(1)");

        LeadSupport.click(follow, R.id.linear_zan);
        LeadSupport.awaitShows(follow, "赞(1)");

        // A second follow-up screen, so the counts it shows come from its own load rather than the
        // first screen's updates.
        CrmXiansuoGenjinDetailActivity again = openFollowUp(detail);
        assertTrue(LeadSupport.shows(again, "评论(1)"));
        assertTrue(LeadSupport.shows(again, "赞(1)"));
        // A second like from the same member takes it back, bringing the count from 1 to 0.
        LeadSupport.click(again, R.id.linear_zan);
        LeadSupport.awaitShows(again, "赞(0)");
        LeadSupport.awaitShows(again, "记得带温度记录");
    }
}
