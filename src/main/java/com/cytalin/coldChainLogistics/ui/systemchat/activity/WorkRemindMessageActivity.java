/*
 * Lists work-reminder card messages page by page from /api/chat/getCardMessList.json in a
 * pull-to-refresh list whose rows have a swipe menu. The field index is the page cursor shared by
 * every path. It is reset to 1 on create, pull-down, resume and after a card is marked read, and
 * each valid list response moves it on. Pull-up requests the page index holds. Both the success
 * and error callbacks go through messagelistsuccess, which clears or extends the adapter and
 * switches the refresh mode. Swiping a row and choosing its one action posts a read-status update
 * and, on success, reloads from page 1. Tapping a row opens the child screen for that card.
 */
package com.cytalin.coldChainLogistics.ui.systemchat.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.app.InstantMessageApplication;
import com.cytalin.coldChainLogistics.base.BaseActivity;
import com.cytalin.coldChainLogistics.base.BaseResponse;
import com.cytalin.coldChainLogistics.base.utils.ColorUtil;
import com.cytalin.coldChainLogistics.base.utils.DisplayUtil;
import com.cytalin.coldChainLogistics.base.utils.StringUtils;
import com.cytalin.coldChainLogistics.library.customview.SwipeMenuListview.SwipeMenu;
import com.cytalin.coldChainLogistics.library.customview.SwipeMenuListview.SwipeMenuCreator;
import com.cytalin.coldChainLogistics.library.customview.SwipeMenuListview.SwipeMenuItem;
import com.cytalin.coldChainLogistics.library.customview.SwipeMenuListview.SwipeMenuListView;
import com.cytalin.coldChainLogistics.library.customview.ToastUtil;
import com.cytalin.coldChainLogistics.library.customview.pulltorefresh.PullToRefreshBase;
import com.cytalin.coldChainLogistics.library.customview.pulltorefresh.PullToRefreshListMenuView;
import com.cytalin.coldChainLogistics.network.Request;
import com.cytalin.coldChainLogistics.ui.systemchat.adapter.WorkRemindMessageAdapter;
import com.cytalin.coldChainLogistics.ui.systemchat.model.CardMessList;
import com.cytalin.coldChainLogistics.ui.systemchat.response.CardMessageResponse;

import java.util.Map;

/**
 * 工作提醒消息
 *
 */
