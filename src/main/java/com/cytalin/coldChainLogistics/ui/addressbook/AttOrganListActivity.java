/*
 * Shows the organisation's departments as a selectable tree list. onCreate shows a loading dialog
 * and POSTs to the organ member tree endpoint. Both success and error go through contactSuccess,
 * which flattens the nested departments into treelist as Node entries linked by id and parent id,
 * then hands them to AddOrganListAdapter together with paramKey. The "确定" text in the title bar
 * only sets RESULT_OK before closing; the result intent carries no data.
 */
package com.cytalin.coldChainLogistics.ui.addressbook;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.app.InstantMessageApplication;
import com.cytalin.coldChainLogistics.base.BaseActivity;
import com.cytalin.coldChainLogistics.library.util.UIHelper;
import com.cytalin.coldChainLogistics.network.Request;
import com.cytalin.coldChainLogistics.ui.addressbook.entity.Children;
import com.cytalin.coldChainLogistics.ui.addressbook.response.OrganResponse;
import com.cytalin.coldChainLogistics.ui.addressbook.tree.bean.Node;
import com.cytalin.coldChainLogistics.ui.addressbook.tree.view.AddOrganListAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AttOrganListActivity extends BaseActivity {


    private ListView listview_select_organ;
    private String paramKey;
    private AddOrganListAdapter mAdapter;
    private List<Node> treelist = new ArrayList<Node>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.select_organ_list_activity);
        setImmergeState();
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (bundle != null) {
            // paramKey stays null when the intent has no "bundle" extra; it is only passed on to
            // the adapter.
            paramKey = bundle.getString("paramKey");
        }
        initView();
        setListener();

        UIHelper.showDialogForLoading(this, "加载中...", false);
        getcontact();
    }

    private void initView() {
        setActionBarTitle("组织");
        listview_select_organ = (ListView) findViewById(R.id.listview_select_organ);
    }

    private void setListener() {
        setLeftIcon(R.drawable.back, onclickListener);
        setRightText("确定", true, onclickListener);
    }

    /**
     * One listener serves both title-bar controls, told apart by view id. The back icon finishes
     * with the default result; the confirm text finishes with RESULT_OK.
     */
    private View.OnClickListener onclickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.left_icon:
                    finish();
                    break;
                case R.id.right_text:
                    setResult(RESULT_OK);
                    finish();
                    break;
                default:
                    break;
            }
        }
    };


    /**
     * 获取列表
     */
    private void getcontact() {
        // Only the base parameters from getParams_2 are sent; unlike the picker in
        // Contacts_Activity, no paramKey or paramValue is added to the request.
        Map<String, String> params = InstantMessageApplication.getInstance().getParams_2();
        Request<OrganResponse> request = new Request<OrganResponse>();
        request.loadDataPost("/api/organ/organMemberTree.json", OrganResponse.class,
                params, new Request.OnNetWorkListener<OrganResponse>() {
                    @Override
                    public void onSuccess(OrganResponse object) {
                        contactSuccess(object);
                    }

                    @Override
                    public void onError() {
                        // A network error goes down the same path with null, so the loading dialog
                        // is still dismissed.
                        contactSuccess(null);
                    }
                });
    }

    private void contactSuccess(OrganResponse object) {
        // A null or invalid response leaves the list as it was, which is empty on the first load,
        // and only hides the dialog.
        if (object != null && object.isVaild()) {
            initData(object);
            setadapter();
        }
        UIHelper.hideDialogForLoading();
    }

    private void setadapter() {
        try {
            // If construction throws, the exception is only printed and mAdapter keeps its
            // previous value before being set on the list.
            mAdapter = new AddOrganListAdapter(listview_select_organ, this, treelist, 10, paramKey);
        } catch (Exception e) {
            e.printStackTrace();
        }
        listview_select_organ.setAdapter(mAdapter);
    }


    private void initData(OrganResponse object) {
        // treelist is cleared first, so a repeated load replaces the nodes instead of appending
        // duplicates.
        treelist.clear();
        for (int i = 0; i < object.getResultList().size(); i++) {
            Children children = object.getResultList().get(i);
            if (children != null) {
                // A top-level department takes its own parentsId from the server as its parent,
                // which may be null; only nested departments get a parent id set here.
                String parentId = children.getParentsId();
                treechildren(children, parentId);
            }
        }
    }


    /**
     * Recursion is depth-first pre-order: each department is added before its sub-departments, and
     * each child takes the current department's id as its parent. For example, A with children B
     * and C gives [A, B, C], with B and C pointing to A's id. Null children are skipped. Only
     * departments become nodes; member lists are not read here.
     */
    private void treechildren(Children children, String pId) {
        List<Children> childrens = children.getChildrenList();
        Node node = new Node(children.getId(), pId, children);
        treelist.add(node);
        if (childrens != null) {
            for (int j = 0; j < childrens.size(); j++) {
                Children child = childrens.get(j);
                if (child != null) {
                    treechildren(child, children.getId());
                }
            }
        }
    }


}
