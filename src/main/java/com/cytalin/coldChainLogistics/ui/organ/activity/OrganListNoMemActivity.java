/*
 * Lets the user pick a department from a tree and hands the choice back to the calling activity.
 * onCreate reads organId and sends it with a GET to the member-organ tree endpoint. contactSuccess
 * chooses between the list and the placeholder image, initData flattens the departments
 * depth-first into treelist, and setadapter binds OrganListNoMemAdapter. Tapping any node finishes
 * with RESULT_OK and the extras newOrganId and newOrganName. Only department nodes are built;
 * members are never added.
 */
package com.cytalin.coldChainLogistics.ui.organ.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.app.InstantMessageApplication;
import com.cytalin.coldChainLogistics.base.BaseActivity;
import com.cytalin.coldChainLogistics.config.HttpConfig;
import com.cytalin.coldChainLogistics.library.util.UIHelper;
import com.cytalin.coldChainLogistics.network.Request;
import com.cytalin.coldChainLogistics.ui.addressbook.entity.Children;
import com.cytalin.coldChainLogistics.ui.addressbook.response.OrganResponse;
import com.cytalin.coldChainLogistics.ui.addressbook.tree.bean.Node;
import com.cytalin.coldChainLogistics.ui.addressbook.tree.bean.TreeListViewAdapter;
import com.cytalin.coldChainLogistics.ui.organ.adapter.OrganListNoMemAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 选择新部门
 */
public class OrganListNoMemActivity extends BaseActivity {


    private ListView listView;
    private OrganListNoMemAdapter mAdapter;

    /**
     * Filled once per activity instance, since the tree is fetched only from onCreate and initData
     * does not clear it.
     */
    private List<Node> treelist = new ArrayList<Node>();

    private String newOrganId;
    /**
     * Read from the "organId" intent extra and sent as the request's organId parameter.
     */
    private String organId;
    private ImageView image_view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.organ_list_no_mem_activity);
        setImmergeState();
        UIHelper.showDialogForLoading(this, "加载中...",
                false);
        setActionBarTitle(R.string.Organization);
        setLeftIcon(R.drawable.back,
                onclickListener);
        listView = (ListView) findViewById(R.id.ListView);
        image_view =  findViewById(R.id.image_view);
        organId = getIntent().getStringExtra("organId");
        newOrganId = getIntent().getStringExtra("newOrganId");
        getcontact();
    }

    private View.OnClickListener onclickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.left_icon:
                    finish();
                    break;
            }
        }
    };

    private void getcontact() {
        final Map<String, String> params = InstantMessageApplication.getInstance().getParams_2();
        // organId is added to the shared parameter map before the GET.
        params.put("organId",organId);
        new Request<OrganResponse>().loadDataGet(HttpConfig.FOR_MEM_ORGAN_LIST_TREE,
                OrganResponse.class, params,
                new Request.OnNetWorkListener<OrganResponse>() {
                    @Override
                    public void onSuccess(OrganResponse organResponse) {
                        contactSuccess(organResponse);
                    }

                    @Override
                    public void onError() {
                        contactSuccess(null);
                    }
                });

    }

    private void contactSuccess(OrganResponse organResponse) {
        // A failure and an empty valid result both show the placeholder image instead of the list;
        // an invalid response changes neither view. The loading dialog is hidden in every case.
        if (null == organResponse) {
            image_view.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        } else {
            if (organResponse.isVaild()) {
                if(organResponse.getResultList().size()>0){
                    image_view.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);
                }else{
                    image_view.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                }
                initData(organResponse);
                setadapter();
            }
        }
        UIHelper.hideDialogForLoading();
    }

    private void setadapter() {
        try {
            mAdapter = new OrganListNoMemAdapter(listView, OrganListNoMemActivity.this,
                    treelist, 10);
            mAdapter.setOnTreeNodeClickListener(new TreeListViewAdapter.OnTreeNodeClickListener() {

                @Override
                public void onClick(Node node, int position) {
                    // Every node comes from treechildren with a Children as data, so the cast
                    // holds; the node's id and the department name become the result extras that
                    // the caller reads in onActivityResult.
                    newOrganId = node.getId();
                    Children children = (Children) node.getData();
                    Intent it = new Intent();
                    it.putExtra("newOrganId",newOrganId);
                    it.putExtra("newOrganName",children.getOrganName());
                    setResult(Activity.RESULT_OK, it);
                    OrganListNoMemActivity.this.finish();
                }
            });

        } catch (Exception e) {// 捕获异常
            e.printStackTrace();
        }
        listView.setAdapter(mAdapter);
    }


    private void initData(OrganResponse organResponse) {
        // Root departments keep the server's parentsId; each child gets its parent's id from
        // treechildren.
        for (int i = 0; i < organResponse.getResultList().size(); i++) {
            Children children = organResponse.getResultList().get(i);
            if (children != null) {
                String parentId = children.getParentsId();
                treechildren(children, parentId);
            }
        }
    }

    private void treechildren(Children children, String parentId) {
        // Builds the list depth-first: a department, then each non-null sub-department in order,
        // e.g. a, b (under a), c (under b), d (under a).
        Node node = new Node(children.getId(), parentId, children);
        treelist.add(node);
        // 子部门列表遍历
        List<Children> childrens = children.getChildrenList();
        if (null != childrens) {
            for (int j = 0; j < childrens.size(); j++) {
                Children children1 = childrens.get(j);
                if (children1 != null) {
                    treechildren(children1, children.getId());
                }
            }
        }
    }
}
