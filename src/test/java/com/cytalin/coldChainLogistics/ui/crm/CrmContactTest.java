/*
 * Drives the CRM contact screens under Robolectric: adding contacts from a customer, editing them,
 * copying and moving them between classes, tasks, follow-ups, addresses, pictures and batch SMS.
 * Each test logs in and opens the CRM home through CrmSupport and puts customers, contacts,
 * classes and tasks straight into the stub Store. It then walks the screens, checking both what
 * they show and what the Store holds afterwards. The private helpers find a contact row by name,
 * switch the list's class tabs, open a contact's detail once its requests are answered, and tick
 * one contact in batch mode.
 */
package com.cytalin.coldChainLogistics.ui.crm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.library.customview.NoScrollViewPager;
import com.cytalin.coldChainLogistics.library.customview.wheelview.WheelView;
import com.cytalin.coldChainLogistics.ui.assets.ModuleSupport;
import com.cytalin.coldChainLogistics.ui.attachment.activity.ImagePickerActivity;
import com.cytalin.coldChainLogistics.ui.crm.activity.CommonSelectActivity;
import com.cytalin.coldChainLogistics.ui.crm.activity.CreateCrmCusGenjinTaskActivity;
import com.cytalin.coldChainLogistics.ui.crm.activity.CreateCrmLianXiRenGenjinActivity;
import com.cytalin.coldChainLogistics.ui.crm.activity.CrmCusListActivity;
import com.cytalin.coldChainLogistics.ui.crm.activity.CrmCusDetailActivity;
import com.cytalin.coldChainLogistics.ui.crm.activity.CrmCusLianXiRenDetailActivity;
import com.cytalin.coldChainLogistics.ui.crm.activity.CrmCusLianXiRenListActivity;
import com.cytalin.coldChainLogistics.ui.crm.activity.NewContactsActivity;
import com.cytalin.coldChainLogistics.ui.crm.adapter.LinXinRenManagementPageAdapter;
import com.cytalin.coldChainLogistics.ui.crm.fragment.CrmCusDetailInfoFramgent;
import com.cytalin.coldChainLogistics.ui.crm.fragment.CrmCusLianXiRenDetailInfoFramgent;
import com.cytalin.coldChainLogistics.ui.crm.fragment.CrmCusLianXiRenGenjinListFramgent;
import com.cytalin.coldChainLogistics.ui.crm.fragment.CrmLianXiRenGenjinTaskListFramgent;
import com.cytalin.coldChainLogistics.ui.crm.home.activity.CrmMainActivity;
import com.cytalin.coldChainLogistics.ui.crm.model.CrmContactModel;
import com.cytalin.coldChainLogistics.ui.welcome.StartHomeSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;

import de.greenrobot.event.EventBus;

import stubserver.Store;

@RunWith(RobolectricTestRunner.class)
public class CrmContactTest {

