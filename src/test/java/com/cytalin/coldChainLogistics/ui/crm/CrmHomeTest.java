/*
 * Robolectric tests for the CRM home's cards and the screens behind them: the 简报 counts, the 销售业绩
 * figures and their detail table, the sales funnel and the sales gauge. Each test seeds the stub
 * store with customers, follow-ups, contracts or opportunities for the signed-in member. It then
 * builds the home, either through CrmSupport.openCrm or straight from NewCrmTabHostActivity or
 * CrmMainActivity, and waits for the counts to arrive. Periods are changed through the date
 * dialog's wheels, which drag moves with synthetic touch events. drawn reads what a custom view
 * paints by handing it a Canvas that records its drawText calls. The last two tests check the home
 * when the system rebuilds it and when it is closed before its answers come.
 */
package com.cytalin.coldChainLogistics.ui.crm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ListView;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.library.customview.wheelview.TosGallery;
import com.cytalin.coldChainLogistics.ui.crm.home.activity.CrmJianBaoDetailActivity;
import com.cytalin.coldChainLogistics.ui.crm.home.activity.CrmMainActivity;
import com.cytalin.coldChainLogistics.ui.crm.home.activity.CrmSaleYeJiDetailActivity;
import com.cytalin.coldChainLogistics.ui.crm.home.activity.NewCrmTabHostActivity;
import com.cytalin.coldChainLogistics.ui.crm.home.fragment.CrmMainJianBaoFragment;
import com.cytalin.coldChainLogistics.ui.crm.home.fragment.CrmMainSaleFunnelFragment;
import com.cytalin.coldChainLogistics.ui.crm.home.fragment.CrmMainYeJiFragment;
import com.cytalin.coldChainLogistics.ui.crm.home.view.CrmSaleTargetView;
import com.cytalin.coldChainLogistics.ui.crm.xiansuo.LeadSupport;
import com.cytalin.coldChainLogistics.ui.welcome.StartHomeSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubserver.AccountRoutes;
import stubserver.Store;

@RunWith(RobolectricTestRunner.class)
public class CrmHomeTest {

    /**
     * Two customers and one follow-up are seeded before the home is built, so its first answer
     * must read 2 customers, 1 follow-up and 0 clues.
     */
    @Test
    public void homeBriefingCountsSavedCustomersAndFollowups() throws Exception {
        CrmSupport.signIn("13900000101");
        String first = CrmSupport.savedCustomer("甲冷库");
        CrmSupport.savedCustomer("乙冷库");
        // A follow-up row keeps its own fields in a nested crmFollowup map and its author as a
        // top-level memberId.
        Map<String, Object> f = new LinkedHashMap<>();
        f.put("customerId", first);
        f.put("title", "电话沟通");
        Map<String, Object> followup = new LinkedHashMap<>();
        followup.put("crmFollowup", f);
        followup.put("memberId", CrmSupport.userId());
        Store.insert("crm.followup", followup);

        // The home is built only after the seeding, so its first request already finds the rows.
        CrmMainActivity main = CrmSupport.home(Robolectric.buildActivity(NewCrmTabHostActivity.class).setup().get());
        TextView customers = (TextView) main.findViewById(R.id.add_customer);
        TextView followups = (TextView) main.findViewById(R.id.add_genjin);
        // The customer count is awaited, and the other two cards are then asserted at once.
        CrmSupport.await(() -> "2".equals(customers.getText().toString()));
        assertEquals("2", customers.getText().toString());
        assertEquals("1", followups.getText().toString());
        assertEquals("0", ((TextView) main.findViewById(R.id.add_clue)).getText().toString());
    }

    /** 简报 detail: the figures are those of the month picked in the date dialog, a year back here. */
    @Test
    public void briefingDetailCountsThePeriodPicked() throws Exception {
        CrmMainActivity main = CrmSupport.home(CrmSupport.openCrm("13900000102"));
        CrmSupport.savedCustomer("今日冷库");
        // One customer keeps today's createTime while two are backdated to YEAR_AGO. This month
        // therefore counts 1 and the same month a year back counts 2.
        for (String name : new String[]{"旧甲冷库", "旧乙冷库"}) {
            // The createTime is put on the row Store.get hands back, so the backdated value is
            // what the server reads later.
            Store.get("crm.customer", "id", CrmSupport.savedCustomer(name)).put("createTime", YEAR_AGO);
        }
        CrmSupport.click(CrmSupport.page(main, CrmMainJianBaoFragment.class).getView().findViewById(R.id.root));
        CrmJianBaoDetailActivity detail = CrmSupport.next(main, CrmJianBaoDetailActivity.class);
        TextView customers = (TextView) detail.findViewById(R.id.tableCustomerNum);
        // This month's figure, 1, must show before the period is changed; otherwise the later wait
        // for 2 could be met by the first load.
        CrmSupport.await(() -> "1".equals(customers.getText().toString()));
        CrmSupport.click(detail.findViewById(R.id.date));
        Dialog wheels = ShadowDialog.getLatestDialog();
        View years = wheels.findViewById(R.id.middle);
        // drag works from the wheel's height, which stays zero until the dialog is laid out.
        CrmSupport.await(() -> years.getHeight() > 0);
        // The left wheel reads 月, so the period unit stays a month and only the year is moved.
        assertEquals("月", ((TextView) ((TosGallery) wheels.findViewById(R.id.left)).getSelectedView()).getText().toString());
        // A drag down by a third of the middle wheel's height is what the test relies on to select
        // the previous year.
        drag(years, years.getHeight() / 3f);
        CrmSupport.click(wheels.findViewById(R.id.tv_select_time_ok));
        // The two backdated customers are expected once the year-back month is applied.
        CrmSupport.await(() -> "2".equals(customers.getText().toString()));
        assertEquals("2", customers.getText().toString());
    }

