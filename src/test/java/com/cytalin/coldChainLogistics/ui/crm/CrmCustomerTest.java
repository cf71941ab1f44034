/*
 * Robolectric tests drive the CRM customer screens end to end against the stub server's in-memory
 * Store, covering creating, listing, sorting, filtering, transferring, addressing and company
 * isolation of customers. Each test signs in with its own phone number through CrmSupport.openCrm
 * and reaches screens from the CRM home, mostly via CrmSupport.openEntry. Data is either created
 * through the UI or seeded straight into Store tables, and results are read back from list
 * adapters, toasts or Store rows. Asynchronous work is waited out with CrmSupport.await before any
 * assertion. Stub location coordinates set by one test are system properties, so clearLocation
 * removes them after every test.
 */
package com.cytalin.coldChainLogistics.ui.crm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.base.EventBusObject;
import com.cytalin.coldChainLogistics.ui.addressbook.ContactPicking;
import com.cytalin.coldChainLogistics.ui.attendance.activity.LocationSharpTuningActivity;
import com.cytalin.coldChainLogistics.ui.crm.activity.CrmAddAddressActivity;
import com.cytalin.coldChainLogistics.ui.crm.activity.CrmCusDetailActivity;
import com.cytalin.coldChainLogistics.ui.crm.activity.DanWeiCusListActivity;
import com.cytalin.coldChainLogistics.ui.crm.activity.NewDanweiCustomerActivity;
import com.cytalin.coldChainLogistics.ui.crm.cust.activity.CrmCusFollowUpGroupListActivity;
import com.cytalin.coldChainLogistics.ui.crm.cust.fragment.CrmCustCusAboutListFramgent;
import com.cytalin.coldChainLogistics.ui.crm.custpool.activity.CustomerPoolMainActivity;
import com.cytalin.coldChainLogistics.ui.crm.custpool.model.CustPoolEntity;
import com.cytalin.coldChainLogistics.ui.crm.fragment.CrmCusDetailInfoFramgent;
import com.cytalin.coldChainLogistics.ui.crm.home.activity.CrmMainActivity;
import com.cytalin.coldChainLogistics.ui.crm.home.model.CrmDanweiCusModel;
import com.cytalin.coldChainLogistics.ui.crm.shangji.OpportunityTest;
import com.cytalin.coldChainLogistics.ui.crm.shangji.activity.CrmShangjiMainActivity;
import com.cytalin.coldChainLogistics.ui.crm.xiansuo.LeadSupport;
import com.cytalin.coldChainLogistics.ui.welcome.StartHomeSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubserver.AccountRoutes;
import stubserver.Store;

@RunWith(RobolectricTestRunner.class)
public class CrmCustomerTest {

    /**
     * Runs after each test so the coordinates set in addressWithRegionFromTheWheelsIsSaved do not
     * leak into tests that run later in the same JVM.
     */
    @After
    public void clearLocation() {
        System.clearProperty("stub.location.lat");
        System.clearProperty("stub.location.lng");
    }

    @Test
    public void createdCustomerShowsInListAndDetail() throws Exception {
        // A distinct phone number per test keeps each test's signed-in account apart from the
        // others.
        CrmMainActivity main = CrmSupport.home(CrmSupport.openCrm("13900000201"));
        DanWeiCusListActivity list = CrmSupport.openEntry(main, "客户", DanWeiCusListActivity.class);
        CrmSupport.click(list.findViewById(R.id.rel_add_option));
        NewDanweiCustomerActivity create = CrmSupport.next(list, NewDanweiCustomerActivity.class);
        ((EditText) create.findViewById(R.id.cus_name)).setText("华东冷链");
        // The save button is right_text; the test then waits for the create screen to finish
        // before it reads the toast, because the toast only appears once the save returns.
        CrmSupport.click(create.findViewById(R.id.right_text));
        CrmSupport.await(() -> create.isFinishing());
        assertEquals("保存成功", CrmSupport.toast());

        // Reopens the customer entry from home instead of reusing the first list, so the new row
        // must come from a fresh load.
        DanWeiCusListActivity again = CrmSupport.openEntry(main, "客户", DanWeiCusListActivity.class);
        CrmSupport.await(() -> names(again).contains("华东冷链"));
        // The row is located by name rather than by a fixed position, so the test does not depend
        // on where the new customer sorts.
        CrmSupport.clickRow((ListView) again.findViewById(R.id.listview), names(again).indexOf("华东冷链"));
        CrmCusDetailActivity detail = CrmSupport.next(again, CrmCusDetailActivity.class);
        CrmSupport.await(() -> CrmSupport.shows(detail, "华东冷链"));
        assertTrue(CrmSupport.shows(detail, "华东冷链"));
    }

