/*
 * Exercises the company management screens in Robolectric against the stub server, one company per
 * test after setUp clears the server. The first test builds everything through the UI: it opens
 * the managed company and adds a department. It then edits the manager's own record to pick that
 * department and a position, and checks that the member moves into it. The second test seeds a
 * department and a second member straight into the store, then renames the company, deletes the
 * department and removes the member. Screens that return a result are driven by hand: the started
 * activity is built from its intent and awaited until it finishes, then receiveResult on the
 * parent makes the parent reload.
 */
package com.cytalin.coldChainLogistics.ui.organ;

import static com.cytalin.coldChainLogistics.ui.organ.CreateOrganTest.await;
import static com.cytalin.coldChainLogistics.ui.organ.CreateOrganTest.company;
import static com.cytalin.coldChainLogistics.ui.organ.CreateOrganTest.label;
import static com.cytalin.coldChainLogistics.ui.organ.CreateOrganTest.logIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.library.customview.pulltorefresh.PullToRefreshListView;
import com.cytalin.coldChainLogistics.ui.organ.activity.CreateChildOrganActivity;
import com.cytalin.coldChainLogistics.ui.organ.activity.EditMemInfoActivity;
import com.cytalin.coldChainLogistics.ui.organ.activity.EditOrganInfoActivity;
import com.cytalin.coldChainLogistics.ui.organ.activity.ManageOrganInfoActivity;
import com.cytalin.coldChainLogistics.ui.organ.activity.OrganListNoMemActivity;
import com.cytalin.coldChainLogistics.ui.organ.activity.OrganManagementActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.Map;

import stubserver.StubServer;

/** The manager of a company adds a department and moves a member into it with a new position. */
@RunWith(RobolectricTestRunner.class)
public class ManageOrganTest {

    @Before
    public void setUp() {
        // Each test makes its own accounts and company, so only server state needs clearing here.
        StubServer.reset();
    }

