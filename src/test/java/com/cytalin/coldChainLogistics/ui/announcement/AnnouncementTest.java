/*
 * Inserts one notice in the Store for a signed-in member. It then checks that the announcement
 * board shows the notice's column name and its content with the HTML tags stripped. Finally,
 * tapping the row must open the detail screen with the notice's id and, once loaded, its title.
 */
package com.cytalin.coldChainLogistics.ui.announcement;

import static com.cytalin.coldChainLogistics.ui.welcome.StartHomeSupport.*;
import static org.junit.Assert.assertEquals;

import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.LinkedHashMap;
import java.util.Map;

import stubserver.Store;

@RunWith(RobolectricTestRunner.class)
public class AnnouncementTest {

    @Test
    public void announcementsListToDetail() throws Exception {
        signedIn("13900000081");
        Map<String, Object> n = new LinkedHashMap<>();
        n.put("columnName", "公司公告");
        n.put("title", "国庆放假通知");
        n.put("content", "<p>十月一日起放假七天</p>");
        String id = String.valueOf(Store.insert("notice", n).get("id"));
        AnnouncementActivity board = Robolectric.buildActivity(AnnouncementActivity.class).setup().get();
        ViewPager pager = (ViewPager) board.findViewById(R.id.pager);
        // The pager adapter stays empty until the board's request returns, so the list is read
        // only after at least one page exists.
        await(() -> pager.getAdapter().getCount() > 0);
        ListView list = (ListView) board.findViewById(R.id.pager_list);
        assertEquals("公司公告", ((TextView) board.findViewById(R.id.tv_notice_category_name)).getText().toString());
        TextView content = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.notice_content);
        // The stored content has paragraph tags, but the row shows only the plain text.
        assertEquals("十月一日起放假七天", content.getText().toString());

        list.performItemClick(null, 0, 0);
        AnnouncementDetailActivity detail = next(board, AnnouncementDetailActivity.class);
        // The detail receives the id that Store.insert assigned, under the "noticeid" extra.
        assertEquals(id, detail.getIntent().getStringExtra("noticeid"));
        // The title appears only after the detail's own request returns.
        await(() -> "国庆放假通知".equals(((TextView) detail.findViewById(R.id.text_title)).getText().toString()));
        assertEquals("国庆放假通知", ((TextView) detail.findViewById(R.id.text_title)).getText().toString());
    }
}