    /** 销售业绩 detail: a member's row lays its figures out under the header's columns. */
    @Test
    public void salesDetailRowsStandUnderTheHeader() throws Exception {
        CrmSaleYeJiDetailActivity detail = salesDetail("13900000104");
        // The member's row is taken as the parent of the text view showing 用户0104, so the figure
        // views are looked up inside that one row.
        View row = (View) CrmSupport.texts(detail.getWindow().getDecorView(), "用户0104").get(0).getParent();
        TextView contract = (TextView) row.findViewById(R.id.hetongTotalText);
        TextView back = (TextView) row.findViewById(R.id.hetongReturnText);
        // A non-zero width means the row has been laid out, so the window positions compared below
        // are real.
        CrmSupport.await(() -> back.getWidth() > 0);
        // The figures are the contract seeded by salesDetail: 9000 contracted and 3000 returned.
        assertEquals("9000 3000", contract.getText() + " " + back.getText());
        // Each figure's left edge in the window must equal the left edge of its header column.
        assertEquals(x(detail.findViewById(R.id.hetongFF)), x(contract));
        assertEquals(x(detail.findViewById(R.id.hetonghuikuanFF)), x(back));
    }

    /** 销售业绩 detail: a year back, where no contract was made, the table holds no member. */
    @Test
    public void salesDetailDropsTheRowsOfThePeriodBefore() throws Exception {
        CrmSaleYeJiDetailActivity detail = salesDetail("13900000105");
        CrmSupport.click(detail.findViewById(R.id.date));
        Dialog wheels = ShadowDialog.getLatestDialog();
        View years = wheels.findViewById(R.id.middle);
        CrmSupport.await(() -> years.getHeight() > 0);
        // The same year-back drag as in the briefing test; a year ago no contract exists, so the
        // total drops to 0.
        drag(years, years.getHeight() / 3f);
        CrmSupport.click(wheels.findViewById(R.id.tv_select_time_ok));
        CrmSupport.await(() -> "0".equals(((TextView) detail.findViewById(R.id.itemheTongTotal)).getText().toString()));
        // Only the blank first row is left, so the adapter count is 1.
        assertEquals(1, ((ListView) detail.findViewById(R.id.list)).getAdapter().getCount()); // the blank first row
    }

    /** 销售业绩 detail: a tap on the 回款总额 header puts the largest first, a second tap the smallest. */
    @Test
    public void salesDetailSortsByTheHeaderTapped() throws Exception {
        CrmSaleYeJiDetailActivity detail = salesDetail("13900000106");
        Map<String, Object> contract = new LinkedHashMap<>();
        // 乙销售 returned 4000, more than the first member's 3000, and is inserted after the detail
        // has loaded, so it can only appear after a header tap.
        contract.put("memberId", AccountRoutes.signUp("13900000107", "secret", "乙销售").get("id"));
        contract.put("contractPrice", "5000");
        contract.put("returnPrice", "4000");
        Store.insert("crm.contract", contract);
        CrmSupport.click(detail.findViewById(R.id.hetonghuikuanFF));
        // The first tap sorts by 回款总额 largest first, putting 4000 (乙销售) ahead of 3000.
        CrmSupport.await(() -> "乙销售".equals(firstName(detail)));
        CrmSupport.click(detail.findViewById(R.id.hetonghuikuanFF));
        // The second tap reverses the order, putting 3000 (用户0106) first.
        CrmSupport.await(() -> "用户0106".equals(firstName(detail)));
        assertEquals("用户0106", firstName(detail));
    }

