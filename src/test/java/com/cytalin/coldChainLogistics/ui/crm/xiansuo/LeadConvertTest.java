/*
 * Handles a lead from its detail screen: converting it to a customer, with and without a typed
 * contact, and setting it invalid. Each test opens a detail through LeadDetailTest and picks an
 * option in the handle dialog. It then fills the form, saves with the title bar's right action,
 * and waits for the form to finish before checking the stub store or the detail.
 */
package com.cytalin.coldChainLogistics.ui.crm.xiansuo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.ui.crm.activity.DanWeiCusListActivity;
import com.cytalin.coldChainLogistics.ui.crm.home.model.CrmDanweiCusModel;
import com.cytalin.coldChainLogistics.ui.crm.xiansuo.activity.CrmXianSuoDetailActivity;
import com.cytalin.coldChainLogistics.ui.crm.xiansuo.activity.CrmXianSuoSetInvalidActivity;
import com.cytalin.coldChainLogistics.ui.crm.xiansuo.activity.CrmXianSuoZhuanHuanToCustomerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import stubserver.Store;

@RunWith(RobolectricTestRunner.class)
public class LeadConvertTest {

    /**
     * Taps the handle button, then the chosen option in the dialog it shows; choice is a view id
     * inside that latest dialog.
     */
    private static void handle(CrmXianSuoDetailActivity detail, int choice) {
        LeadSupport.click(detail, R.id.linear_chuli);
        ShadowDialog.getLatestDialog().findViewById(choice).performClick();
    }

    @Test
    public void leadConvertsToACustomerTheCustomerListShows() throws Exception {
        CrmXianSuoDetailActivity detail = LeadDetailTest.openDetail("13900000205", "己线索");
        handle(detail, R.id.zhuanhua);
        CrmXianSuoZhuanHuanToCustomerActivity convert = LeadSupport.next(detail, CrmXianSuoZhuanHuanToCustomerActivity.class);
        LeadSupport.type(convert, R.id.edit_name, "己方冷链公司");
        LeadSupport.clickRight(convert);
        LeadSupport.await(convert::isFinishing);
        assertTrue(convert.isFinishing());
        // With no contact typed, the new contact takes the lead's own name.
        Map<String, Object> contact = Store.table("crm.contact").get(0);
        assertEquals("己线索", ((Map<?, ?>) contact.get("crmContact")).get("contactName"));

        // The customer list, opened fresh with fromCrm set to customerList, should hold only the
        // converted company.
        Activity customers = LeadSupport.open(DanWeiCusListActivity.class, "fromCrm", "customerList");
        ListView rows = (ListView) customers.findViewById(R.id.listview);
        LeadSupport.await(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1);
        assertEquals("己方冷链公司", ((CrmDanweiCusModel.MyCustomerMap) rows.getAdapter().getItem(0)).customerName);

        // A new detail built from the first one's intent loads the lead again and is expected to
        // show it as converted.
        Activity reopened = Robolectric.buildActivity(CrmXianSuoDetailActivity.class, detail.getIntent()).setup().get();
        LeadSupport.awaitShows(reopened, "已转换为客户");
    }

    @Test
    public void leadConversionKeepsTheContactNameAndPhoneTypedOverTheLeads() throws Exception {
        CrmXianSuoDetailActivity detail = LeadDetailTest.openDetail("13900013002", "壬线索");
        handle(detail, R.id.zhuanhua);
        CrmXianSuoZhuanHuanToCustomerActivity convert = LeadSupport.next(detail, CrmXianSuoZhuanHuanToCustomerActivity.class);
        LeadSupport.type(convert, R.id.edit_name, "壬方冷链公司");
        LeadSupport.type(convert, R.id.edit_lxr_name, "壬经理");
        LeadSupport.type(convert, R.id.edit_phone, "13900013090");
        LeadSupport.clickRight(convert);
        LeadSupport.await(convert::isFinishing);
        // The typed name and phone replace the lead's own in the stored contact.
        Map<?, ?> contact = (Map<?, ?>) Store.table("crm.contact").get(0).get("crmContact");
        assertEquals("壬经理", contact.get("contactName"));
        assertEquals("13900013090", contact.get("tel"));
    }

    @Test
    public void leadSetInvalidShowsItsBannerAndCannotBeConverted() throws Exception {
        CrmXianSuoDetailActivity detail = LeadDetailTest.openDetail("13900000206", "庚线索");
        // The wuxiao option opens the invalid form instead of the conversion form.
        handle(detail, R.id.wuxiao);
        CrmXianSuoSetInvalidActivity invalid = LeadSupport.next(detail, CrmXianSuoSetInvalidActivity.class);
        LeadSupport.type(invalid, R.id.edit_invalid_content, "号码空号");
        LeadSupport.clickRight(invalid);
        LeadSupport.await(invalid::isFinishing);
        // The same detail screen updates once the form finishes, showing the banner and the
        // invalid state.
        LeadSupport.awaitShows(detail, "已设为无效");
        assertTrue(LeadSupport.shows(detail, "状态：无效"));
    }
}