    @Test
    public void customerWithoutNameIsRefused() throws Exception {
        CrmMainActivity main = CrmSupport.home(CrmSupport.openCrm("13900000202"));
        DanWeiCusListActivity list = CrmSupport.openEntry(main, "客户", DanWeiCusListActivity.class);
        CrmSupport.click(list.findViewById(R.id.rel_add_option));
        NewDanweiCustomerActivity create = CrmSupport.next(list, NewDanweiCustomerActivity.class);
        // Saves with the name field left empty.
        CrmSupport.click(create.findViewById(R.id.right_text));
        CrmSupport.await(() -> "请输入客户名称".equals(CrmSupport.toast()));
        assertEquals("请输入客户名称", CrmSupport.toast());
        // An empty crm.customer table shows that the refused save stored nothing.
        assertTrue(Store.table("crm.customer").isEmpty());
    }

    @Test
    public void customerListSortsAndFilters() throws Exception {
        CrmMainActivity main = CrmSupport.home(CrmSupport.openCrm("13900000203"));
        // The seeds give names, states and create times whose orders all differ. By name the order
        // is A,B,C; newest first it is C,A,B; state 3 matches only B and C.
        seed("B冷库", "3", "2026-01-01 10:00:01");
        seed("A冷库", "1", "2026-01-01 10:00:02");
        seed("C冷库", "3", "2026-01-01 10:00:03");
        DanWeiCusListActivity list = CrmSupport.openEntry(main, "客户", DanWeiCusListActivity.class);
        CrmSupport.await(() -> names(list).size() == 3);
        // The default load lists the rows by name, not in seeding or create-time order.
        assertEquals("[A冷库, B冷库, C冷库]", names(list).toString());

        CrmSupport.click(list.findViewById(R.id.paixu));
        ListView sorts = (ListView) CrmSupport.popup().findViewById(R.id.listview_filter);
        // Sort option 2 yields newest create time first: C (10:00:03), A (10:00:02), B (10:00:01).
        sorts.performItemClick(null, 2, 2);
        CrmSupport.await(() -> names(list).get(0).equals("C冷库"));
        assertEquals("[C冷库, A冷库, B冷库]", names(list).toString());

        CrmSupport.click(list.findViewById(R.id.shaixuan));
        // Waits until the filter's right-hand list holds more than three items, because the next
        // step clicks item 3.
        CrmSupport.await(() -> ((ListView) CrmSupport.popup().findViewById(R.id.listright)).getCount() > 3);
        View filter = CrmSupport.popup();
        ((ListView) filter.findViewById(R.id.listright)).performItemClick(null, 3, 3);
        // Filter choices apply only once comfirm is clicked.
        CrmSupport.click(filter.findViewById(R.id.comfirm));
        CrmSupport.await(() -> names(list).size() == 2);
        // Only the two rows seeded with state "3" remain, still newest first, so the sort chosen
        // earlier survives the filter.
        assertEquals("[C冷库, B冷库]", names(list).toString());
    }

    /**
     * Writes a customer row straight into the Store with the nested crmCustomer map the list reads
     * names from. memberId is the signed-in user, so the row counts as that user's customer.
     */
    private static void seed(String name, String state, String createTime) {
        Map<String, Object> cc = new LinkedHashMap<>();
        cc.put("customerName", name);
        cc.put("customerState", state);
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("crmCustomer", cc);
        c.put("memberId", CrmSupport.userId());
        c.put("createTime", createTime);
        Store.insert("crm.customer", c);
    }

    private static List<String> names(DanWeiCusListActivity list) {
        ListAdapter a = ((ListView) list.findViewById(R.id.listview)).getAdapter();
        List<String> out = new ArrayList<>();
        // A list with no adapter yet gives an empty result instead of failing, which lets await
        // poll names() before the first load finishes.
        for (int i = 0; a != null && i < a.getCount(); i++) {
            // Each adapter item is cast to MyCustomerMap; an item of any other type would fail the
            // test with a ClassCastException.
            out.add(((CrmDanweiCusModel.MyCustomerMap) a.getItem(i)).customerName);
        }
        return out;
    }