    /**
     * Position 0 is the table's blank row, so the first member sits at position 1. With fewer than
     * 3 items, the blank row plus two members, the method returns "", which keeps the awaits above
     * from matching before both members are listed.
     */
    private static String firstName(CrmSaleYeJiDetailActivity detail) {
        ListView list = (ListView) detail.findViewById(R.id.list);
        return list.getAdapter().getCount() < 3 ? "" : ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.realName)).getText().toString();
    }

    /** The home's 销售业绩 detail, the member having made a contract this month. */
    private static CrmSaleYeJiDetailActivity salesDetail(String mobile) throws Exception {
        CrmMainActivity main = CrmSupport.home(CrmSupport.openCrm(mobile));
        Map<String, Object> contract = new LinkedHashMap<>();
        contract.put("memberId", CrmSupport.userId());
        contract.put("contractPrice", "9000");
        contract.put("returnPrice", "3000");
        // The contract has no createTime set, so it falls in the current month.
        Store.insert("crm.contract", contract);
        CrmSupport.click(CrmSupport.page(main, CrmMainYeJiFragment.class).getView().findViewById(R.id.root));
        CrmSaleYeJiDetailActivity detail = CrmSupport.next(main, CrmSaleYeJiDetailActivity.class);
        CrmSupport.await(() -> CrmSupport.shows(detail, "用户" + mobile.substring(7)));
        return detail;
    }

    /**
     * Position in window coordinates, so a header cell and a row cell can be compared even though
     * their parents differ.
     */
    private static int x(View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        return at[0];
    }

    /** The 销售业绩 gauge, already shown, is redrawn when it is given new counts. */
    @Test
    public void salesGaugeIsRedrawnForNewCounts() throws Exception {
        CrmMainActivity main = CrmSupport.home(CrmSupport.openCrm("13900018121"));
        CrmSaleTargetView gauge = (CrmSaleTargetView) CrmSupport.page(main, CrmMainYeJiFragment.class).getView().findViewById(R.id.saleTarget);
        // The home's own answer is awaited first, so a redraw caused by it cannot be taken for the
        // one from setCount.
        CrmSupport.await(StartHomeSupport::answered);
        // The invalidation flag is cleared here, so the check below sees only what setCount(3000,
        // 9000) triggers.
        shadowOf(gauge).clearWasInvalidated();
        gauge.setCount(3000, 9000);
        assertTrue(shadowOf(gauge).wasInvalidated());
    }

    /** The home's sales funnel: this month's opportunities by sale stage. */
    @Test
    public void salesFunnelCountsThisMonthsOpportunitiesByStage() throws Exception {
        CrmSupport.signIn("13900000103");
        opportunity("2");
        opportunity("2");
        // The stage-3 opportunity is a year old, so this month's funnel must not count it.
        opportunity("3").put("createTime", YEAR_AGO);
        CrmMainActivity main = CrmSupport.home(Robolectric.buildActivity(NewCrmTabHostActivity.class).setup().get());
        View funnel = CrmSupport.page(main, CrmMainSaleFunnelFragment.class).getView().findViewById(R.id.saleFunnel);
        CrmSupport.await(() -> !drawn(funnel).isEmpty());
        // drawn lists the figures first and the stage labels after them; the two stage-2
        // opportunities show as the second figure, under 需求确定, and every other figure is 0.
        assertEquals("[0, 2, 0, 0, 0, 初步接洽, 需求确定, 方案报价, 谈判审核, 赢单]", drawn(funnel).toString());
    }

    /** Company A's home cards and 销售业绩 detail leave out the records of company B's member. */
    @Test
    public void homeCountsOnlyTheCompanysMembers() throws Exception {
        CrmSupport.signIn("13900000108");
        Object other = LeadSupport.otherCompanyMember("13900000109");
        CrmSupport.savedCustomer("甲冷库");
        // The second customer is handed to the other company's member, so the 新增客户 card must count
        // only 甲冷库.
        Store.get("crm.customer", "id", CrmSupport.savedCustomer("乙冷库")).put("memberId", other);
        opportunity("2");
        opportunity("2").put("memberId", other);
        // Each member gets a 9000 contract, so a total of 18000 would mean company B was counted.
        for (Object member : new Object[]{CrmSupport.userId(), other}) {
            Store.insert("crm.contract", Map.of("memberId", member, "contractPrice", "9000", "returnPrice", "3000"));
        }
        CrmMainActivity main = CrmSupport.home(Robolectric.buildActivity(NewCrmTabHostActivity.class).setup().get());
        TextView contracts = (TextView) main.findViewById(R.id.hetongTotal);
        // The contract text being non-empty plus the server having answered lets the three cards
        // be checked together.
        CrmSupport.await(() -> contracts.getText().length() > 0 && StartHomeSupport.answered());
        assertEquals("9000", contracts.getText().toString());
        assertEquals("1", ((TextView) main.findViewById(R.id.add_customer)).getText().toString());
        // The first five drawn strings are the stage figures; only the member's own stage-2
        // opportunity counts, giving 1.
        assertEquals("[0, 1, 0, 0, 0]", drawn(CrmSupport.page(main, CrmMainSaleFunnelFragment.class).getView().findViewById(R.id.saleFunnel)).subList(0, 5).toString());

        CrmSupport.click(CrmSupport.page(main, CrmMainYeJiFragment.class).getView().findViewById(R.id.root));
        CrmSaleYeJiDetailActivity detail = CrmSupport.next(main, CrmSaleYeJiDetailActivity.class);
        CrmSupport.await(() -> CrmSupport.shows(detail, "用户0108") && StartHomeSupport.answered());
        assertFalse(CrmSupport.shows(detail, "乙公司销售"));
        assertEquals("9000", ((TextView) detail.findViewById(R.id.itemheTongTotal)).getText().toString());
    }

    /** The system rebuilds the CRM home from its saved state: the 简报 card comes back and shows the counts. */
    @Test
    public void briefingCardComesBackWhenTheSystemRebuildsTheHome() throws Exception {
        CrmSupport.signIn("13900018301");
        CrmSupport.savedCustomer("甲冷库");
        // setup runs the activity through create, start, resume and visible; recreate then
        // destroys it and builds a new one from the saved state, as the system does on a
        // configuration change.
        ActivityController<CrmMainActivity> home = Robolectric.buildActivity(CrmMainActivity.class).setup();
        home.recreate();
        // home.get() returns the rebuilt activity, whose card must load its count again.
        TextView customers = (TextView) home.get().findViewById(R.id.add_customer);
        CrmSupport.await(() -> "1".equals(customers.getText().toString()));
        assertEquals("1", customers.getText().toString());
    }

    /** The CRM home closed before its 简报 counts come: the late answer is dropped and the app stays up. */
    @Test
    public void briefingComingAfterTheHomeIsClosedIsDropped() throws Exception {
        CrmSupport.signIn("13900018702");
        CrmSupport.savedCustomer("甲冷库");
        // visible() is held back, unlike with setup, so the listener is in place before the first
        // layout happens.
        ActivityController<CrmMainActivity> home = Robolectric.buildActivity(CrmMainActivity.class).create().start().postCreate(null).resume();
        // The pages are built, and ask for their counts, in the first layout; the home is left right after it.
        home.get().findViewById(R.id.viewpager).getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself so it acts on the first layout only, and the home is
                // destroyed right after its pages have sent their requests.
                home.get().findViewById(R.id.viewpager).getViewTreeObserver().removeOnGlobalLayoutListener(this);
                home.pause().stop().destroy();
            }
        });
        home.visible();
        // The test has no assertion. It passes if the late answer, handled once answered() is true
        // and idle runs what was posted, throws nothing against the destroyed home.
        CrmSupport.await(StartHomeSupport::answered);
        CrmSupport.idle();
    }

    /** The words the view draws. */
    private static List<String> drawn(View v) {
        // Draws onto a 1000×1000 bitmap through a Canvas whose drawText(String, float, float,
        // Paint) keeps each string in drawing order instead of painting it. Only that drawText
        // overload is recorded.
        List<String> drawn = new ArrayList<>();
        v.draw(new Canvas(Bitmap.createBitmap(1000, 1000, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                drawn.add(text);
            }
        });
        return drawn;
    }

    /** The first of this month a year ago. */
    private static final String YEAR_AGO = (Calendar.getInstance().get(Calendar.YEAR) - 1) + new SimpleDateFormat("-MM-01 10:00:00").format(new Date());

    /**
     * The stage is nested under crmBusiOpportunityVO. The stored row is returned so callers can
     * change its createTime or memberId afterwards.
     */
    private static Map<String, Object> opportunity(String saleStage) {
        Map<String, Object> b = new LinkedHashMap<>();
        b.put("crmBusiOpportunityVO", Collections.singletonMap("saleStage", saleStage));
        b.put("memberId", CrmSupport.userId());
        return Store.insert("crm.opportunity", b);
    }

    /** A finger dragging the view down by dy and lifting. */
    private static void drag(View v, float dy) {
        // A DOWN at mid-height, ten MOVEs 50 ms apart each adding a tenth of dy, then an UP at y +
        // dy a second after the DOWN. For a 300-pixel wheel, dy is 100 and the finger goes from
        // 150 to 250 in steps of 10.
        long t = SystemClock.uptimeMillis();
        float y = v.getHeight() / 2f;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        for (int i = 1; i <= 10; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 50, MotionEvent.ACTION_MOVE, 10, y + dy * i / 10, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 10, y + dy, 0));
        // Runs the work the gesture posted, so the wheel's new selection is in place before the
        // caller reads it or presses OK.
        CrmSupport.idle();
    }
}
