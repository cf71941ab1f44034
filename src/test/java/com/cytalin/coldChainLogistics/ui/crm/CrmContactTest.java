package com.cytalin.coldChainLogistics.ui.crm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.ListView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.ui.crm.activity.CrmCusDetailActivity;
import com.cytalin.coldChainLogistics.ui.crm.activity.CrmCusLianXiRenDetailActivity;
import com.cytalin.coldChainLogistics.ui.crm.activity.CrmCusLianXiRenListActivity;
import com.cytalin.coldChainLogistics.ui.crm.activity.NewContactsActivity;
import com.cytalin.coldChainLogistics.ui.crm.fragment.CrmCusDetailInfoFramgent;
import com.cytalin.coldChainLogistics.ui.crm.home.activity.CrmMainActivity;
import com.cytalin.coldChainLogistics.ui.crm.model.CrmContactModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import stubserver.Store;

@RunWith(RobolectricTestRunner.class)
public class CrmContactTest {

    @Test
    public void contactAddedToCustomerShowsInItsDetailAndContactList() throws Exception {
        CrmMainActivity main = CrmSupport.home(CrmSupport.openCrm("13900000301"));
        String customerId = CrmSupport.savedCustomer("西郊冷库");
        CrmCusDetailActivity detail = CrmSupport.customerDetail(main);
        CrmCusDetailInfoFramgent info = CrmSupport.page(detail, CrmCusDetailInfoFramgent.class);
        CrmSupport.click(info.getView().findViewById(R.id.addContact));
        NewContactsActivity add = CrmSupport.next(detail, NewContactsActivity.class);
        ((EditText) add.findViewById(R.id.cusName)).setText("王经理");
        ((EditText) add.findViewById(R.id.cusPhone)).setText("13811112222");
        CrmSupport.click(add.findViewById(R.id.right_text));
        CrmSupport.await(add::isFinishing);
        assertEquals("添加成功", CrmSupport.toast());

        Map<String, Object> saved = Store.table("crm.contact").get(0);
        assertEquals(CrmSupport.userId(), saved.get("memberId"));
        CrmSupport.await(() -> CrmSupport.texts(info.getView(), "王经理").size() > 0);
        assertTrue(CrmSupport.texts(info.getView(), "王经理").size() > 0);
        assertEquals(customerId, String.valueOf(((Map<?, ?>) saved.get("crmContact")).get("customerId")));

        CrmCusLianXiRenListActivity contacts = CrmSupport.openEntry(main, "联系人", CrmCusLianXiRenListActivity.class);
        ListView rows = (ListView) contacts.findViewById(R.id.listview);
        CrmSupport.await(() -> row(rows, "王经理") >= 0);
        CrmSupport.clickRow(rows, row(rows, "王经理"));
        CrmCusLianXiRenDetailActivity one = CrmSupport.next(contacts, CrmCusLianXiRenDetailActivity.class);
        CrmSupport.await(() -> CrmSupport.shows(one, "客户：西郊冷库"));
        assertTrue(CrmSupport.shows(one, "王经理"));
    }

    private static int row(ListView rows, String name) {
        for (int i = 0; rows.getAdapter() != null && i < rows.getAdapter().getCount(); i++) {
            if (name.equals(((CrmContactModel) rows.getAdapter().getItem(i)).getContactName())) {
                return i;
            }
        }
        return -1;
    }
}