    @Test
    public void addDepartmentThenMoveMemberIntoIt() throws Exception {
        Map<String, Object> me = logIn("13800000011", "赵管");
        company(me, "冷链科技", "0");
        OrganManagementActivity manage = Robolectric.buildActivity(OrganManagementActivity.class).setup().get();
        // The management list is pull-to-refresh, so data rows start after its header views; the
        // wait needs more rows than headers plus footers.
        ListView managed = ((PullToRefreshListView) manage.findViewById(R.id.listview)).getRefreshableView();
        int first = managed.getHeaderViewsCount();
        await(() -> managed.getAdapter().getCount() > first + managed.getFooterViewsCount());
        // Clicking by adapter position with a null view is enough to start the company screen.
        managed.performItemClick(null, first, 0);
        ManageOrganInfoActivity organ = Robolectric.buildActivity(ManageOrganInfoActivity.class,
                shadowOf(manage).getNextStartedActivity()).setup().get();
        TextView name = organ.findViewById(R.id.tv_organ_name);
        await(() -> "冷链科技".equals(name.getText().toString()));

        // add a department under the company
        organ.findViewById(R.id.tv_add_child_organ).performClick();
        // Adding a department starts the child screen for a result and passes the parent company's
        // name as an extra.
        ShadowActivity.IntentForResult toChild = shadowOf(organ).getNextStartedActivityForResult();
        assertEquals("冷链科技", toChild.intent.getStringExtra("parentOrganName"));
        CreateChildOrganActivity child = Robolectric.buildActivity(CreateChildOrganActivity.class, toChild.intent).setup().get();
        ((EditText) child.findViewById(R.id.edit_organ_name)).setText("研发部");
        child.findViewById(R.id.tv_create_childorgan).performClick();
        // Creating the department finishes the child screen; only then is RESULT_OK fed back so
        // the company screen reloads its department list.
        await(child::isFinishing);
        shadowOf(organ).receiveResult(toChild.intent, Activity.RESULT_OK, null);
        ListView children = organ.findViewById(R.id.listview_organ_child);
        await(() -> children.getAdapter().getCount() == 1);
        assertEquals("研发部", text(children, 0, R.id.tv_organ_name));
        // A newly created department starts with zero members.
        assertEquals("0人", text(children, 0, R.id.tv_organ_child_mem_count));

        // edit the manager: pick the new department and a position
        ListView mems = organ.findViewById(R.id.listview_organ_mems);
        // Row 0 of the member list is the manager, the only member so far, and its manage icon
        // opens the member editor for a result.
        mems.getAdapter().getView(0, null, mems).findViewById(R.id.iv_manage_mem).performClick();
        ShadowActivity.IntentForResult toEdit = shadowOf(organ).getNextStartedActivityForResult();
        EditMemInfoActivity edit = Robolectric.buildActivity(EditMemInfoActivity.class, toEdit.intent).setup().get();
        TextView phone = edit.findViewById(R.id.tv_mem_phone);
        // Waits until the editor has loaded the manager's phone number before changing anything.
        await(() -> "13800000011".equals(phone.getText().toString()));
        edit.findViewById(R.id.linear_edit_mem).performClick();
        ShadowActivity.IntentForResult toPick = shadowOf(edit).getNextStartedActivityForResult();
        // The picker lists the company tree without members, so the two rows awaited are the
        // company and the new department.
        OrganListNoMemActivity pick = Robolectric.buildActivity(OrganListNoMemActivity.class, toPick.intent).setup().get();
        ListView tree = pick.findViewById(R.id.ListView);
        await(() -> tree.getAdapter() != null && tree.getAdapter().getCount() == 2);
        assertEquals("研发部", label(tree, 1));
        // Choosing row 1 finishes the picker at once, so its result code and intent are handed
        // straight back to the editor, which then shows the chosen department.
        tree.performItemClick(null, 1, 1);
        assertTrue(pick.isFinishing());
        shadowOf(edit).receiveResult(toPick.intent, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
        assertEquals("研发部", ((TextView) edit.findViewById(R.id.edit_mem_organ)).getText().toString());
        ((EditText) edit.findViewById(R.id.edit_mem_position)).setText("经理");
        // Saving finishes the editor, and RESULT_OK is then sent to the company screen so it
        // reloads.
        edit.findViewById(R.id.right_text).performClick();
        await(edit::isFinishing);

        // the company's tree now shows the member inside the department, with the position
        shadowOf(organ).receiveResult(toEdit.intent, Activity.RESULT_OK, null);
        // After the reload the manager no longer sits directly under the company, and the
        // department's count rises to one.
        await(() -> mems.getAdapter().getCount() == 0);
        await(() -> "1人".equals(text(children, 0, R.id.tv_organ_child_mem_count)));
        // Opening the department shows its own member list, which should now hold the manager.
        children.performItemClick(null, 0, 0);
        ManageOrganInfoActivity dept = Robolectric.buildActivity(ManageOrganInfoActivity.class,
                shadowOf(organ).getNextStartedActivity()).setup().get();
        ListView deptMems = dept.findViewById(R.id.listview_organ_mems);
        await(() -> deptMems.getAdapter().getCount() == 1);
        assertEquals("赵管", text(deptMems, 0, R.id.tv_mem_name));
    }

    @Test
    public void renameCompanyDeleteDepartmentAndRemoveMember() throws Exception {
        Map<String, Object> me = logIn("13800000012", "林管");
        String organId = company(me, "冷链科技", "0");
        // Seeds a department whose parent and root are both the company, so it appears as a direct
        // child.
        Map<String, Object> d = new java.util.LinkedHashMap<>();
        d.put("organName", "销售部");
        d.put("parentId", organId);
        d.put("rootId", organId);
        stubserver.Store.insert("organ_dept", d);
        Map<String, Object> om = new java.util.LinkedHashMap<>();
        // A second account is signed up through the stub account routes and linked to the company
        // with the company itself as its dept, so the member list shows two people.
        om.put("userId", String.valueOf(stubserver.AccountRoutes.signUp("13800000013", "secret", "何员").get("id")));
        om.put("organId", organId);
        om.put("deptId", organId);
        stubserver.Store.insert("organ_member", om);
        // The company screen is built directly with the company id as the parentId extra, skipping
        // the management list.
        ManageOrganInfoActivity organ = Robolectric.buildActivity(ManageOrganInfoActivity.class,
                new Intent().putExtra("parentId", organId)).setup().get();
        ListView mems = organ.findViewById(R.id.listview_organ_mems);
        await(() -> mems.getAdapter().getCount() == 2);

        // rename the company in its settings
        organ.findViewById(R.id.tv_organ_setting).performClick();
        ShadowActivity.IntentForResult toSet = shadowOf(organ).getNextStartedActivityForResult();
        EditOrganInfoActivity set = Robolectric.buildActivity(EditOrganInfoActivity.class, toSet.intent).setup().get();
        EditText name = set.findViewById(R.id.edit_organ_name);
        assertEquals("冷链科技", name.getText().toString());
        // An empty name must be rejected with a toast while the screen stays open; only then is
        // the real rename saved.
        name.setText("");
        set.findViewById(R.id.right_text).performClick();
        await(() -> "请输入部门名称".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        name.setText("冷链集团");
        set.findViewById(R.id.right_text).performClick();
        await(set::isFinishing);
        // RESULT_OK makes the company screen reload, so its title shows the new name.
        shadowOf(organ).receiveResult(toSet.intent, Activity.RESULT_OK, null);
        TextView title = organ.findViewById(R.id.tv_organ_name);
        await(() -> "冷链集团".equals(title.getText().toString()));

        // delete the department from its own settings
        ListView children = organ.findViewById(R.id.listview_organ_child);
        children.performItemClick(null, 0, 0);
        ManageOrganInfoActivity dept = Robolectric.buildActivity(ManageOrganInfoActivity.class,
                shadowOf(organ).getNextStartedActivity()).setup().get();
        TextView deptName = dept.findViewById(R.id.tv_organ_name);
        await(() -> "销售部".equals(deptName.getText().toString()));
        dept.findViewById(R.id.tv_organ_setting).performClick();
        EditOrganInfoActivity delete = Robolectric.buildActivity(EditOrganInfoActivity.class,
                shadowOf(dept).getNextStartedActivityForResult().intent).setup().get();
        // The department's settings show its parent's new name, confirming the rename reached the
        // store.
        assertEquals("冷链集团", ((TextView) delete.findViewById(R.id.tv_organ_parent)).getText().toString());
        delete.findViewById(R.id.tv_del_organ).performClick();
        await(delete::isFinishing);

        // remove the other member from the company
        mems.getAdapter().getView(1, null, mems).findViewById(R.id.iv_manage_mem_del).performClick();
        await(() -> mems.getAdapter().getCount() == 1);
        assertEquals("林管", text(mems, 0, R.id.tv_mem_name));
        // Sending a result to the company screen triggers its reload, after which the deleted
        // department is gone from the child list.
        shadowOf(organ).receiveResult(toSet.intent, Activity.RESULT_OK, null);
        await(() -> children.getAdapter().getCount() == 0);
    }

    /**
     * Builds a row view through the adapter and reads one text field; position counts adapter
     * rows, so callers on lists with header views must add the header count.
     */
    static String text(ListView list, int position, int id) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }
}
