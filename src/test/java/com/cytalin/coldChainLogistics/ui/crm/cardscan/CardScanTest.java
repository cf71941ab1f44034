/*
 * Tests the business-card path. A card's text is put in a system property for the camera stub to
 * read, a photo is taken, and the card-scan screen that opens offers new customer, contact and
 * lead forms prefilled from the card. The prefill arrives after a form opens, so tests wait on one
 * field before reading or saving, and each save is checked in the stub server's tables. Screens
 * started for a result, such as the organisation picker and the place picker, are built by hand,
 * and their results are passed back with receiveResult, because Robolectric does not start
 * activities on its own.
 */
package com.cytalin.coldChainLogistics.ui.crm.cardscan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.tools.ShareInfo;
import com.cytalin.coldChainLogistics.ui.addressbook.ContactPicking;
import com.cytalin.coldChainLogistics.ui.addressbook.Contacts_Activity;
import com.cytalin.coldChainLogistics.ui.assets.ModuleSupport;
import com.cytalin.coldChainLogistics.ui.crm.activity.CommonSelectActivity;
import com.cytalin.coldChainLogistics.ui.crm.cardscan.activity.CameraActivity;
import com.cytalin.coldChainLogistics.ui.crm.cardscan.activity.CardScanActivity;
import com.cytalin.coldChainLogistics.ui.crm.cardscan.activity.CardScanCreatContactsActivity;
import com.cytalin.coldChainLogistics.ui.crm.cardscan.activity.CardScanCreatCustomerActivity;
import com.cytalin.coldChainLogistics.ui.crm.cardscan.activity.CardScanCreatXianSuoActivity;
import com.cytalin.coldChainLogistics.ui.crm.cust.activity.CrmCustomerLocationSharpTuningActivity;
import com.cytalin.coldChainLogistics.ui.crm.xiansuo.LeadSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.Collections;
import java.util.Map;

import stubserver.Store;

@RunWith(RobolectricTestRunner.class)
public class CardScanTest {

    @After
    public void clearCard() {
        // Clearing these after each test keeps one test's card or location from reaching the next
        // test.
        System.clearProperty("stub.camera.card");
        System.clearProperty("stub.location.lat");
        System.clearProperty("stub.location.lng");
    }

    /** Photographs the card in front of the camera and returns the card-scan screen it opens. */
    private static CardScanActivity scan(String mobile) throws Exception {
        // Each KEY=value line is a card field; the tests expect COMPANY in cus_name or cusunit,
        // NAME in the name fields, MOBILE in the phone fields and TITLE in mtitle.
        System.setProperty("stub.camera.card", "NAME=李四\nCOMPANY=东方冷链\nTITLE=采购经理\nMOBILE=13600001111\nEMAIL=li@example.com");
        // An empty temporary file gives the camera screen a real path for its outputFilePath
        // extra.
        File out = File.createTempFile("card", ".jpg");
        CameraActivity camera = LeadSupport.screen(mobile, CameraActivity.class, "outputFilePath", out.getAbsolutePath(), "contentType", "general");
        LeadSupport.click(camera, R.id.take_photo_button);
        return LeadSupport.next(camera, CardScanActivity.class);
    }

    private static String text(Activity a, int id) {
        return ((EditText) a.findViewById(id)).getText().toString();
    }

    @Test
    public void scannedCardPrefillsANewCustomerThatIsSaved() throws Exception {
        CardScanActivity card = scan("13900000251");
        LeadSupport.click(card, R.id.linear_new_customer);
        CardScanCreatCustomerActivity form = LeadSupport.next(card, CardScanCreatCustomerActivity.class);
        // cus_name is filled last by the prefill as far as these tests rely, so once it shows the
        // company the other fields can be read.
        LeadSupport.await(() -> "东方冷链".equals(text(form, R.id.cus_name)));
        assertEquals("李四", text(form, R.id.newcontactName));
        assertEquals("13600001111", text(form, R.id.newcontactPhone));
        // The title bar's right button saves; waiting for the form to finish makes sure the save
        // has been answered before the store is read.
        LeadSupport.clickRight(form);
        LeadSupport.await(form::isFinishing);
        // The new customer is the first row of crm.customer, with its fields nested under
        // crmCustomer.
        Map<?, ?> cc = (Map<?, ?>) Store.table("crm.customer").get(0).get("crmCustomer");
        assertEquals("东方冷链", cc.get("customerName"));
    }

