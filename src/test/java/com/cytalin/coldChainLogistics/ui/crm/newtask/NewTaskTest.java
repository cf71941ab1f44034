/*
 * Covers the four follow-up task kinds started from the new-task screen (customer, contact, lead
 * and opportunity), plus a task submitted without times. newTask walks every form the same way: it
 * picks the record, enters the title, picks a type from a separate screen, picks both times and
 * submits. It then finds the saved task in crm.task by its card name. Each test first stores
 * whatever record its form needs, then checks the id or field saved in that kind's nested map.
 */
package com.cytalin.coldChainLogistics.ui.crm.newtask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.ui.crm.activity.CrmCusGenjinTypeListActivity;
import com.cytalin.coldChainLogistics.ui.crm.newtask.activity.CreateNewTaskContactGenjinTaskActivity;
import com.cytalin.coldChainLogistics.ui.crm.newtask.activity.CreateNewTaskCustomerGenjinTaskActivity;
import com.cytalin.coldChainLogistics.ui.crm.newtask.activity.CreateNewTaskShangJiGenjinTaskActivity;
import com.cytalin.coldChainLogistics.ui.crm.newtask.activity.CreateNewTaskXianSuoGenjinTaskActivity;
import com.cytalin.coldChainLogistics.ui.crm.newtask.activity.NewTaskActivity;
import com.cytalin.coldChainLogistics.ui.crm.xiansuo.LeadSupport;
import com.cytalin.coldChainLogistics.ui.welcome.StartHomeSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubserver.Store;

@RunWith(RobolectricTestRunner.class)
public class NewTaskTest {

