/*
 * Lets the user browse and pick members from the organisation tree. It POSTs to the organ member
 * tree endpoint, adding paramKey=paramValue when both are set. The reply is flattened into
 * treelist, holding departments and their members as Node entries, for SimpleTreeAdapter, and
 * every member is also collected into childrenlist for the name search. The picks live in a static
 * map belonging to the calling screen, found by selectedMap from paramKey and given to both
 * adapters. A copy taken on open is put back in finish unless "确定" was pressed, and on confirm the
 * picks also go back in the result intent. For a few keys, a single tap hands the member over at
 * once through EventBus; otherwise a tap opens the member's profile.
 */
package com.cytalin.coldChainLogistics.ui.addressbook;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.app.InstantMessageApplication;
import com.cytalin.coldChainLogistics.base.BaseActivity;
import com.cytalin.coldChainLogistics.base.EventBusObject;
import com.cytalin.coldChainLogistics.base.utils.StringUtils;
import com.cytalin.coldChainLogistics.library.util.UIHelper;
import com.cytalin.coldChainLogistics.network.Request;
import com.cytalin.coldChainLogistics.ui.addressbook.adapter.OrganMemSearchAdapter;
import com.cytalin.coldChainLogistics.ui.addressbook.entity.Children;
import com.cytalin.coldChainLogistics.ui.addressbook.entity.Memberlist;
import com.cytalin.coldChainLogistics.ui.addressbook.response.OrganResponse;
import com.cytalin.coldChainLogistics.ui.addressbook.tree.bean.Node;
import com.cytalin.coldChainLogistics.ui.addressbook.tree.bean.TreeListViewAdapter;
import com.cytalin.coldChainLogistics.ui.addressbook.tree.view.SimpleTreeAdapter;
import com.cytalin.coldChainLogistics.ui.assets.activity.AssetCreateActivity;
import com.cytalin.coldChainLogistics.ui.assets.activity.AssetsCreateFormActivity;
import com.cytalin.coldChainLogistics.ui.attendance.activity.AddNewAttendanceActivity;
import com.cytalin.coldChainLogistics.ui.attendance.activity.ApprovalBukaActivity;
import com.cytalin.coldChainLogistics.ui.attendance.activity.ApprovalEvec_activity;
import com.cytalin.coldChainLogistics.ui.attendance.activity.ApprovalExtraWork_activity;
import com.cytalin.coldChainLogistics.ui.attendance.activity.ApprovalGoOut_activity;
import com.cytalin.coldChainLogistics.ui.attendance.activity.ApprovalLeave_Activity;
import com.cytalin.coldChainLogistics.ui.crm.activity.CreateCrmCusGenjinActivity;
import com.cytalin.coldChainLogistics.ui.crm.activity.CreateCrmCusGenjinTaskActivity;
import com.cytalin.coldChainLogistics.ui.crm.activity.NewDanweiCustomerActivity;
import com.cytalin.coldChainLogistics.ui.crm.cardscan.activity.CardScanCreatCustomerActivity;
import com.cytalin.coldChainLogistics.ui.crm.cardscan.activity.CardScanCreatXianSuoActivity;
import com.cytalin.coldChainLogistics.ui.crm.newtask.activity.BaseTaskGenjinTaskActivity;
import com.cytalin.coldChainLogistics.ui.crm.statistics.fragment.StatisticsAllAnalysisFragment;
import com.cytalin.coldChainLogistics.ui.crm.xiansuo.activity.CreateCrmXianSuoGenjinActivity;
import com.cytalin.coldChainLogistics.ui.crm.xiansuo.activity.CreateCrmXianSuoGenjinTaskActivity;
import com.cytalin.coldChainLogistics.ui.crm.xiansuo.activity.NewXianSuoActivity;
import com.cytalin.coldChainLogistics.ui.groupchat.GroupChatActivity2;
import com.cytalin.coldChainLogistics.ui.meeting.activity.MeetAddActivity;
import com.cytalin.coldChainLogistics.ui.meeting.activity.MeetingAddEquipmentActivity;
import com.cytalin.coldChainLogistics.ui.meeting.activity.MeetingAddMeetingRoomActivity;
import com.cytalin.easemob.chatuidemo.activity.UserProfileActivity;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Contacts_Activity extends BaseActivity {
    private ListView listView;
    private ImageView image_view;
    private LinearLayout linear;
    private SimpleTreeAdapter mAdapter;
    /**
     * treelist holds the flattened tree in display order: each department, then its members, then
     * its sub-departments.
     */
    private List<Node> treelist = new ArrayList<Node>();
    /**
     * childrenlist holds every member met while building the tree, in tree order; it is the only
     * source the name search reads.
     */
    private List<Memberlist> childrenlist = new ArrayList<Memberlist>();
    private EditText query;
    private ListView search_listview;
    private OrganMemSearchAdapter search_Adapter;
    private String model;
    private String paramKey;
    private String paramValue;
    private String cardHeaderId;
    /**
     * selected is the caller's own static map returned by selectedMap, not a copy, so every change
     * to it is visible to the caller. It is null when there is no bundle, or when paramKey has no
     * entry in selectedMap; in that case confirm returns no "data" and finish restores nothing.
     */
    private Map<String, Node> selected;
    /** 打开时已选的人：不按“确定”离开时还原，勾选不交给调用的界面 */
    private Map<String, Node> selectedBefore;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expendable);
        setImmergeState();
        // The dialog is hidden in contactSuccess, which runs on both success and error.
        UIHelper.showDialogForLoading(Contacts_Activity.this, "加载中...", false);
        setActionBarTitle(R.string.Organization);
        setLeftIcon(R.drawable.back, onclickListener);
        listView = (ListView) findViewById(R.id.listView);
        query = (EditText) findViewById(R.id.query);
        image_view = (ImageView) findViewById(R.id.image_view);
        linear = (LinearLayout) findViewById(R.id.linear);
        search_listview = (ListView) findViewById(R.id.search_listview);
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (bundle != null) {
            model = bundle.getString("model");
            paramKey = bundle.getString("paramKey");
            paramValue = bundle.getString("paramValue");
            cardHeaderId = bundle.getString("cardHeaderId");
            // getCallingActivity is non-null only when this screen was started for a result. A
            // caller class name containing ".cardscan." selects the card-scan maps for the two
            // keys they share. For example, "customer_joinuser" from CardScanCreatCustomerActivity
            // gives CardScanCreatCustomerActivity.customerJoinUser, while from any other caller it
            // gives NewDanweiCustomerActivity.customerJoinUser.
            selected = selectedMap(paramKey, getCallingActivity() != null
                    && getCallingActivity().getClassName().contains(".cardscan."));
            // The snapshot is a separate map, so later edits to selected do not change it; it is
            // null exactly when selected is null.
            selectedBefore = selected == null ? null : new LinkedHashMap<String, Node>(selected);
            // Neither "cardId" nor "boardId" has an entry in selectedMap, so for them selected is
            // null, no confirm button appears, and the only way out is back.
            if (!"cardId".equals(paramKey) && !"boardId".equals(paramKey)) {
                setRightText("确定", true, clickListener);
            }
        }

        query.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any text hides the tree and shows the search results. Clearing the text brings
                // the tree back and notifies its adapter so its rows are redrawn.
                if (s.length() > 0) {
                    search_listview.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                } else {
                    search_listview.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);
                    if (mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                    }
                }
                // The search adapter is refilled on every change, even for empty text. An empty
                // query quotes to an empty pattern that matches every non-empty name, but the
                // results list is hidden in that case.
                search_Adapter.clear();
                search_listview.setAdapter(search_Adapter);
                search_Adapter.addData(search(query.getText().toString(), childrenlist));
            }
        });

        search_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                // Search rows are the Nodes built by search with a Memberlist as data, so both
                // casts hold for them.
                Node node = (Node) parent.getAdapter().getItem(position);
                Memberlist mem = (Memberlist) node.getData();
                // pickOne is tried first; the profile opens only for keys pickOne does not handle.
                if (!pickOne(node)) {
                    startActivity(new Intent(Contacts_Activity.this, UserProfileActivity.class).putExtra("keyid", mem.getMemberId()));
                }
            }
        });
        // The search adapter gets the same shared map as the tree adapter, so both work on one set
        // of picks.
        search_Adapter = new OrganMemSearchAdapter(Contacts_Activity.this, paramKey, paramValue);
        search_Adapter.setModel(model);
        search_Adapter.setSelectedMap(selected);
        getcontact();
    }

    /**
     * Matches a case-sensitive substring against each member's real name and keeps source order.
     * For example, "Li" matches "Li Lei" and "Lily" but not "lily". Members with an empty name are
     * skipped. A member listed in two departments is in source twice and so appears twice. The
     * nodes get a null id and a null parent; they carry data only and are not linked into the
     * tree.
     */
    private List<Node> search(String str, List<Memberlist> source) {
        List<Node> cloneData = new ArrayList<Node>();
        // 输入内容按字面匹配，不作为正则表达式
        Pattern pattern = Pattern.compile(Pattern.quote(str));
        for (Memberlist mem : source) {
            String realName = mem.getRealName();
            if (!StringUtils.isEmpty(realName)) {
                Matcher matcher = pattern.matcher(realName);
                if (matcher.find()) {
                    Node node = new Node(null, null, mem);
                    cloneData.add(node);
                }
            }
        }
        return cloneData;
    }

    private View.OnClickListener onclickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The back arrow goes through the overridden finish, so picks made since opening are
            // undone.
            finish();
        }
    };


    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Sets RESULT_OK with the picked nodes and broadcasts the event before closing.
            selectedBefore = null;
            Intent data = new Intent();
            if (selected != null) {
                // The list is a new ArrayList of the map's values in the map's iteration order;
                // with no map, the result intent has no "data" extra.
                data.putExtra("data", new ArrayList<Node>(selected.values()));
            }
            setResult(RESULT_OK, data);
            // Only the statistics key gets its own event, while "update_creategroup_fromcontact"
            // is posted on every confirm whatever the key.
            if ("statisticsall_select_user".equals(paramKey)) {
                EventBus.getDefault().post(new EventBusObject(EventBusObject.TYPE_CRM_STATISTICSALL_SELECT_USER));
            }
            EventBus.getDefault().post(new EventBusObject("update_creategroup_fromcontact"));
            finish();
        }
    };

    @Override
    public void finish() {
        // The caller's map is restored to its state at open by clear and then putAll, which keeps
        // the same map object the caller holds. This applies on every exit that passes through
        // finish, including back, the back arrow and pickOne.
        if (selectedBefore != null) {
            selected.clear();
            selected.putAll(selectedBefore);
        }
        super.finish();
    }

    /** The Back key closes through finish(), so that it cancels the picks as the title bar's back arrow does. */
    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called; finish alone closes the screen.
        finish();
    }

    /**
     * Screens that hand a customer or a clue to one member hear of the member tapped here by an
     * event, and the picker closes; false for any other key.
     */
    private boolean pickOne(Node node) {
        // This is only called with nodes holding a Memberlist. For example, with paramKey
        // "custTransferCus" the member id is posted as "set_xiansuopool_give_xiansuo", the same
        // event as for "xiansuoIds". The follow-group key posts the whole node rather than the id.
        String memberId = ((Memberlist) node.getData()).getMemberId();
        if ("custIds".equals(paramKey)) {
            EventBus.getDefault().post(new EventBusObject("set_custpool_give_customer", memberId));
        } else if ("xiansuoIds".equals(paramKey) || "custTransferCus".equals(paramKey)) {
            EventBus.getDefault().post(new EventBusObject("set_xiansuopool_give_xiansuo", memberId));
        } else if ("customerAddFollowJoinUser".equals(paramKey)) {
            EventBus.getDefault().post(new EventBusObject(EventBusObject.TYPE_CUS_FOLLOW_GROUP_ADD_CUST_JOIN_USER, node));
        } else {
            return false;
        }
        // None of the three handled keys has an entry in selectedMap, so selected is null here and
        // finish restores nothing.
        finish();
        return true;
    }

    /**
     * The map from which the screen that opened the picker with this key reads the members
     * picked; null for a key without one. The card-scan screens share their keys with the
     * screens they copy, so the caller tells them apart.
     */
    static Map<String, Node> selectedMap(String key, boolean fromCardScan) {
        // String.valueOf turns a null key into "null", which matches no case, so a missing key
        // returns null instead of throwing as a switch on a null String would.
        switch (String.valueOf(key)) {
            case "group": return GroupChatActivity2.selectedNodeMap;
            // These two keys share the application-wide map, so picks made for one are also seen
            // under the other.
            case "groupSend": case "crmJoinUser": return InstantMessageApplication.nodeStatic;
            case "kaoqin_approval_leave_sp": return ApprovalLeave_Activity.leave_sp_NodeMap;
            case "kaoqin_approval_leave_cs": return ApprovalLeave_Activity.leave_cs_NodeMap;
            case "kaoqin_approval_evection_sp": return ApprovalEvec_activity.evection_sp_NodeMap;
            case "kaoqin_approval_evection_cs": return ApprovalEvec_activity.evection_cs_NodeMap;
            case "kaoqin_approval_goout_sp": return ApprovalGoOut_activity.goout_sp_NodeMap;
            case "kaoqin_approval_goout_cs": return ApprovalGoOut_activity.goout_cs_NodeMap;
            case "kaoqin_approval_extrawork_sp": return ApprovalExtraWork_activity.extrawork_sp_NodeMap;
            case "kaoqin_approval_extrawork_cs": return ApprovalExtraWork_activity.extrawork_cs_NodeMap;
            case "kaoqin_approval_sp": return ApprovalBukaActivity.sp_NodeMap;
            case "kaoqin_approval_cs": return ApprovalBukaActivity.cs_NodeMap;
            case "addAttendanceJoinMem": return AddNewAttendanceActivity.selectedJoinMem;
            case "addAttendanceNoJoinMem": return AddNewAttendanceActivity.selectedNoJoinMem;
            case "addAttendanceFuZeRenMem": return AddNewAttendanceActivity.selectedfuzeMem;
            // Only these two cases depend on fromCardScan; every other key returns the same map
            // whoever the caller is.
            case "customer_joinuser": return fromCardScan ? CardScanCreatCustomerActivity.customerJoinUser : NewDanweiCustomerActivity.customerJoinUser;
            case "add_crm_xiansuo_joinuser": return fromCardScan ? CardScanCreatXianSuoActivity.cyrMap : NewXianSuoActivity.cyrMap;
            case "add_crm_cus_genjin_task_joinuser": return CreateCrmCusGenjinActivity.genjinJoinUserMap;
            case "crm_cust_create_genjintask": return CreateCrmCusGenjinTaskActivity.crmCustCardUsersMap;
            case "add_crm_xiansuo_genjin_task_joinuser": return CreateCrmXianSuoGenjinActivity.xiansuoGenjinJoinUserMap;
            case "crm_xiansuo_create_genjintask_joinuser": return CreateCrmXianSuoGenjinTaskActivity.crmXianSuoCardUsersMap;
            case "new_task": return BaseTaskGenjinTaskActivity.newtaskgenjinCardUsersMap;
            case "statisticsall_select_user": return StatisticsAllAnalysisFragment.statisticaSelectedUserMap;
            case "assetUser": return AssetCreateActivity.assetUser;
            case "adminUser": return AssetCreateActivity.adminUser;
            case "assetAddMem": return AssetsCreateFormActivity.toUser;
            case "meetRoomFuzeren": return MeetingAddMeetingRoomActivity.meetRoomFuzenRen;
            case "meetEquipmentFuzeren": return MeetingAddEquipmentActivity.meetEquipmentFuzenRen;
            case "meetingAdminUser": return MeetAddActivity.adminMap;
            case "meetingRecordUser": return MeetAddActivity.recordMap;
            case "meetingJoinUser": return MeetAddActivity.joinMap;
            default: return null;
        }
    }

    /**
     * 获取列表
     */
    private void getcontact() {
        Map<String, String> params = InstantMessageApplication.getInstance().getParams_2();

        // The key and value are sent only when both are non-empty. For example, paramKey "cardId"
        // with a value adds cardId=<value> to the request; if either is empty, the plain tree
        // request is sent.
        if (!StringUtils.isEmpty(paramKey) && !StringUtils.isEmpty(paramValue)) {
            params.put(paramKey, paramValue);
        }
        Request<OrganResponse> request = new Request<OrganResponse>();
        request.loadDataPost("/api/organ/organMemberTree.json", OrganResponse.class,
                params, new Request.OnNetWorkListener<OrganResponse>() {
                    @Override
                    public void onSuccess(OrganResponse object) {
                        contactSuccess(object);
                    }

                    @Override
                    public void onError() {
                        contactSuccess(null);
                    }
                });
    }

    private void contactSuccess(OrganResponse object) {
        // null means a network error: the empty-state image is shown and the list container is
        // hidden. An invalid response changes neither view and leaves the previous tree in place.
        if (object == null) {
            image_view.setVisibility(View.VISIBLE);
            linear.setVisibility(View.GONE);
        } else {
            if (object.isVaild()) {
                // A valid but empty result shows the empty-state image, yet the tree is still
                // rebuilt and set with no rows.
                if (object.getResultList().size() > 0) {
                    image_view.setVisibility(View.GONE);
                    linear.setVisibility(View.VISIBLE);
                } else {
                    image_view.setVisibility(View.VISIBLE);
                    linear.setVisibility(View.GONE);
                }
                initData(object);
                setadapter();
            }
        }
        UIHelper.hideDialogForLoading();
    }


    private void setadapter() {
        try {
            // If construction or setup throws, the exception is only printed and whatever mAdapter
            // holds is set on the list.
            mAdapter = new SimpleTreeAdapter(listView, this, treelist, 10, paramKey, paramValue);

            mAdapter.setModel(model);
            // The tree adapter receives the shared map, the same one the search adapter holds, so
            // both start from the caller's earlier picks.
            mAdapter.setSelectedMap(selected);
            // 注册监听器
            mAdapter
                    .setOnTreeNodeClickListener(new TreeListViewAdapter.OnTreeNodeClickListener() {
                        @Override
                        public void onClick(Node node, int position) {

                            // Only leaf nodes holding a Memberlist react; department rows and
                            // members without a memberId do nothing here.
                            if (node.isLeaf() && node.getData() instanceof Memberlist) {
                                Memberlist mem = (Memberlist) node.getData();
                                if (!StringUtils.isEmpty(mem.getMemberId()) && !pickOne(node)) {
                                    startActivity(new Intent(Contacts_Activity.this,
                                            UserProfileActivity.class).putExtra("keyid", mem.getMemberId()));
                                }
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
        listView.setAdapter(mAdapter);
    }


    private void initData(OrganResponse object) {
        // treelist is cleared before rebuilding so a reload does not duplicate rows; childrenlist
        // is only added to.
        treelist.clear();
        for (int i = 0; i < object.getResultList().size(); i++) {
            Children children = object.getResultList().get(i);
            if (children != null) {
                String parentId = children.getParentsId();
                treechildren(children, parentId);
            }
        }
    }

    /**
     * Every member node shares the id "-1" and takes the department's id as its parent. Parent ids
     * passed down elsewhere in this file are always department ids.
     */
    private void treememberlist(List<Memberlist> list, String parentid) {
        for (int i = 0; i < list.size(); i++) {
            Memberlist mem = list.get(i);
            Node node = new Node("-1", parentid, mem);
            treelist.add(node);
        }
    }


    /**
     * Recursion is pre-order: the department node, then its members, then its sub-departments. For
     * example, department D with members m1 and m2 and a sub-department E gives [D, m1, m2, E,
     * ...]. Null sub-departments are skipped, and every member is also appended to childrenlist
     * for the search.
     */
    private void treechildren(Children children, String parentId) {
        Node node = new Node(children.getId(), parentId, children);
        treelist.add(node);
        List<Memberlist> memberList = children.getMemberList();
        if (memberList != null) {
            childrenlist.addAll(memberList);
            treememberlist(memberList, children.getId());
        }
        List<Children> childrens = children.getChildrenList();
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