    @Test
    public void contactAddedToCustomerShowsInItsDetailAndContactList() throws Exception {
        // openCrm logs in with this mobile number, and home returns the CRM main screen.
        CrmMainActivity main = CrmSupport.home(CrmSupport.openCrm("13900000301"));
        // The customer id returned here is compared below with the customerId saved inside the
        // contact.
        String customerId = CrmSupport.savedCustomer("西郊冷库");
        CrmCusDetailActivity detail = CrmSupport.customerDetail(main);
        CrmCusDetailInfoFramgent info = CrmSupport.page(detail, CrmCusDetailInfoFramgent.class);
        // The 添加联系人 control on the customer's info tab opens the new-contact form for that
        // customer.
        CrmSupport.click(info.getView().findViewById(R.id.addContact));
        NewContactsActivity add = CrmSupport.next(detail, NewContactsActivity.class);
        ((EditText) add.findViewById(R.id.cusName)).setText("王经理");
        ((EditText) add.findViewById(R.id.cusPhone)).setText("13811112222");
        // right_text is the form's save button.
        CrmSupport.click(add.findViewById(R.id.right_text));
        CrmSupport.await(add::isFinishing);
        assertEquals("添加成功", CrmSupport.toast());

        // The test expects the contact just added to be the first row of crm.contact.
        Map<String, Object> saved = Store.table("crm.contact").get(0);
        // The contact is saved under the logged-in member's id.
        assertEquals(CrmSupport.userId(), saved.get("memberId"));
        // The info tab shows the new contact's name once it has refreshed.
        CrmSupport.await(() -> CrmSupport.texts(info.getView(), "王经理").size() > 0);
        assertTrue(CrmSupport.texts(info.getView(), "王经理").size() > 0);
        // customerId sits inside the nested crmContact map; String.valueOf compares it as text
        // whatever type the Store holds.
        assertEquals(customerId, String.valueOf(((Map<?, ?>) saved.get("crmContact")).get("customerId")));

        CrmCusLianXiRenListActivity contacts = CrmSupport.openEntry(main, "联系人", CrmCusLianXiRenListActivity.class);
        ListView rows = (ListView) contacts.findViewById(R.id.listview);
        // The contact list loads asynchronously, so the test waits for the row before tapping it.
        CrmSupport.await(() -> row(rows, "王经理") >= 0);
        CrmSupport.clickRow(rows, row(rows, "王经理"));
        CrmCusLianXiRenDetailActivity one = CrmSupport.next(contacts, CrmCusLianXiRenDetailActivity.class);
        // The contact's detail names its customer as 客户：西郊冷库.
        CrmSupport.await(() -> CrmSupport.shows(one, "客户：西郊冷库"));
        assertTrue(CrmSupport.shows(one, "王经理"));
    }