    /** 相关 page: a header height published after the page was laid out resizes its spacer. */
    @Test
    public void relatedPageSpacerTakesALaterHeaderHeight() throws Exception {
        CrmMainActivity main = CrmSupport.home(CrmSupport.openCrm("13900018111"));
        CrmSupport.savedCustomer("余杭冷库");
        CrmCusDetailActivity detail = CrmSupport.customerDetail(main);
        View spacer = CrmSupport.page(detail, CrmCustCusAboutListFramgent.class).getView().findViewById(R.id.header_view);
        // Waits for the spacer on the 相关 page to match the header height known before any event is
        // posted.
        CrmSupport.await(() -> spacer.getHeight() == CrmCusDetailActivity.mHeaderHeight);
        int height = CrmCusDetailActivity.mHeaderHeight + 40;
        // Posts a height 40 pixels taller on the same EventBus key the detail screen uses.
        EventBus.getDefault().post(new EventBusObject("crm_cus_detail_setting_header_height", height));
        // Advances the main looper by 100 ms so the event handler and the layout pass it triggers
        // both run before the height is read.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        assertEquals(height, spacer.getHeight());
    }

    /** 转让客户: the colleague tapped in the organisation picker becomes the customer's owner. */
    @Test
    public void customerIsTransferredToTheColleagueTappedInThePicker() throws Exception {
        CrmMainActivity main = CrmSupport.home(CrmSupport.openCrm("13900000611"));
        // Signs up a second user and puts both users in one company, so the colleague appears in
        // the organisation picker.
        String colleague = String.valueOf(AccountRoutes.signUp("13900000612", "secret", "钱同事").get("id"));
        ContactPicking.company("冷链科技", CrmSupport.userId(), colleague);
        String id = CrmSupport.savedCustomer("西湖冷库");
        CrmCusDetailActivity detail = CrmSupport.customerDetail(main);
        CrmSupport.await(() -> CrmSupport.shows(detail, "西湖冷库"));
        CrmSupport.click(detail.findViewById(R.id.linear_more_option));
        // The transfer action sits in the dialog that the more-options button opens, so the latest
        // dialog is read right after the click.
        CrmSupport.click(ShadowDialog.getLatestDialog().findViewById(R.id.zhuanrangcus));
        // Tapping the colleague must close the picker at once.
        assertTrue(ContactPicking.tap(detail, "钱同事").isFinishing());
        CrmSupport.await(detail::isFinishing);
        // The transfer counts only if the stored customer row now carries the colleague's id as
        // memberId.
        assertEquals(colleague, Store.get("crm.customer", "id", id).get("memberId"));
    }

    /** 添加地址: the region tapped in the province/city/district wheels and the street typed are saved and shown. */
    @Test
    public void addressWithRegionFromTheWheelsIsSaved() throws Exception {
        CrmMainActivity main = CrmSupport.home(CrmSupport.openCrm("13900000204"));
        String id = CrmSupport.savedCustomer("滨江冷库");
        CrmCusDetailActivity detail = CrmSupport.customerDetail(main);
        CrmCusDetailInfoFramgent info = CrmSupport.page(detail, CrmCusDetailInfoFramgent.class);
        CrmSupport.click(info.getView().findViewById(R.id.addAddress));
        CrmAddAddressActivity add = CrmSupport.next(detail, CrmAddAddressActivity.class);
        CrmSupport.click(add.findViewById(R.id.edit));
        Dialog wheels = ShadowDialog.getLatestDialog();
        // The wheel dialog fills its lists asynchronously; confirming before the right-hand wheel
        // has items would save no district.
        CrmSupport.await(() -> ((AdapterView<?>) wheels.findViewById(R.id.right)).getCount() > 0);
        // Confirms whatever region the wheels start on; no wheel is turned.
        CrmSupport.click(wheels.findViewById(R.id.tv_select_time_ok));
        // Coordinates are handed to the stub location source through system properties and must be
        // set before the location screen starts.
        System.setProperty("stub.location.lat", "30.27");
        System.setProperty("stub.location.lng", "120.15");
        CrmSupport.click(add.findViewById(R.id.location));
        Intent toPlace = shadowOf(add).getNextStartedActivity();
        // Robolectric does not launch started activities itself, so the location screen is built
        // from the captured intent.
        LocationSharpTuningActivity place = Robolectric.buildActivity(LocationSharpTuningActivity.class, toPlace).setup().get();
        CrmSupport.idle();
        CrmSupport.click(place.findViewById(R.id.right_text));
        // Passes the location screen's result code and intent back to the add-address screen, as a
        // real return from that screen would.
        shadowOf(add).receiveResult(toPlace, shadowOf(place).getResultCode(), shadowOf(place).getResultIntent());
        ((EditText) add.findViewById(R.id.street)).setText("文三路1号");
        CrmSupport.click(add.findViewById(R.id.right_text));
        CrmSupport.await(add::isFinishing);
        assertEquals("添加成功", CrmSupport.toast());
        Map<String, Object> saved = Store.table("crm.address").get(0);
        assertEquals(id, saved.get("customerId"));
        // The stored district code must come from the wheels' default selection, since the test
        // never changes the wheels.
        assertEquals("330106", saved.get("district"));
        assertEquals("30.27", saved.get("lat"));
        assertEquals("120.15", saved.get("lng"));
        // The detail screen must then show the district name for the saved address.
        CrmSupport.await(() -> CrmSupport.shows(detail, "西湖区"));
    }

