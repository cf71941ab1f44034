/*
 * Shows the organisations the user manages in a pull-to-refresh list, with shortcuts to invite,
 * approve joins, apply to join and create an organisation. onCreate loads the layout, wires the
 * views, then fetches the list. Pulling down, or an EventBus event of type
 * update_organ_manager_list, fetches it again. Every fetch ends in onsuccess, which stops the
 * refresh spinner and replaces the adapter's rows only when the response is valid. Tapping a row
 * opens the detail screen for that organisation, passing its id and name.
 */
package com.cytalin.coldChainLogistics.ui.organ.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.app.InstantMessageApplication;
import com.cytalin.coldChainLogistics.base.BaseActivity;
import com.cytalin.coldChainLogistics.base.EventBusObject;
import com.cytalin.coldChainLogistics.config.HttpConfig;
import com.cytalin.coldChainLogistics.library.customview.pulltorefresh.PullToRefreshBase;
import com.cytalin.coldChainLogistics.library.customview.pulltorefresh.PullToRefreshListView;
import com.cytalin.coldChainLogistics.network.Request;
import com.cytalin.coldChainLogistics.ui.organ.adapter.OrganManagerListAdapter;
import com.cytalin.coldChainLogistics.ui.organ.bean.OrganManagerList;
import com.cytalin.coldChainLogistics.ui.organ.response.OrganManagerListResponse;

import de.greenrobot.event.EventBus;

import java.util.Map;

public class OrganManagementActivity extends BaseActivity {
    /**
     * Set in initview; onsuccess calls onRefreshComplete on it, so it must exist before the first
     * response arrives.
     */
    private PullToRefreshListView listview;
    /**
     * Holds the rows shown; onsuccess clears it and refills it from each valid response.
     */
    private OrganManagerListAdapter adapter;

    /**
     * The order matters: the layout must be set before initview can find its views, and initview
     * must build listview and adapter before getOrganList, whose callback uses both.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.organ_management);
        setImmergeState();
        initview();
        // 获取组织结构管理列表
        getOrganList();
        // Registered here and unregistered in onDestroy, so list-update events reach this screen
        // only while it exists.
        EventBus.getDefault().register(this);
    }

    /**
     * Sets the title and back button, routes each of the four shortcut texts to its own screen,
     * and attaches the adapter, refresh listener and row-click handler to the list.
     */
    private void initview() {
        setActionBarTitle("组织结构管理");
        setLeftIcon(R.drawable.back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView text_invite = (TextView) findViewById(R.id.text_invite);
        TextView text_approval = (TextView) findViewById(R.id.text_approval);// 加入审批
        TextView text_join = (TextView) findViewById(R.id.text_join);// 申请加入
        TextView text_creat = (TextView) findViewById(R.id.text_creat);// 创建组织
        listview = (PullToRefreshListView) findViewById(R.id.listview);
        text_invite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(OrganManagementActivity.this, InvitationActivity.class));
            }
        });
        text_approval.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(OrganManagementActivity.this, AddOrganApplyOrganListActivity.class));
            }
        });
        text_join.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(OrganManagementActivity.this, NewInvitationAddActivity.class));
            }
        });
        text_creat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tells the create screen, through the createOrganFrom extra, that it was opened
                // from organisation management.
                startActivity(new Intent(OrganManagementActivity.this, NewCreateOrganActivity.class).putExtra("createOrganFrom", "organ_manager"));
            }
        });
        adapter = new OrganManagerListAdapter(context);
        listview.setAdapter(adapter);
        listview.setOnRefreshListener(onRefreshListener);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reading the item through parent's adapter, not the field, keeps position aligned
                // if the list wraps the adapter with header rows.
                OrganManagerList list = (OrganManagerList) parent.getAdapter().getItem(position);
                Intent it = new Intent(context, ManageOrganInfoActivity.class);
                it.putExtra("parentId", list.getOrganId());
                it.putExtra("parentOrganName", list.getOrganName());
                startActivity(it);
            }
        });
    }

    /**
     * Built as a field initialiser, so it already exists when initview hands it to the list.
     */
    private PullToRefreshBase.OnRefreshListener<ListView> onRefreshListener = new PullToRefreshBase.OnRefreshListener<ListView>() {
        @Override
        public void onRefresh(PullToRefreshBase<ListView> refreshView) {
            getOrganList();
            adapter.notifyDataSetChanged();
        }
    };

    /**
     * 获取组织结构管理列表
     */
    private void getOrganList() {
        // Uses the application's shared request parameters as they are; no extra filters are
        // added.
        Map<String, String> params = InstantMessageApplication.getInstance().getParams_2();
        Request request = new Request();
        request.loadDataGet(HttpConfig.ORGAN_ORGANMANAGERLIST, OrganManagerListResponse.class, params, new Request.OnNetWorkListener<OrganManagerListResponse>() {
            @Override
            public void onSuccess(OrganManagerListResponse object) {
                // Both callbacks go through onsuccess, so the pull-to-refresh spinner stops
                // whether or not the request worked.
                onsuccess(object);
            }

            @Override
            public void onError() {
                onsuccess(null);
            }
        });
    }

    /**
     * A null (error) or invalid response leaves the current rows in place. Only the refresh state
     * is reset.
     */
    private void onsuccess(OrganManagerListResponse object) {
        listview.onRefreshComplete();
        if (null != object && object.isVaild()) {
            // The list is cleared before adding, so each valid response replaces the rows rather
            // than appending to them.
            adapter.clear();
            adapter.addData(object.getOrganManagerList());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus delivers onEventMainThread on the UI thread, so the adapter can be updated from
     * here. Events of any other type are ignored.
     */
    public void onEventMainThread(EventBusObject event) {
        if ("update_organ_manager_list".equals(event.getType())) {
            getOrganList();
        }
    }
}