    /** 添加联系人 → 图片 → twelve pictures ticked at once: nine are uploaded and shown, as 图片 allows no more. */
    @Test
    public void contactFormTakesNoMoreThanNinePictures() throws Exception {
        CrmMainActivity main = CrmSupport.home(CrmSupport.openCrm("13900012002"));
        CrmSupport.savedCustomer("南郊冷库");
        CrmCusDetailActivity detail = CrmSupport.customerDetail(main);
        CrmSupport.click(CrmSupport.page(detail, CrmCusDetailInfoFramgent.class).getView().findViewById(R.id.addContact));
        NewContactsActivity add = CrmSupport.next(detail, NewContactsActivity.class);
        File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        dcim.mkdirs();
        // Writes 12 PNG files of 40x30 pixels into DCIM, which is more than the form's limit of
        // nine.
        for (int i = 0; i < 12; i++) {
            try (FileOutputStream out = new FileOutputStream(new File(dcim, "p" + i + ".png"))) {
                Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        CrmSupport.click(add.findViewById(R.id.camera));
        // Takes the picker intent that the camera button started, so the picker can be built from
        // it and its result returned.
        Intent pick = StartHomeSupport.nextIntent(add, ImagePickerActivity.class);
        ImagePickerActivity picker = Robolectric.buildActivity(ImagePickerActivity.class, pick).setup().get();
        GridView images = (GridView) picker.findViewById(R.id.grid_images);
        for (int i = 0; i < 12; i++) {
            // Ticks every image; the position is also passed as the row id.
            images.performItemClick(null, i, i);
        }
        CrmSupport.click(picker.findViewById(R.id.right_text));
        // Hands the picker's result back to the form, as Robolectric does not deliver it by
        // itself.
        shadowOf(add).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        // the uploads run side by side on the app's task pool: wait until it has none left
        ThreadPoolExecutor uploads = (ThreadPoolExecutor) com.cytalin.coldChainLogistics.library.task.AsyncTask.THREAD_POOL_EXECUTOR;
        // Waits for nine stored files and for the pool to have run every task it was given; the
        // executor's counts are approximate, so the exact checks come after idle.
        CrmSupport.await(() -> Store.table("file").size() >= 9 && uploads.getTaskCount() == uploads.getCompletedTaskCount());
        CrmSupport.idle();
        // Exactly nine uploads are stored and shown, not twelve.
        assertEquals(9, Store.table("file").size());
        assertEquals(9, ((GridView) add.findViewById(R.id.addimage).findViewById(R.id.gridview)).getAdapter().getCount());
    }

    /** 联系人 → a contact saved in no class → 编辑: the edit form opens with the contact. */
    @Test
    public void contactWithoutAClassOpensInTheEditForm() throws Exception {
        CrmMainActivity main = CrmSupport.home(CrmSupport.openCrm("13900000321"));
        // The contact is inserted without any class, unlike a contact saved through the form.
        contact(CrmSupport.savedCustomer("东郊冷库"), "赵主管");
        CrmCusLianXiRenDetailActivity one = detail(CrmSupport.openEntry(main, "联系人", CrmCusLianXiRenListActivity.class), "赵主管");
        // Image_updata opens the edit form for this contact.
        CrmSupport.click(one.findViewById(R.id.Image_updata));
        NewContactsActivity edit = CrmSupport.next(one, NewContactsActivity.class);
        assertEquals("赵主管", ((EditText) edit.findViewById(R.id.cusName)).getText().toString());
    }

    /** 联系人 → 批量 → 复制 into a class, then in that class 移动和复制 → 移动 to another: each class's tab lists what it holds. */
    @Test
    public void contactIsCopiedAndMovedBetweenClasses() throws Exception {
        CrmMainActivity main = CrmSupport.home(CrmSupport.openCrm("13900000322"));
        // Two classes are created; the copy goes to the first one and the move goes to the second.
        Store.insert("crm.contactClass", Map.of("typeName", "重点联系人"));
        Store.insert("crm.contactClass", Map.of("typeName", "老朋友"));
        contact(CrmSupport.savedCustomer("西郊冷库"), "钱经理");
        CrmCusLianXiRenListActivity contacts = CrmSupport.openEntry(main, "联系人", CrmCusLianXiRenListActivity.class);
        // Tab 0 lists every contact; here the bottom-left button is 复制, which asks for the target
        // class.
        batch(contacts, 0);
        ModuleSupport.pick(contacts, CommonSelectActivity.class, R.id.listview, "重点联系人");
        CrmSupport.await(() -> "复制成功".equals(CrmSupport.toast()));
        // The list is opened again so that its class tabs include the contact's new class.
        CrmCusLianXiRenListActivity again = CrmSupport.openEntry(main, "联系人", CrmCusLianXiRenListActivity.class);
        // Tab 1 is the class the contact was copied into; here the bottom-left button opens a
        // dialog that offers 移动.
        ListView copied = batch(again, 1);
        CrmSupport.click(ShadowDialog.getLatestDialog().findViewById(R.id.move));
        ModuleSupport.pick(again, CommonSelectActivity.class, R.id.listview, "老朋友");
        // After the move, the contact leaves the list of the class it came from.
        CrmSupport.await(() -> "移动成功".equals(CrmSupport.toast()) && ModuleSupport.row(copied, "钱经理") < 0);
        // Tab 2 is the class it was moved to.
        ListView moved = tab(CrmSupport.openEntry(main, "联系人", CrmCusLianXiRenListActivity.class), 2).findViewById(R.id.listview);
        CrmSupport.await(() -> ModuleSupport.row(moved, "钱经理") >= 0);
    }

    /** A contact's 添加跟进任务 opens the form for the contact's customer; the task, due today, shows on the contact's 跟进任务 tab. */
    @Test
    public void taskAddedFromAContactShowsOnItsTaskTab() throws Exception {
        CrmMainActivity main = CrmSupport.home(CrmSupport.openCrm("13900000323"));
        contact(CrmSupport.savedCustomer("南郊冷库"), "孙主任");
        CrmCusLianXiRenListActivity contacts = CrmSupport.openEntry(main, "联系人", CrmCusLianXiRenListActivity.class);
        CrmCusLianXiRenDetailActivity one = detail(contacts, "孙主任");
        // linear_creat_task opens the follow-up task form for the contact's customer.
        CrmSupport.click(one.findViewById(R.id.linear_creat_task));
        CreateCrmCusGenjinTaskActivity task = CrmSupport.next(one, CreateCrmCusGenjinTaskActivity.class);
        CrmSupport.await(StartHomeSupport::answered);
        CrmSupport.click(task.findViewById(R.id.xiala_cus_contact));
        // The contact is picked again by name from the selection list that the dropdown opens.
        ModuleSupport.pick(task, CrmCusListActivity.class, R.id.listview, "孙主任");
        ((EditText) task.findViewById(R.id.edit_genjin_title)).setText("送样品");
        CrmSupport.saveTaskNow(task);

        // A fresh detail is opened so that the task tab loads after the task exists.
        CrmCusLianXiRenDetailActivity again = detail(contacts, "孙主任");
        ((NoScrollViewPager) again.findViewById(R.id.id_stickynavlayout_viewpager)).setCurrentItem(2);
        ListView rows = CrmSupport.page(again, CrmLianXiRenGenjinTaskListFramgent.class).getView().findViewById(R.id.listview_genjin);
        CrmSupport.await(() -> ModuleSupport.row(rows, "送样品") >= 0);
    }

    /** A contact's 编辑 → 保存 without touching 兴趣爱好 or 备注 keeps both as stored. */
    @Test
    public void contactEditKeepsItsInterestsAndRemark() throws Exception {
        CrmMainActivity main = CrmSupport.home(CrmSupport.openCrm("13900000441"));
        // interests and remark sit inside the nested crmContact map, which is where the edit must
        // leave them untouched.
        Store.insert("crm.contact", Map.of("crmContact", Map.of("contactName", "卫经理", "customerId", CrmSupport.savedCustomer("东站冷库"),
                "interests", "钓鱼", "remark", "周末可约"), "memberId", CrmSupport.userId()));
        CrmCusLianXiRenDetailActivity one = detail(CrmSupport.openEntry(main, "联系人", CrmCusLianXiRenListActivity.class), "卫经理");
        CrmSupport.click(one.findViewById(R.id.Image_updata));
        NewContactsActivity edit = CrmSupport.next(one, NewContactsActivity.class);
        // Saves straight away, without changing any field.
        CrmSupport.click(edit.findViewById(R.id.right_text));
        CrmSupport.await(StartHomeSupport::answered);
        assertTrue(edit.isFinishing());
        // The first contact row still holds the stored interests and remark after the save.
        Map<?, ?> kept = (Map<?, ?>) Store.table("crm.contact").get(0).get("crmContact");
        assertEquals("钓鱼", kept.get("interests"));
        assertEquals("周末可约", kept.get("remark"));
    }

    /** A contact's detail: its 联系人信息 tab lists the contact's name and 所属部门. */
    @Test
    public void contactInfoTabShowsTheContact() throws Exception {
        CrmMainActivity main = CrmSupport.home(CrmSupport.openCrm("13900000324"));
        Store.insert("crm.contact", Map.of("crmContact", Map.of("contactName", "李科长", "dept", "采购部",
                "customerId", CrmSupport.savedCustomer("北郊冷库")), "memberId", CrmSupport.userId()));
        CrmCusLianXiRenDetailActivity one = detail(CrmSupport.openEntry(main, "联系人", CrmCusLianXiRenListActivity.class), "李科长");
        ListView base = CrmSupport.page(one, CrmCusLianXiRenDetailInfoFramgent.class).getView().findViewById(R.id.listview_basicinfo);
        assertTrue(ModuleSupport.row(base, "李科长") >= 0);
        // The 所属部门 row's text must include the department stored in crmContact.
        assertTrue(ModuleSupport.text(base.getAdapter().getView(ModuleSupport.row(base, "所属部门"), null, base)).contains("采购部"));
    }

    /** The detail's answers come in before its window is up, so the pager makes the 联系人信息 page after them: the tab still lists the contact. */
    @Test
    public void contactInfoTabMadeAfterTheAnswerShowsTheContact() throws Exception {
        CrmMainActivity main = CrmSupport.home(CrmSupport.openCrm("13900000329"));
        Store.insert("crm.contact", Map.of("crmContact", Map.of("contactName", "陈科长", "dept", "仓储部",
                "customerId", CrmSupport.savedCustomer("东站冷库")), "memberId", CrmSupport.userId()));
        CrmCusLianXiRenListActivity contacts = CrmSupport.openEntry(main, "联系人", CrmCusLianXiRenListActivity.class);
        ListView rows = tab(contacts, 0).findViewById(R.id.listview);
        CrmSupport.await(() -> row(rows, "陈科长") >= 0);
        // Pages earlier tests left open would still hear the detail's event; as on a first detail after log-in, none is left.
        for (Object page : new ArrayList<>(ReflectionHelpers.<Map<?, ?>>getField(EventBus.getDefault(), "typesBySubscriber").keySet())) {
            if (page instanceof CrmCusLianXiRenDetailInfoFramgent) {
                EventBus.getDefault().unregister(page);
            }
        }
        CrmSupport.clickRow(rows, row(rows, "陈科长"));
        // The detail is built by hand from its intent so that the lifecycle steps can run in a
        // chosen order.
        ActivityController<CrmCusLianXiRenDetailActivity> one = Robolectric.buildActivity(CrmCusLianXiRenDetailActivity.class,
                StartHomeSupport.nextIntent(contacts, CrmCusLianXiRenDetailActivity.class));
        // The activity is resumed but its window is not yet visible, and the requests are answered
        // before the window is shown.
        one.create().start().postCreate(null).resume();
        CrmSupport.await(StartHomeSupport::answered);
        one.visible();
        // The info page is made only after the answers have arrived, and the test waits for its
        // view.
        CrmSupport.await(() -> CrmSupport.page(one.get(), CrmCusLianXiRenDetailInfoFramgent.class).getView() != null);
        ListView base = CrmSupport.page(one.get(), CrmCusLianXiRenDetailInfoFramgent.class).getView().findViewById(R.id.listview_basicinfo);
        assertTrue(ModuleSupport.row(base, "陈科长") >= 0);
        assertTrue(ModuleSupport.text(base.getAdapter().getView(ModuleSupport.row(base, "所属部门"), null, base)).contains("仓储部"));
    }

    /** A contact's 编辑 shows its customer, and a save without picking it again keeps it. */
    @Test
    public void contactEditedWithoutPickingTheCustomerKeepsIt() throws Exception {
        CrmMainActivity main = CrmSupport.home(CrmSupport.openCrm("13900000325"));
        contact(CrmSupport.savedCustomer("东郊冷库"), "吴主管");
        CrmCusLianXiRenListActivity contacts = CrmSupport.openEntry(main, "联系人", CrmCusLianXiRenListActivity.class);
        CrmCusLianXiRenDetailActivity one = detail(contacts, "吴主管");
        CrmSupport.click(one.findViewById(R.id.Image_updata));
        NewContactsActivity edit = CrmSupport.next(one, NewContactsActivity.class);
        // The edit form shows the contact's customer without it being picked again.
        assertTrue(CrmSupport.shows(edit, "东郊冷库"));
        ((EditText) edit.findViewById(R.id.cusName)).setText("吴经理");
        CrmSupport.click(edit.findViewById(R.id.right_text));
        CrmSupport.await(StartHomeSupport::answered);
        assertTrue(edit.isFinishing());
        // After renaming, the contact's detail still names the same customer.
        assertTrue(CrmSupport.shows(detail(contacts, "吴经理"), "客户：东郊冷库"));
    }

    /** The contact's 跟进任务 tab opens on 待办任务 and, on a pick of 已完成任务, lists just the done task. */
    @Test
    public void contactTaskTabListsByStateAndReloadsOnAPick() throws Exception {
        CrmMainActivity main = CrmSupport.home(CrmSupport.openCrm("13900000326"));
        String customerId = CrmSupport.savedCustomer("北站冷库");
        String contactId = contact(customerId, "周经理");
        // One task is dated 2020 and the other 2099; the tab opens on 待办任务, so only the 2099 task
        // is listed at first.
        for (String[] t : new String[][] {{"签合同", "2020-01-01 09:00:00"}, {"送样品", "2099-01-01 09:00:00"}}) {
            Store.insert("crm.task", Map.of("crmCardInfoVO", Map.of("cardName", t[0], "planBegin", t[1], "planEnd", t[1]),
                    "crmCustContactTask", Map.of("customerId", customerId, "contactId", contactId), "memberId", CrmSupport.userId()));
        }
        CrmCusLianXiRenDetailActivity one = detail(CrmSupport.openEntry(main, "联系人", CrmCusLianXiRenListActivity.class), "周经理");
        ((NoScrollViewPager) one.findViewById(R.id.id_stickynavlayout_viewpager)).setCurrentItem(2);
        View tab = CrmSupport.page(one, CrmLianXiRenGenjinTaskListFramgent.class).getView();
        ListView rows = tab.findViewById(R.id.listview_genjin);
        CrmSupport.await(StartHomeSupport::answered);
        assertTrue(ModuleSupport.row(rows, "送样品") >= 0);
        assertEquals(-1, ModuleSupport.row(rows, "签合同"));
        // The tab's title opens a filter dialog.
        CrmSupport.click(tab.findViewById(R.id.text_task_name));
        // Row 2 of the filter list is 已完成任务.
        CrmSupport.clickRow(ShadowDialog.getLatestDialog().findViewById(R.id.listview_filter), 2);
        CrmSupport.await(StartHomeSupport::answered);
        assertTrue(ModuleSupport.row(rows, "签合同") >= 0);
        // Header rows are subtracted from the count, leaving exactly one task, the 2020 one.
        assertEquals(1, rows.getAdapter().getCount() - rows.getHeaderViewsCount());
    }

    /** A contact with an address, as the contact screen saves it: its detail shows the region's names, and 编辑 → 保存 keeps the address. */
    @Test
    public void contactAddressKeepsThroughAnEditAndShowsItsNames() throws Exception {
        CrmMainActivity main = CrmSupport.home(CrmSupport.openCrm("13900000327"));
        // The address holds region codes with empty cityName and districtName, so the names the
        // detail shows must come from the codes.
        Store.insert("crm.contact", Map.of("crmContact", Map.of("contactName", "郑经理", "customerId", CrmSupport.savedCustomer("西湖冷库")),
                "crmContactAddress", java.util.List.of(Map.of("province", "330000", "city", "330100", "district", "330106",
                        "street", "中山路100号", "cityName", "", "districtName", "")), "memberId", CrmSupport.userId()));
        CrmCusLianXiRenListActivity contacts = CrmSupport.openEntry(main, "联系人", CrmCusLianXiRenListActivity.class);
        CrmCusLianXiRenDetailActivity one = detail(contacts, "郑经理");
        // The address row reads the three region names followed by the street.
        assertTrue(ModuleSupport.row(addresses(one), "浙江省杭州市西湖区中山路100号") >= 0);
        CrmSupport.click(one.findViewById(R.id.Image_updata));
        NewContactsActivity edit = CrmSupport.next(one, NewContactsActivity.class);
        CrmSupport.click(edit.findViewById(R.id.right_text));
        CrmSupport.await(StartHomeSupport::answered);
        assertTrue(edit.isFinishing());
        // After a save without changes, the first address keeps its codes and street.
        Map<?, ?> kept = (Map<?, ?>) ((java.util.List<?>) Store.table("crm.contact").get(0).get("crmContactAddress")).get(0);
        assertEquals("330000", kept.get("province"));
        assertEquals("330106", kept.get("district"));
        assertEquals("中山路100号", kept.get("street"));
        // A fresh detail still shows the full address.
        assertTrue(ModuleSupport.row(addresses(detail(contacts, "郑经理")), "浙江省杭州市西湖区中山路100号") >= 0);
    }

    /** A contact saved through the form with no address: its detail's 地址 row reads no "null". */
    @Test
    public void contactSavedWithoutAnAddressShowsNoNull() throws Exception {
        CrmMainActivity main = CrmSupport.home(CrmSupport.openCrm("13900000328"));
        CrmSupport.savedCustomer("北郊冷库");
        CrmCusDetailActivity cust = CrmSupport.customerDetail(main);
        CrmSupport.click(CrmSupport.page(cust, CrmCusDetailInfoFramgent.class).getView().findViewById(R.id.addContact));
        NewContactsActivity add = CrmSupport.next(cust, NewContactsActivity.class);
        ((EditText) add.findViewById(R.id.cusName)).setText("冯经理");
        CrmSupport.click(add.findViewById(R.id.right_text));
        CrmSupport.await(add::isFinishing);
        ListView rows = addresses(detail(CrmSupport.openEntry(main, "联系人", CrmCusLianXiRenListActivity.class), "冯经理"));
        // Row 0 of the address list belongs to a contact saved with no address.
        String shown = ModuleSupport.text(rows.getAdapter().getView(0, null, rows));
        // The shown text is passed as the message, so a failure prints what was displayed.
        assertFalse(shown, shown.contains("null"));
    }

    /** 联系人 → a contact → 写跟进 → 跟进类型 拜访 → 提交: the contact's 跟进记录 shows the follow-up with 拜访. */
    @Test
    public void contactFollowupKeepsThePickedType() throws Exception {
        CrmMainActivity main = CrmSupport.home(CrmSupport.openCrm("13900000330"));
        contact(CrmSupport.savedCustomer("南站冷库"), "何经理");
        CrmCusLianXiRenListActivity contacts = CrmSupport.openEntry(main, "联系人", CrmCusLianXiRenListActivity.class);
        CrmCusLianXiRenDetailActivity one = detail(contacts, "何经理");
        // genjin_record opens the form for writing a follow-up.
        CrmSupport.click(one.findViewById(R.id.genjin_record));
        CreateCrmLianXiRenGenjinActivity form = CrmSupport.next(one, CreateCrmLianXiRenGenjinActivity.class);
        CrmSupport.click(form.findViewById(R.id.xiala_cus_type));
        // The type list is requested from the server, so the test waits for the answer before it
        // reads the dialog.
        CrmSupport.await(StartHomeSupport::answered);
        Dialog types = ShadowDialog.getLatestDialog();
        ((WheelView) types.findViewById(R.id.wheelview_data)).setSelection(1);
        CrmSupport.click(types.findViewById(R.id.save));
        ((EditText) form.findViewById(R.id.edit_genjin_title)).setText("上门送样");
        CrmSupport.click(form.findViewById(R.id.right_text));
        CrmSupport.await(form::isFinishing);
        ((NoScrollViewPager) one.findViewById(R.id.id_stickynavlayout_viewpager)).setCurrentItem(1);
        ListView rows = CrmSupport.page(one, CrmCusLianXiRenGenjinListFramgent.class).getView().findViewById(R.id.listview_genjin);
        CrmSupport.await(() -> ModuleSupport.row(rows, "上门送样") >= 0);
        // The follow-up's row must carry the picked type.
        assertTrue(ModuleSupport.text(rows.getAdapter().getView(ModuleSupport.row(rows, "上门送样"), null, rows)).contains("拜访"));
    }

    /** 联系人 → 批量 → 全选 → 发短信: the SMS screen opens to both contacts' numbers and nothing for the letter rows. */
    @Test
    public void batchSmsGoesToEveryTickedContact() throws Exception {
        CrmMainActivity main = CrmSupport.home(CrmSupport.openCrm("13900000331"));
        String customerId = CrmSupport.savedCustomer("北站冷库");
        // Two contacts of one customer, each with a phone number.
        for (String[] c : new String[][] {{"甲经理", "13811110001"}, {"乙经理", "13811110002"}}) {
            Store.insert("crm.contact", Map.of("crmContact", Map.of("contactName", c[0], "tel", c[1], "customerId", customerId), "memberId", CrmSupport.userId()));
        }
        CrmCusLianXiRenListActivity contacts = CrmSupport.openEntry(main, "联系人", CrmCusLianXiRenListActivity.class);
        View page = tab(contacts, 0);
        ListView rows = page.findViewById(R.id.listview);
        CrmSupport.await(() -> row(rows, "甲经理") >= 0 && row(rows, "乙经理") >= 0);
        // plpl turns on batch mode, in which 全选 and 发短信 are available.
        CrmSupport.click(contacts.findViewById(R.id.plpl));
        CrmSupport.click(contacts.findViewById(R.id.tv_select_all));
        CrmSupport.click(page.findViewById(R.id.sendmsg));
        Intent sms = shadowOf(contacts).getNextStartedActivity();
        // Other intents may have been started first, so they are skipped until the ACTION_SENDTO
        // intent appears.
        while (sms != null && !Intent.ACTION_SENDTO.equals(sms.getAction())) {
            sms = shadowOf(contacts).getNextStartedActivity();
        }
        assertNotNull("no SMS screen", sms);
        assertEquals("smsto", sms.getData().getScheme());
        // The numbers are joined by ';' in list order, and the letter rows add no entries.
        assertEquals("13811110001;13811110002", sms.getData().getSchemeSpecificPart());
    }

    /** The address list on the contact's 联系人信息 tab. */
    private static ListView addresses(CrmCusLianXiRenDetailActivity one) {
        // The address list lives on the 联系人信息 tab of the contact's detail.
        return CrmSupport.page(one, CrmCusLianXiRenDetailInfoFramgent.class).getView().findViewById(R.id.listview_addressinfo);
    }

    /** A contact of the customer as the contact screen saves it, in no class; returns its id. */
    private static String contact(String customerId, String name) {
        // Mirrors the shape of a contact saved by the form, with crmContact nested and memberId
        // set, and returns the new row's id as a String.
        return String.valueOf(Store.insert("crm.contact", Map.of("crmContact", Map.of("contactName", name, "customerId", customerId), "memberId", CrmSupport.userId())).get("id"));
    }

    /** Taps the contact's row in the 全部联系人 list and brings up its detail with its answers in. */
    private static CrmCusLianXiRenDetailActivity detail(CrmCusLianXiRenListActivity contacts, String name) throws InterruptedException {
        // Tab 0 is 全部联系人; the test waits for the row, taps it, then waits until the detail's
        // requests are answered.
        ListView rows = tab(contacts, 0).findViewById(R.id.listview);
        CrmSupport.await(() -> row(rows, name) >= 0);
        CrmSupport.clickRow(rows, row(rows, name));
        CrmCusLianXiRenDetailActivity one = CrmSupport.next(contacts, CrmCusLianXiRenDetailActivity.class);
        CrmSupport.await(StartHomeSupport::answered);
        return one;
    }

    /** Shows the class tab at a position; returns its page. */
    private static View tab(CrmCusLianXiRenListActivity contacts, int position) throws InterruptedException {
        // Selects the tab, then waits for the adapter's fragment at that position to have a view,
        // which it may not have right after selection.
        NoScrollViewPager pager = (NoScrollViewPager) contacts.findViewById(R.id.viewpager);
        pager.setCurrentItem(position);
        LinXinRenManagementPageAdapter pages = (LinXinRenManagementPageAdapter) pager.getAdapter();
        CrmSupport.await(() -> pages.getFragment(position).getView() != null);
        return pages.getFragment(position).getView();
    }

    /** In the class tab at a position, ticks 钱经理 in 批量 mode and taps the bottom's 复制 or 移动和复制. */
    private static ListView batch(CrmCusLianXiRenListActivity contacts, int position) throws InterruptedException {
        // Works only for the contact named in the code; it must be listed on that tab before batch
        // mode is turned on.
        View page = tab(contacts, position);
        ListView rows = page.findViewById(R.id.listview);
        CrmSupport.await(() -> ModuleSupport.row(rows, "钱经理") >= 0);
        CrmSupport.click(contacts.findViewById(R.id.plpl));
        CrmSupport.clickRow(rows, ModuleSupport.row(rows, "钱经理"));
        // bottomleft is the left button at the page's bottom, which shows in batch mode; the
        // callers use it for 复制 on tab 0 and 移动和复制 on tab 1.
        CrmSupport.click(page.findViewById(R.id.bottomleft));
        return rows;
    }

    /**
     * Returns the first position whose item has this contact name, or -1 when there is no match or
     * no adapter yet; items are cast to CrmContactModel, so it fits only contact lists.
     */
    private static int row(ListView rows, String name) {
        for (int i = 0; rows.getAdapter() != null && i < rows.getAdapter().getCount(); i++) {
            if (name.equals(((CrmContactModel) rows.getAdapter().getItem(i)).getContactName())) {
                return i;
            }
        }
        return -1;
    }
}