    /** A scanned card's new customer with a 参与人 picked: the saved customer has that participant. */
    @Test
    public void scannedCustomerIsSavedWithItsParticipant() throws Exception {
        CardScanActivity card = scan("13900000443");
        // A second member is signed up so that someone other than the signed-in member can be
        // picked as participant.
        String other = String.valueOf(stubserver.AccountRoutes.signUp("13900000444", "secret", "韩九").get("id"));
        // The company stored under corid is built from both member ids, and the organisation
        // picker lists its members as rows.
        ShareInfo.newInstance(RuntimeEnvironment.getApplication())
                .put("corid", ContactPicking.company("冷链科技", LeadSupport.userId(), other));
        LeadSupport.click(card, R.id.linear_new_customer);
        CardScanCreatCustomerActivity form = LeadSupport.next(card, CardScanCreatCustomerActivity.class);
        LeadSupport.await(() -> "东方冷链".equals(text(form, R.id.cus_name)));
        LeadSupport.click(form, R.id.join_user);
        tick(form, "韩九");
        LeadSupport.clickRight(form);
        LeadSupport.await(form::isFinishing);
        Map<?, ?> owner = (Map<?, ?>) Store.table("crm.customer").get(0).get("crmCustomerOwner");
        // The picked member's id is expected under crmCustomerOwner.participant, not in the
        // crmCustomer map.
        assertEquals(other, owner.get("participant"));
    }

    /** A scanned card's new customer, 定位 tapped on its address row: the address is saved with the place's coordinates. */
    @Test
    public void scannedCustomerAddressKeepsTheLocationPicked() throws Exception {
        CardScanActivity card = scan("13900018701");
        LeadSupport.click(card, R.id.linear_new_customer);
        CardScanCreatCustomerActivity form = LeadSupport.next(card, CardScanCreatCustomerActivity.class);
        LeadSupport.await(() -> "东方冷链".equals(text(form, R.id.cus_name)));
        // The coordinates are set only after the form has loaded and just before 定位 is tapped, so
        // the location stub reports them for this pick.
        System.setProperty("stub.location.lat", "30.27");
        System.setProperty("stub.location.lng", "120.15");
        // The location button is looked up inside the address_info row, so the button found is the
        // one on that row.
        form.findViewById(R.id.address_info).findViewById(R.id.location).performClick();
        // The intent the tap started is used twice: once to build the place screen, and again to
        // match the result back to the form.
        Intent toPlace = Shadows.shadowOf(form).getNextStartedActivity();
        CrmCustomerLocationSharpTuningActivity place = Robolectric.buildActivity(CrmCustomerLocationSharpTuningActivity.class, toPlace).setup().get();
        // Idling the main looper runs the place screen's posted work before its right button is
        // tapped.
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        LeadSupport.clickRight(place);
        Shadows.shadowOf(form).receiveResult(toPlace, Shadows.shadowOf(place).getResultCode(), Shadows.shadowOf(place).getResultIntent());
        LeadSupport.clickRight(form);
        LeadSupport.await(form::isFinishing);
        Map<String, Object> saved = Store.table("crm.address").get(0);
        // The coordinates are saved as strings with the same text as the properties, for example
        // "30.27".
        assertEquals("30.27", saved.get("lat"));
        assertEquals("120.15", saved.get("lng"));
    }

