/*
 * Shows the user's department tree with its members, a name search over those members, and an
 * empty-state prompt for joining or creating a department. Each onResume posts to the member-tree
 * endpoint. contactSuccess switches between the tree and the prompt panels, initData flattens the
 * response into treelist (a department, its members, then its sub-departments) and childrenlist,
 * and setadapter binds a fresh OrganListAdapter. Typing in the query box swaps the tree for
 * search_listview, which search fills from childrenlist. The adapter calls back send with a
 * department id; send walks the stored response to gather every member under that department, so
 * it relies on a response having loaded first.
 */
package com.cytalin.coldChainLogistics.ui.organ.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.app.InstantMessageApplication;
import com.cytalin.coldChainLogistics.base.BaseActivity;
import com.cytalin.coldChainLogistics.base.utils.DisplayUtil;
import com.cytalin.coldChainLogistics.base.utils.StringUtils;
import com.cytalin.coldChainLogistics.library.util.UIHelper;
import com.cytalin.coldChainLogistics.network.Request;
import com.cytalin.coldChainLogistics.tools.FunctionItem;
import com.cytalin.coldChainLogistics.ui.addressbook.entity.Children;
import com.cytalin.coldChainLogistics.ui.addressbook.entity.Memberlist;
import com.cytalin.coldChainLogistics.ui.addressbook.response.OrganResponse;
import com.cytalin.coldChainLogistics.ui.addressbook.tree.bean.Node;
import com.cytalin.coldChainLogistics.ui.addressbook.tree.bean.TreeListViewAdapter;
import com.cytalin.coldChainLogistics.ui.organ.adapter.OrganListAdapter;
import com.cytalin.coldChainLogistics.ui.organ.adapter.OrganManageSearchMemAdapter;
import com.cytalin.easemob.chatuidemo.activity.UserProfileActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 部门管理界面
 */
public class OrganListActivity extends BaseActivity implements OrganListAdapter.OnGroupSendListener {


    private ListView listView;
    private OrganListAdapter mAdapter;

    /**
     * Flat, ordered node list the tree adapter is built from; initData rebuilds it from scratch on
     * each load.
     */
    private List<Node> treelist = new ArrayList<Node>();

    /**
     * Last valid response, kept so send can walk the department hierarchy again without a new
     * request.
     */
    private OrganResponse response;

    private EditText query;

    /**
     * Every member of every department in load order, used only as the search source; a member
     * listed in two departments appears twice.
     */
    private List<Memberlist> childrenlist = new ArrayList<Memberlist>();
    /**
     * Filled by send with the members of the chosen department and all of its sub-departments.
     */
    private List<Memberlist> Memberlist = new ArrayList<Memberlist>();//选中部门下的所有人员