    /** A customer deleted after the list showed it: its detail fails to load, and 查看全部地址, 新增联系人 and 跟进组员 leave the app up. */
    @Test
    public void detailThatFailedToLoadStaysUpOnItsLinks() throws Exception {
        CrmMainActivity main = CrmSupport.home(CrmSupport.openCrm("13900018303"));
        String id = CrmSupport.savedCustomer("滨江冷库");
        DanWeiCusListActivity list = CrmSupport.openEntry(main, "客户", DanWeiCusListActivity.class);
        ListView rows = (ListView) list.findViewById(R.id.listview);
        CrmSupport.await(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > 0);
        // Removes the customer after the list has shown it, so opening the row loads a detail for
        // a missing record.
        Store.remove("crm.customer", "id", id);
        CrmSupport.clickRow(rows, 0);
        CrmCusDetailActivity detail = CrmSupport.next(list, CrmCusDetailActivity.class);
        // Waits until the stub server has answered the failed detail request before the links are
        // clicked.
        CrmSupport.await(StartHomeSupport::answered);
        View info = CrmSupport.page(detail, CrmCusDetailInfoFramgent.class).getView();
        CrmSupport.click(info.findViewById(R.id.addressinfo));
        CrmSupport.click(info.findViewById(R.id.addContact));
        CrmSupport.click(info.findViewById(R.id.allGenjinGroup));
        // The test passes only if none of the three clicks throws. The last assertion checks that
        // the follow-up group link still starts its list screen.
        assertEquals(CrmCusFollowUpGroupListActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    /** Company A's 客户 list, 客户池 and 商机 list leave out the records of company B's member. */
    @Test
    public void customerPoolAndOpportunityListsLeaveOutAnotherCompanysRecords() throws Exception {
        CrmMainActivity main = CrmSupport.home(CrmSupport.openCrm("13900000207"));
        // Creates a member of a different company whose id is then written into records as their
        // owner.
        Object other = LeadSupport.otherCompanyMember("13900000208");
        String pool = CrmPoolTest.publicPool();
        String customer = CrmSupport.savedCustomer("甲公司客户");
        // Saves a customer as the current user, then rewrites its owner to the other company's
        // member, so the Store holds one record from each company.
        Store.get("crm.customer", "id", CrmSupport.savedCustomer("乙公司客户")).put("memberId", other);
        CrmPoolTest.pooled(pool, "甲公司池客户");
        Store.get("crm.customer", "id", CrmPoolTest.pooled(pool, "乙公司池客户")).put("memberId", other);
        OpportunityTest.opportunity(customer, "甲公司商机", "1", "0", Store.now());
        // The second opportunity is hung on company A's customer, so only its memberId tells the
        // two apart.
        OpportunityTest.opportunity(customer, "乙公司商机", "1", "0", Store.now()).put("memberId", other);

        DanWeiCusListActivity list = CrmSupport.openEntry(main, "客户", DanWeiCusListActivity.class);
        CrmSupport.await(() -> !names(list).isEmpty());
        assertEquals("[甲公司客户]", names(list).toString());

        CustomerPoolMainActivity poolList = CrmSupport.openEntry(main, "客户池", CustomerPoolMainActivity.class);
        ListView poolRows = CrmPoolTest.rows(poolList);
        List<String> poolNames = new ArrayList<>();
        // Reads rows only between the header and footer views, because those positions hold views
        // and not CustPoolEntity items.
        for (int i = poolRows.getHeaderViewsCount(); i < poolRows.getAdapter().getCount() - poolRows.getFooterViewsCount(); i++) {
            poolNames.add(((CustPoolEntity) poolRows.getItemAtPosition(i)).getCustomerName());
        }
        assertEquals("[甲公司池客户]", poolNames.toString());

        CrmShangjiMainActivity busiList = CrmSupport.openEntry(main, "商机", CrmShangjiMainActivity.class);
        ListView busiRows = (ListView) busiList.findViewById(R.id.listview);
        CrmSupport.await(() -> busiRows.getAdapter() != null && busiRows.getAdapter().getCount() > 0);
        // Exactly one opportunity may be listed, and it must be company A's.
        assertEquals(1, busiRows.getAdapter().getCount());
        assertTrue(LeadSupport.listShows(busiRows, "甲公司商机"));
    }
}