    /** Ticks the named member in the organisation picker that caller started last (known as its caller), confirms and hands the result back. */
    private static void tick(Activity caller, String name) throws InterruptedException {
        Intent asked = Shadows.shadowOf(caller).getNextStartedActivity();
        ActivityController<Contacts_Activity> c =
                Robolectric.buildActivity(Contacts_Activity.class, asked);
        // The caller is set before setup, so the picker already sees the form as its calling
        // activity while it is created.
        Shadows.shadowOf(c.get()).setCallingActivity(caller.getComponentName());
        Contacts_Activity picker = c.setup().get();
        // Tapping the checkbox in the named member's row ticks that member; the right button then
        // confirms the pick and sets the picker's result.
        ContactPicking.row(picker.findViewById(R.id.listView), name).findViewById(R.id.checkbox).performClick();
        picker.findViewById(R.id.right_text).performClick();
        Shadows.shadowOf(caller).receiveResult(asked, Shadows.shadowOf(picker).getResultCode(),
                Shadows.shadowOf(picker).getResultIntent());
    }

    @Test
    public void scannedCardPrefillsANewContact() throws Exception {
        CardScanActivity card = scan("13900000252");
        LeadSupport.click(card, R.id.linear_new_contact);
        CardScanCreatContactsActivity form = LeadSupport.next(card, CardScanCreatContactsActivity.class);
        LeadSupport.await(() -> "李四".equals(text(form, R.id.cusName)));
        assertEquals("13600001111", text(form, R.id.cusPhone));
        assertEquals("采购经理", text(form, R.id.mtitle));
    }

    @Test
    public void scannedCardPrefillsANewLeadThatIsSaved() throws Exception {
        CardScanActivity card = scan("13900000253");
        LeadSupport.click(card, R.id.linear_new_xiansuo);
        CardScanCreatXianSuoActivity form = LeadSupport.next(card, CardScanCreatXianSuoActivity.class);
        LeadSupport.await(() -> "李四".equals(text(form, R.id.cusName)));
        assertEquals("东方冷链", text(form, R.id.cusunit));
        LeadSupport.clickRight(form);
        LeadSupport.await(form::isFinishing);
        assertTrue(form.isFinishing());
        Map<?, ?> clue = (Map<?, ?>) Store.table("crm.lead").get(0).get("crmClue");
        assertEquals("13600001111", clue.get("tel"));
    }

    /** The card's lead form → 线索类型 picked: the lead is saved with that type. */
    @Test
    public void scannedLeadIsSavedWithTheTypePicked() throws Exception {
        CardScanActivity card = scan("13900000255");
        // The lead type is stored before the form opens, so the type picker lists it; its
        // generated id is then compared with the saved clueTypeId.
        Object type = Store.insert("crm.leadType", Collections.singletonMap("typeName", "展会线索")).get("id");
        LeadSupport.click(card, R.id.linear_new_xiansuo);
        CardScanCreatXianSuoActivity form = LeadSupport.next(card, CardScanCreatXianSuoActivity.class);
        LeadSupport.click(form, R.id.xiansuo_type);
        ModuleSupport.pick(form, CommonSelectActivity.class, R.id.listview, "展会线索");
        LeadSupport.clickRight(form);
        LeadSupport.await(form::isFinishing);
        assertEquals(type, ((Map<?, ?>) Store.table("crm.lead").get(0).get("crmClueTypeClue")).get("clueTypeId"));
    }

    @Test
    public void pictureWithoutACardIsNotHandedOn() throws Exception {
        // With an empty card text the camera finds no card, so a failure toast is expected and the
        // camera screen stays open.
        System.setProperty("stub.camera.card", "");
        File out = File.createTempFile("card", ".jpg");
        // No contentType extra is passed here, unlike in scan.
        CameraActivity camera = LeadSupport.screen("13900000254", CameraActivity.class, "outputFilePath", out.getAbsolutePath());
        LeadSupport.click(camera, R.id.take_photo_button);
        assertEquals("名片识别失败，请重新拍摄", LeadSupport.lastToast());
        assertTrue(!camera.isFinishing());
    }
}