    private ListView search_listview;
    /**
     * Read from the "sumCount" intent extra, defaulting to 0; a positive count shows the unread
     * marker and the badge on the approval-list item.
     */
    private int sumCount;//未读
    private OrganManageSearchMemAdapter search_Adapter;
    private LinearLayout linear;
    private RelativeLayout relat;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.organ_list_activity);
        setImmergeState();
        sumCount = getIntent().getIntExtra("sumCount", 0);
        // The loading dialog is hidden in contactSuccess, which runs on success and on error
        // alike.
        UIHelper.showDialogForLoading(this, "加载中...",
                false);
        setActionBarTitle(R.string.Organization);
        setLeftIcon(R.drawable.back,
                onclickListener);
        setRightIcon(R.drawable.organization_ico_person,
                onclickListener);
        ImageView iv_unread = (ImageView) findViewById(R.id.iv_unread);
        if (sumCount > 0) {
            iv_unread.setVisibility(View.VISIBLE);
        } else {
            iv_unread.setVisibility(View.GONE);
        }
        TextView text_later = findViewById(R.id.text_later);
        TextView text_creat = findViewById(R.id.text_creat);
        TextView text_join = findViewById(R.id.text_join);
        // Empty-state panel; its buttons either dismiss it or open the join and create screens.
        relat = findViewById(R.id.relat);
        text_later.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                relat.setVisibility(View.GONE);
            }
        });
        text_join.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(OrganListActivity.this, NewInvitationAddActivity.class);
                startActivity(intent);
            }
        });
        text_creat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(OrganListActivity.this, NewCreateOrganActivity.class);
                startActivity(intent);
            }
        });
        listView = (ListView) findViewById(R.id.ListView);
        query = findViewById(R.id.query);
        ImageView image_view = findViewById(R.id.image_view);
        linear = findViewById(R.id.linear);
        search_listview = findViewById(R.id.search_listview);
        search_Adapter = new OrganManageSearchMemAdapter(this);
        query.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence text, int start,
                                      int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence text,
                                          int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Any text hides the tree and shows the result list; clearing the box switches
                // back.
                if (editable.length() > 0) {
                    search_listview.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                } else {
                    search_listview.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);
                }
                // Results are rebuilt on each change, so earlier matches never linger; with an
                // empty query every named member matches, but the result list is hidden.
                search_Adapter.clear();
                search_listview.setAdapter(search_Adapter);
                search_Adapter.addData(search(query.getText().toString(), childrenlist));
            }
        });
        search_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Search nodes always carry a Memberlist as data (see search), so this cast holds.
                Node node = (Node) parent.getAdapter().getItem(position);
                Memberlist mem = (Memberlist) node.getData();
                startActivity(new Intent(OrganListActivity.this, UserProfileActivity.class).putExtra("keyid", mem.getMemberId()));
            }
        });
        // Sizes the empty-state image to a square half the screen width, e.g. 540×540 on a
        // 1080-pixel-wide display.
        int width = DisplayUtil.widthPixels / 2;
        ViewGroup.LayoutParams para = image_view.getLayoutParams();
        para.height = width;
        para.width = width;
        image_view.setLayoutParams(para);
        image_view.setBackgroundResource(R.drawable.organ_nodata);
        initOptionData();
    }

    private View.OnClickListener onclickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.left_icon:
                    finish();
                    break;
                case R.id.right_icon:
                    startActivity(new Intent(OrganListActivity.this, OrganManagementActivity.class));
                    break;
            }
        }
    };

    //按姓名搜索联系人
    private List<Node> search(final String s, List<Memberlist> list) {
        List<Node> relist = new ArrayList<>();

        // Pattern.quote turns the query into a literal, so characters like "." or "*" match only
        // themselves; find() makes this a case-sensitive substring test, e.g. "明" matches "李明".
        Pattern pattern = Pattern.compile(Pattern.quote(s));
        for (Memberlist mem : list) {
            String name = mem.getRealName();

            // Members without a real name can never match and are skipped.
            if (StringUtils.isEmpty(name))
                continue;
            Matcher typeMatc = pattern.matcher(name);

            if (typeMatc.find()) {
                // Result nodes get no id or parent because the result list is flat.
                Node temNode = new Node(null, null, mem);
                relist.add(temNode);
            }
        }
        return relist;
    }


    private void getcontact() {
        // Posts the shared request parameters to the member-tree endpoint; both outcomes go to
        // contactSuccess, with null standing for a failed request.
        final Map<String, String> params = InstantMessageApplication.getInstance().getParams_2();
        new Request<OrganResponse>().loadDataPost("/api/organ/organMemberTree.json",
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
        // A failed request shows the empty-state prompt, while a response that is not valid leaves
        // the panels and the existing adapter as they are.
        if (null == organResponse) {
            relat.setVisibility(View.VISIBLE);
            linear.setVisibility(View.GONE);
        } else {
            if (organResponse.isVaild()) {
                // A valid response with no root departments still goes through initData and
                // setadapter, which replaces the old tree with an empty one.
                if (organResponse.getResultList().size() > 0) {
                    relat.setVisibility(View.GONE);
                    linear.setVisibility(View.VISIBLE);
                } else {
                    relat.setVisibility(View.VISIBLE);
                    linear.setVisibility(View.GONE);
                }
                initData(organResponse);
                setadapter();
            }
        }
        UIHelper.hideDialogForLoading();
    }

    private void setadapter() {
        try {
            // A new adapter is created on every load, so both listeners are attached again each
            // time.
            mAdapter = new OrganListAdapter(listView, OrganListActivity.this,
                    treelist, 10);
            mAdapter.setOnGroupSendListener(OrganListActivity.this);
            mAdapter.setOnTreeNodeClickListener(new TreeListViewAdapter.OnTreeNodeClickListener() {

                @Override
                public void onClick(Node node, int position) {
                    // Only leaf nodes that hold a Memberlist with a non-empty member id open the
                    // profile screen; other nodes do nothing here.
                    if (node.isLeaf()) {
                        if (node.getData() instanceof Memberlist) {
                            Memberlist mem = (Memberlist) node.getData();
                            if (!StringUtils.isEmpty(mem.getMemberId())) {
                                startActivity(new Intent(OrganListActivity.this, UserProfileActivity.class).putExtra("keyid", mem.getMemberId()));
                            }

                        }
                    }
                }
            });

        } catch (Exception e) {// 捕获异常
            e.printStackTrace();
        }
        listView.setAdapter(mAdapter);
    }


    private void initData(OrganResponse organResponse) {
        // Clearing both lists first matters because onResume reloads on every return to this
        // screen; without it, nodes and search entries would pile up.
        treelist.clear();
        childrenlist.clear();
        response = organResponse;
        // Root departments keep the parentsId the server sent; deeper levels get their parent's id
        // from treechildren.
        for (int i = 0; i < organResponse.getResultList().size(); i++) {
            Children children = organResponse.getResultList().get(i);
            if (children != null) {
                String parentId = children.getParentsId();
                treechildren(children, parentId);
            }
        }
    }

    private void treememberlist(List<Memberlist> list, String parentId) {
        for (int i = 0; i < list.size(); i++) {
            Memberlist mem = list.get(i);
            // Every member node shares the id "-1" and hangs under the department id passed in.
            Node node = new Node("-1", parentId, mem);
            treelist.add(node);
        }

    }

    private void treechildren(Children children, String parentId) {
        // Adds the department node, then its members, then recurses into sub-departments, so
        // members come before sub-departments. For department a with member m1 and sub-department
        // b holding m2, treelist gets a, m1 (-1 under a), b (under a), m2 (-1 under b).
        Node node = new Node(children.getId(), parentId, children);
        treelist.add(node);
        if (null != children.getMemberList()) {
            childrenlist.addAll(children.getMemberList());
        }
        /**
         * 部门人员排列顺序按照 人员在前部门在后的顺序
         */
        //遍历人员列表
        List<Memberlist> memList1 = children.getMemberList();

        if (null != memList1) {
            treememberlist(memList1, children.getId());
        }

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

    @Override
    public void send(String id) {
        // Cleared first so the list reflects only the latest department; response must already be
        // set by initData, otherwise this dereferences null.
        Memberlist.clear();
        for (int i = 0; i < response.getResultList().size(); i++) {
            Children children = response.getResultList().get(i);
            getlist2(children, id);
        }
    }

    /**
     * 遍历有没有选中的id
     *
     * @param children
     * @param id 选中的id
     */
    private void getlist2(Children children, String id) {
        // On a match, getlist collects the whole subtree and the search stops descending there; a
        // matching department anywhere under the roots is collected.
        if (id.equals(children.getId())) {
            getlist(children);
        } else {
            // 子部门列表遍历
            List<Children> childrens = children.getChildrenList();
            if (null != childrens) {
                for (int j = 0; j < childrens.size(); j++) {
                    Children children1 = childrens.get(j);
                    if (children1 != null) {
                        getlist2(children1, id);
                    }
                }
            }
        }
    }

    /**
     * 获取选中的部门下所有成员
     */
    private void getlist(Children children) {
        List<Memberlist> memList1 = children.getMemberList();
        if (memList1 != null) {
            // Members are appended depth-first, with a department's own members before those of
            // its sub-departments.
            Memberlist.addAll(memList1);
        } // 子部门列表遍历
        List<Children> childrens = children.getChildrenList();
        if (null != childrens) {
            for (int j = 0; j < childrens.size(); j++) {
                Children children1 = childrens.get(j);
                if (children1 != null) {
                    getlist(children1);
                }
            }
        }
    }

    private void initOptionData() {
        List<FunctionItem> items = new ArrayList<FunctionItem>();
        items.add(new FunctionItem(R.drawable.task_function_01, R.string.organ_management_create_organ, 1, false, null));
        items.add(new FunctionItem(R.drawable.task_function_01, R.string.organ_management_approval, 2, false, null));
        // The approval-list item shows sumCount as its badge text only when the count is positive.
        items.add(new FunctionItem(R.drawable.task_function_01, R.string.organ_management_approval_list, 3, sumCount > 0, (sumCount + "")));
        items.add(new FunctionItem(R.drawable.task_function_01, R.string.organ_management_add_list, 4));
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reloading here refreshes the tree after the user comes back from the join, create or
        // management screens.
        getcontact();

    }

}
