/*
 * Follows a follow-up task from a customer's detail, through the task form and back to that
 * detail's task page. The customer is stored before the detail is opened, so the customer list has
 * a row to tap. The task is saved with both times picked, and the test then waits on the task list
 * page until a task row appears and checks its title.
 */
package com.cytalin.coldChainLogistics.ui.crm;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.ListView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.ui.crm.activity.CreateCrmCusGenjinTaskActivity;
import com.cytalin.coldChainLogistics.ui.crm.activity.CrmCusDetailActivity;
import com.cytalin.coldChainLogistics.ui.crm.fragment.CrmCusGenjinTaskListFramgent;
import com.cytalin.coldChainLogistics.ui.crm.home.activity.CrmMainActivity;
import com.cytalin.coldChainLogistics.ui.crm.response.CrmCusGenjinTaskListResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CrmTaskTest {

    @Test
    public void followupTaskShowsInCustomerTasks() throws Exception {
        CrmMainActivity main = CrmSupport.home(CrmSupport.openCrm("13900000501"));
        // Stored after signing in, because savedCustomer makes the signed-in member its owner.
        CrmSupport.savedCustomer("南站冷库");
        CrmCusDetailActivity detail = CrmSupport.customerDetail(main);
        CrmSupport.click(detail.findViewById(R.id.linear_creat_task));
        CreateCrmCusGenjinTaskActivity task = CrmSupport.next(detail, CreateCrmCusGenjinTaskActivity.class);
        ((EditText) task.findViewById(R.id.edit_genjin_title)).setText("回访报价");
        ((EditText) task.findViewById(R.id.edit_genjin_content)).setText("带报价单上门");
        CrmSupport.saveTaskNow(task);

        ListView rows = (ListView) CrmSupport.page(detail, CrmCusGenjinTaskListFramgent.class).getView().findViewById(R.id.listview_genjin);
        // The adapter's count includes header rows, so a task is present only once the count
        // passes the header count; the first task sits at that index.
        CrmSupport.await(() -> rows.getAdapter().getCount() > rows.getHeaderViewsCount());
        Object row = rows.getAdapter().getItem(rows.getHeaderViewsCount());
        assertEquals("回访报价", ((CrmCusGenjinTaskListResponse.TaskInfoList) row).cardName);
    }
}
