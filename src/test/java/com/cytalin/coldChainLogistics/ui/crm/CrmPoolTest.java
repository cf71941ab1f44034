package com.cytalin.coldChainLogistics.ui.crm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.widget.ListView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.library.customview.pulltorefresh.PullToRefreshListView;
import com.cytalin.coldChainLogistics.ui.crm.activity.CrmCusDetailActivity;
import com.cytalin.coldChainLogistics.ui.crm.custpool.activity.CrmCustPoolCustomerDetailActivity;
import com.cytalin.coldChainLogistics.ui.crm.custpool.activity.CustomerPoolMainActivity;
import com.cytalin.coldChainLogistics.ui.crm.home.activity.CrmMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import stubserver.Store;

@RunWith(RobolectricTestRunner.class)
public class CrmPoolTest {

    @Test
    public void customerMovedToPoolIsClaimedBack() throws Exception {
        CrmMainActivity main = CrmSupport.home(CrmSupport.openCrm("13900000601"));
        String id = CrmSupport.savedCustomer("东湖冷库");
        CrmCusDetailActivity detail = CrmSupport.customerDetail(main);
        CrmSupport.await(() -> CrmSupport.shows(detail, "东湖冷库"));
        CrmSupport.click(detail.findViewById(R.id.linear_more_option));
        Dialog more = ShadowDialog.getLatestDialog();
        CrmSupport.click(more.findViewById(R.id.zhuanrancuspool));
        Dialog pools = ShadowDialog.getLatestDialog();
        CrmSupport.click(pools.findViewById(R.id.save));
        CrmSupport.await(detail::isFinishing);
        assertEquals("已转到客户池", CrmSupport.toast());

        CustomerPoolMainActivity pool = CrmSupport.openEntry(main, "客户池", CustomerPoolMainActivity.class);
        ListView rows = ((PullToRefreshListView) pool.findViewById(R.id.listview_cust_pool)).getRefreshableView();
        CrmSupport.await(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > rows.getHeaderViewsCount());
        CrmSupport.clickRow(rows, rows.getHeaderViewsCount());
        CrmCustPoolCustomerDetailActivity pooled = CrmSupport.next(pool, CrmCustPoolCustomerDetailActivity.class);
        CrmSupport.click(pooled.findViewById(R.id.crm_custpool_lingqu));
        CrmSupport.await(pooled::isFinishing);

        Map<String, Object> c = Store.get("crm.customer", "id", id);
        assertNull(c.get("custPoolId"));
        assertEquals(CrmSupport.userId(), c.get("memberId"));
    }
}