public class WorkRemindMessageActivity extends BaseActivity {
    /**
     * Wraps a SwipeMenuListView, which getRefreshableView returns for the swipe-menu setup.
     */
    private PullToRefreshListMenuView list_view;
    /**
     * Next page to request, starting at 1. It goes back to 1 on pull-down, on resume and after
     * marking a card read, and is set to one past the returned page after each valid list response.
     */
    private int index = 1;
    private WorkRemindMessageAdapter adapter;
    /**
     * Comes from the launching intent, and may be null.
     */
    private String messType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.workremind_activity);
        initview();
        // Read before getmessagelist runs, because the list request sends this value.
        messType = getIntent().getStringExtra("messType");
        // 沉浸状态
        setImmergeState();
        setListener();
        getmessagelist();
        setListMenuView();
    }

    private void initview() {
        setActionBarTitle("工作提醒消息");
        setLeftIcon(R.drawable.back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        list_view = (PullToRefreshListMenuView) findViewById(R.id.list_view);
        list_view.setMode(PullToRefreshBase.Mode.BOTH);
        adapter = new WorkRemindMessageAdapter(this);
        list_view.setAdapter(adapter);

    }

    private void setListener() {
        list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // 列表带有下拉刷新头部，位置需减一
                CardMessList messlist = adapter.getItem(position - 1);

                startActivity(new Intent(WorkRemindMessageActivity.this,
                        WorkRemindMessageChildActivity.class).putExtra("cardid",
                        messlist.getCardId()));
            }
        });
        list_view
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<SwipeMenuListView>() {
                    @Override
                    public void onPullDownToRefresh(
                            PullToRefreshBase<SwipeMenuListView> refreshView) {
                        // Restarting at page 1 makes the response clear the adapter before adding
                        // rows.
                        index = 1;
                        getmessagelist();
                    }

                    @Override
                    public void onPullUpToRefresh(
                            PullToRefreshBase<SwipeMenuListView> refreshView) {
                        // No reset here, so the request fetches the page after the last one
                        // loaded.
                        getmessagelist();
                    }
                });
        list_view.getRefreshableView().setOnMenuItemClickListener(
                new SwipeMenuListView.OnMenuItemClickListener() {
                    @Override
                    public void onMenuItemClick(int position, SwipeMenu menu,
                                                int index) {
                        menuItemClick(position, index);
                    }
                });
    }

    private void menuItemClick(int position, int index) {
        // getItemAtPosition counts list positions, which include the refresh header, so the menu
        // position is shifted up by one.
        CardMessList messList = (CardMessList) list_view.getRefreshableView()
                .getItemAtPosition(position + 1);
        // The parameter index shadows the page-cursor field. Case 0 is the single "mark as read"
        // item built in createMenu; any other index does nothing.
        switch (index) {
            case 0:
                getallRead(messList.getCardId());
                break;
            default:
                break;
        }
    }

    private void setListMenuView() {
        // step 1. create a MenuCreator 创建每个MenuItem的属性
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            // Left empty, so every row gets the same menu from create.
            @Override
            public void getView(int position, SwipeMenu menu) {

            }

            @Override
            public void create(SwipeMenu menu) {
                createMenu(menu);
            }

            private void createMenu(SwipeMenu menu) {
                // add menuitem
                // 往Menu里面添加一个条目
                SwipeMenuItem item1 = new SwipeMenuItem(
                        WorkRemindMessageActivity.this);
                // 设置条目的背景
                item1.setBackground(new ColorDrawable(ColorUtil.getColorById(
                        WorkRemindMessageActivity.this, R.color.gray1)));
                // 设置标题
                item1.setTitle("标记为已读");
                // 设置标题颜色
                item1.setTitleColor(Color.WHITE);
                // 设置标题大小
                item1.setTitleSize(15);
                // 设置宽度
                item1.setWidth(DisplayUtil
                        .dip2px(WorkRemindMessageActivity.this, 90.0F));
                menu.addMenuItem(item1);
            }
        };
        list_view.getRefreshableView().setMenuCreator(creator);
    }

    private void getmessagelist() {
        Map<String, String> params = InstantMessageApplication.getInstance()
                .getParams_2();
        // The current page cursor goes into the request params through getPageNum.
        InstantMessageApplication.getInstance().getPageNum(params, index);
        // When the intent gave no messType, "2" is sent, the same value getallRead uses.
        if (messType != null) {
            params.put("messType", messType);
        } else {
            params.put("messType", "2");
        }

        new Request<CardMessageResponse>().loadDataPost(
                "/api/chat/getCardMessList.json",
                CardMessageResponse.class, params,
                new Request.OnNetWorkListener<CardMessageResponse>() {
                    @Override
                    public void onSuccess(CardMessageResponse object) {
                        messagelistsuccess(object);
                    }

                    @Override
                    public void onError() {
                        // A null argument routes a network error into the same handler, which
                        // stops the spinner and shows the failure toast.
                        messagelistsuccess(null);
                    }
                });
    }

    private void messagelistsuccess(CardMessageResponse object) {
        // Called before any checks so that the refresh indicator stops on every outcome, including
        // errors.
        list_view.onRefreshComplete();
        if (object != null) {
            if (object.isVaild()) {
                String page = object.getPageNum();
                // A missing pageNum or pages value counts as "1". A non-numeric value makes
                // Integer.parseInt throw NumberFormatException.
                if (StringUtils.isEmpty(page)) {
                    page = "1";
                }
                int pageNO = Integer.parseInt(page);
                String pages = object.getPages();
                if (StringUtils.isEmpty(pages)) {
                    pages = "1";
                }
                int pagesCount = Integer.parseInt(pages);
                // With pages = 3, page 1 clears the adapter and enables both pulls. Page 3 then
                // limits the list to pull-down and sets index to 4. With a single page, both
                // branches run: the adapter is cleared and pull-up is disabled.
                if (pageNO == 1) {
                    list_view.setMode(PullToRefreshBase.Mode.BOTH);
                    adapter.clear();
                }
                if (pageNO == pagesCount) {
                    list_view.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }
                // Uses the page the server reports, not the one requested, so the next pull-up
                // follows the server's numbering.
                index = pageNO + 1;
                adapter.addData(object.getCardMessList());
            } else {
                ToastUtil.showToast(context, object.getMsg());
            }
        } else {
            ToastUtil.showToast(context, "网络连接失败");
        }
    }

    private void getallRead(String cardid) {
        Map<String, String> params = InstantMessageApplication.getInstance()
                .getParams_2();

        // Hard-coded to "2" here, even when the list was loaded with a different messType from the
        // intent.
        params.put("messType", "2");
        params.put("cardId", cardid);

        new Request<BaseResponse>().loadDataPost(
                "/api/chat/updateCardMessReadStatus.json",
                BaseResponse.class, params,
                new Request.OnNetWorkListener<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse object) {
                        allreadsuccess(object);
                    }

                    @Override
                    public void onError() {
                        allreadsuccess(null);
                    }
                });
    }

    private void allreadsuccess(BaseResponse object) {
        if (object != null) {
            if (object.isVaild()) {
                // A successful update reloads from page 1, and that page-1 response clears the
                // adapter, so the list is rebuilt rather than appended.
                index = 1;
                getmessagelist();
            } else {
                ToastUtil.showToast(context, object.getMsg());
            }
        } else {
            ToastUtil.showToast(context, "网络连接失败");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each time the activity comes to the front, the list is reloaded from page 1.
        index = 1;
        getmessagelist();
    }
}