    /** Opens the kind of task from the "new task" screen, picks the first record, names the task, picks the type 拜访 and submits it. */
    private static <T extends Activity> Map<String, Object> newTask(NewTaskActivity start, int entry, Class<T> cls, String name) throws Exception {
        // entry is the id of the row on the start screen that opens the wanted kind of form.
        LeadSupport.click(start, entry);
        T form = LeadSupport.next(start, cls);
        LeadSupport.click(form, R.id.use_car_location);
        // The tap sends a request, and the dialog it leads to exists only after the answer, so the
        // newest dialog is taken only after waiting.
        LeadSupport.await(() -> StartHomeSupport.answered());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_select_time_ok).performClick();
        LeadSupport.type(form, R.id.edit_genjin_title, name);
        LeadSupport.click(form, R.id.xiala_cus_type);
        CrmCusGenjinTypeListActivity types = LeadSupport.next(form, CrmCusGenjinTypeListActivity.class);
        ListView typeList = types.findViewById(R.id.listview_genjin_type);
        // Waiting for more than one row makes sure position 1 exists before it is clicked;
        // performItemClick is given a null view and id 1.
        LeadSupport.await(() -> typeList.getCount() > 1);
        typeList.performItemClick(null, 1, 1);
        LeadSupport.clickRight(types);
        // types.getIntent() is the intent the form started the type list with, so receiveResult
        // matches the result to the form's request.
        shadowOf(form).receiveResult(types.getIntent(), shadowOf(types).getResultCode(), shadowOf(types).getResultIntent());
        LeadSupport.pickDate(form, R.id.newtitleview_genjintask_starttime);
        LeadSupport.pickDate(form, R.id.newtitleview_genjintask_endtime);
        LeadSupport.clickRight(form);
        LeadSupport.await(form::isFinishing);
        assertTrue(form.isFinishing());
        // Tasks are matched by cardName inside crmCardInfoVO, and exactly one must match, so a
        // task saved twice fails here.
        List<Map<String, Object>> saved = Store.find("crm.task", t -> name.equals(((Map<?, ?>) t.get("crmCardInfoVO")).get("cardName")));
        assertEquals(1, saved.size());
        Map<?, ?> card = (Map<?, ?>) saved.get(0).get("crmCardInfoVO");
        // The saved planBegin and planEnd must be the very strings the time fields show.
        assertEquals(shown(form, R.id.newtitleview_genjintask_starttime), card.get("planBegin"));
        assertEquals(shown(form, R.id.newtitleview_genjintask_endtime), card.get("planEnd"));
        return saved.get(0);
    }

    /** What a picker field of the form shows. */
    private static String shown(Activity form, int field) {
        // A picker field shows its value in the discrption text view inside the field, not in the
        // field's own view.
        return ((TextView) form.findViewById(field).findViewById(R.id.discrption)).getText().toString();
    }

    private static NewTaskActivity start(String mobile) throws Exception {
        return LeadSupport.screen(mobile, NewTaskActivity.class);
    }

    @Test
    public void taskForACustomer() throws Exception {
        NewTaskActivity start = start("13900000231");
        // The customer is stored after sign-in and before the form opens, so it is the first
        // record the form picks; its id is then expected as the task's customerId.
        Object customer = LeadSupport.customer("任务客户", 31.2, 121.4).get("id");
        Map<String, Object> task = newTask(start, R.id.text_customer_getjin_task, CreateNewTaskCustomerGenjinTaskActivity.class, "客户回访");
        assertEquals(customer, ((Map<?, ?>) task.get("crmCustContactTask")).get("customerId"));
    }

    @Test
    public void taskForAContact() throws Exception {
        NewTaskActivity start = start("13900000232");
        Object customer = LeadSupport.customer("联系人客户", 31.2, 121.4).get("id");
        Map<String, Object> cc = new LinkedHashMap<>();
        cc.put("contactName", "赵经理");
        cc.put("customerId", customer);
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("crmContact", cc);
        c.put("memberId", LeadSupport.userId());
        // The contact belongs to the customer and the signed-in member; its generated id is
        // written back into the nested map, matching the way the store's rows are read.
        Object contactId = Store.insert("crm.contact", c).get("id");
        cc.put("id", contactId);
        Map<String, Object> task = newTask(start, R.id.text_contants_getjin_task, CreateNewTaskContactGenjinTaskActivity.class, "联系人拜访");
        assertEquals(contactId, ((Map<?, ?>) task.get("crmCustContactTask")).get("contactId"));
    }

    @Test
    public void taskForALead() throws Exception {
        NewTaskActivity start = start("13900000233");
        LeadSupport.customer("线索任务客户", 31.2, 121.4);
        Map<String, Object> task = newTask(start, R.id.text_xiansuo_genjin_task, CreateNewTaskXianSuoGenjinTaskActivity.class, "线索跟进任务");
        // Lead and opportunity tasks are both saved under crmClueTask, and both tests expect
        // followupType "2".
        assertEquals("2", ((Map<?, ?>) task.get("crmClueTask")).get("followupType"));
    }

    @Test
    public void taskForAnOpportunity() throws Exception {
        NewTaskActivity start = start("13900000234");
        LeadSupport.customer("商机任务客户", 31.2, 121.4);
        Map<String, Object> task = newTask(start, R.id.text_shangjis_genjin_task, CreateNewTaskShangJiGenjinTaskActivity.class, "商机跟进任务");
        assertEquals("2", ((Map<?, ?>) task.get("crmClueTask")).get("followupType"));
    }

    /** 新建任务 → 客户跟进任务 with no start or end time picked: submitting saves the task instead of crashing. */
    @Test
    public void taskWithoutTimesIsSaved() throws Exception {
        // Only the record and the title are filled in: no type and neither time is picked before
        // submitting.
        NewTaskActivity start = start("13900000236");
        LeadSupport.customer("无时间客户", 31.2, 121.4);
        LeadSupport.click(start, R.id.text_customer_getjin_task);
        CreateNewTaskCustomerGenjinTaskActivity form = LeadSupport.next(start, CreateNewTaskCustomerGenjinTaskActivity.class);
        LeadSupport.click(form, R.id.use_car_location);
        LeadSupport.await(() -> StartHomeSupport.answered());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_select_time_ok).performClick();
        LeadSupport.type(form, R.id.edit_genjin_title, "无时间任务");
        LeadSupport.clickRight(form);
        LeadSupport.await(form::isFinishing);
        // Exactly one task with this title is expected, even though its time fields were never
        // set.
        assertEquals(1, Store.find("crm.task", t -> "无时间任务".equals(((Map<?, ?>) t.get("crmCardInfoVO")).get("cardName"))).size());
    }
}
