/*
 * Shows the user's friend applications in a pull-to-refresh list where each row can be swiped to
 * reveal a delete button, and keeps the list in step with the server. onCreate builds the views,
 * installs the swipe menu and then makes the first fetch. Each later change ends by calling
 * getlist again, so the whole list is refetched rather than patched locally: a pull in either
 * direction, a delete, or an accept or reject that the adapter reports back through friendupdate.
 * Replies to the list request, good or failed, all go to success.
 */
package com.cytalin.coldChainLogistics.ui.friend.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.app.InstantMessageApplication;
import com.cytalin.coldChainLogistics.base.BaseActivity;
import com.cytalin.coldChainLogistics.base.utils.ColorUtil;
import com.cytalin.coldChainLogistics.base.utils.DisplayUtil;
import com.cytalin.coldChainLogistics.library.customview.SwipeMenuListview.SwipeMenu;
import com.cytalin.coldChainLogistics.library.customview.SwipeMenuListview.SwipeMenuCreator;
import com.cytalin.coldChainLogistics.library.customview.SwipeMenuListview.SwipeMenuItem;
import com.cytalin.coldChainLogistics.library.customview.SwipeMenuListview.SwipeMenuListView;
import com.cytalin.coldChainLogistics.library.customview.pulltorefresh.PullToRefreshBase;
import com.cytalin.coldChainLogistics.library.customview.pulltorefresh.PullToRefreshListMenuView;
import com.cytalin.coldChainLogistics.network.Request;
import com.cytalin.coldChainLogistics.ui.friend.adapter.NewFriendAdapter;
import com.cytalin.coldChainLogistics.ui.friend.model.FriendMessage;
import com.cytalin.coldChainLogistics.ui.friend.response.NewFriendResponse;

import java.util.Map;

//新朋友页面
public class NewFriendListActivity extends BaseActivity implements NewFriendAdapter.Onupdatelistener {

    /**
     * Holds the rows shown in the list; it is created in initview, which must run before getlist
     * or any callback that reads it.
     */
    private NewFriendAdapter adapter;

    private PullToRefreshListMenuView pullToRefreshListMenuView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.newfriendslist_activity);
        setImmergeState();
        // initview must come before setListMenuView and getlist, because both use
        // pullToRefreshListMenuView and the adapter that initview creates.
        initview();
        setListMenuView();
        getlist();
    }

    private void initview() {
        setActionBarTitle("新朋友");
        setLeftIcon(R.drawable.back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        pullToRefreshListMenuView = (PullToRefreshListMenuView) findViewById(R.id.PullToRefreshListMenuView);
        // BOTH turns on pull-down and pull-up, and both directions call getlist, which asks for
        // the same list again with no page parameter added here, so pulling up does not load
        // further pages.
        pullToRefreshListMenuView.setMode(PullToRefreshBase.Mode.BOTH);
        pullToRefreshListMenuView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<SwipeMenuListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<SwipeMenuListView> refreshView) {
                getlist();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<SwipeMenuListView> refreshView) {
                getlist();
            }
        });
        // position is the row's index in the adapter and index is the button's place within that
        // row's swipe menu; menuItemClick maps the pair to an action.
        pullToRefreshListMenuView.getRefreshableView().setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                menuItemClick(position, index);
            }
        });
        // The activity registers itself so that an accept or reject done inside a row calls
        // friendupdate and reloads the list.
        adapter = new NewFriendAdapter(context);
        adapter.setOnupdatelistener(this);
        pullToRefreshListMenuView.setAdapter(adapter);
    }

    //设置列表的按钮
    private void setListMenuView() {
        // Every row gets the same single red delete button; getView is left empty, so no row gets
        // its own menu changes.
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                createMenu(menu);
            }

            @Override
            public void getView(int position, SwipeMenu menu) {

            }

            private void createMenu(SwipeMenu menu) {
                SwipeMenuItem item1 = new SwipeMenuItem(NewFriendListActivity.this);
                item1.setBackground(new ColorDrawable(ColorUtil.getColorById(NewFriendListActivity.this, R.color.red)));
                item1.setTitle("删除");
                item1.setTitleColor(Color.WHITE);
                // set item title font size
                item1.setTitleSize(15);
                // set item width
                item1.setWidth(DisplayUtil.dip2px(NewFriendListActivity.this, 90));
                // add to menu
                menu.addMenuItem(item1);
            }
        };
        pullToRefreshListMenuView.getRefreshableView().setMenuCreator(creator);
    }

    private void menuItemClick(int position, int index) {
        // The swiped row is looked up before the switch; index 0 is the only button createMenu
        // adds, so any other index does nothing.
        FriendMessage m = adapter.getItem(position);
        switch (index) {
            case 0:
                delete(m.getKeyId());
                break;
        }
    }

    private void delete(String keyId) {
        Map<String, String> p = InstantMessageApplication.getInstance().getParams_2();
        p.put("Id", keyId);
        // The list is refetched on both success and error, so after a failed delete the list still
        // shows what the server holds.
        new Request<NewFriendResponse>().loadDataByPathQueryGet("/api/friendapply/deleteFriendRelation", NewFriendResponse.class, p, p, new Request.OnNetWorkListener<NewFriendResponse>() {
            @Override
            public void onSuccess(NewFriendResponse object) {
                getlist();
            }

            @Override
            public void onError() {
                getlist();
            }
        });
    }

    private void getlist() {
        Map<String, String> p = InstantMessageApplication.getInstance().getParams_2();
        // getorganid is given the same map, so whatever it adds is sent with the list request.
        InstantMessageApplication.getInstance().getorganid(p);
        new Request<NewFriendResponse>().loadDataByPathQueryGet("/api/friendapply/list", NewFriendResponse.class, p, p, new Request.OnNetWorkListener<NewFriendResponse>() {
            @Override
            public void onSuccess(NewFriendResponse object) {
                success(object);
            }

            @Override
            public void onError() {
                // A network error is passed on as null so that success still ends the refresh
                // animation.
                success(null);
            }
        });
    }

    private void success(NewFriendResponse object) {
        // The refresh animation is ended first, whatever the outcome, so a failed request does not
        // leave the spinner running.
        pullToRefreshListMenuView.onRefreshComplete();
        if (object != null && object.isVaild()) {
            // Old rows are cleared only when the reply is valid, so a null or invalid reply leaves
            // the current list on screen, while a valid reply with a null resultList empties it.
            adapter.clear();
            if (null != object.getResultList()) {
                adapter.addData(object.getResultList());
            }
        }
    }

    @Override
    public void friendupdate() {
        getlist();
    }
}
