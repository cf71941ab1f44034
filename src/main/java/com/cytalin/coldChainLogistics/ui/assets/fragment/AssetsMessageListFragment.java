/*
 * Shows a paged task list that reloads from page 1 when the fragment is resumed or shown, the type
 * filter or search text changes, or the user pulls down, and loads the next page on pull-up. Every
 * load goes through getTaskList, which tags each request with a new requestSeq. Only the latest
 * response reaches taskSuccess, which clears rows on page 1, appends, advances index and stops
 * pull-up after the last page.
 */
package com.cytalin.coldChainLogistics.ui.assets.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.app.InstantMessageApplication;
import com.cytalin.coldChainLogistics.base.BaseFragment;
import com.cytalin.coldChainLogistics.base.BasePopWindow;
import com.cytalin.coldChainLogistics.base.utils.StringUtils;
import com.cytalin.coldChainLogistics.config.HttpConfig;
import com.cytalin.coldChainLogistics.library.customview.ToastUtil;
import com.cytalin.coldChainLogistics.library.customview.pulltorefresh.PullToRefreshBase;
import com.cytalin.coldChainLogistics.library.customview.pulltorefresh.PullToRefreshListView;
import com.cytalin.coldChainLogistics.network.Request;
import com.cytalin.coldChainLogistics.ui.assets.activity.AssetTaskDetailActivity;
import com.cytalin.coldChainLogistics.ui.assets.adapter.AssetMessageListAdapter;
import com.cytalin.coldChainLogistics.ui.assets.dialog.FilterStatusPopView;
import com.cytalin.coldChainLogistics.ui.assets.entity.AssetMsgEntity;
import com.cytalin.coldChainLogistics.ui.assets.entity.FilterEntity;
import com.cytalin.coldChainLogistics.ui.assets.response.AssetMsgResponse;

import java.util.Map;

/**
 * 资产任务：分页列出我参与的资产任务（调配、维修、归还、分配、报废），可按任务类型筛选、按名称搜索，
 * 点一行打开任务详情。
 */
public class AssetsMessageListFragment extends BaseFragment {
    private PullToRefreshListView listview;
    private AssetMessageListAdapter adapter;
    private TextView tv_asset_time;
    /**
     * Page to request next; reset to 1 before each reload and advanced by taskSuccess after each
     * valid response.
     */
    private int index = 1;
    private String taskName;
    private String formType;
    /**
     * Counts requests sent; each callback compares the value it captured, so only the latest
     * request's response is handled. For example, with requests 1 and 2 in flight, a late answer
     * to 1 fails 1 == 2 and is dropped.
     */
    private int requestSeq;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = View.inflate(getActivity(), R.layout.assets_message_list_activity, null);
        setView(v);
        setActionBarTitle("资产任务");
        tv_asset_time = (TextView) v.findViewById(R.id.tv_asset_time);
        tv_asset_time.setText("任务类型");
        final LinearLayout linear_asset_time = (LinearLayout) v.findViewById(R.id.linear_asset_time);
        final EditText query = (EditText) v.findViewById(R.id.query);
        listview = (PullToRefreshListView) v.findViewById(R.id.listview);
        listview.setEmptyView(v.findViewById(R.id.image_nodata));
        // BOTH allows pull-up paging; taskSuccess narrows it to PULL_FROM_START on the last page.
        listview.setMode(PullToRefreshBase.Mode.BOTH);
        adapter = new AssetMessageListAdapter(getActivity());
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AssetMsgEntity task = (AssetMsgEntity) parent.getAdapter().getItem(position);
                // 任务详情把 assetId 当任务 id 用
                startActivity(new Intent(getActivity(), AssetTaskDetailActivity.class).putExtra("assetId", task.getKeyId()));
            }
        });
        listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                index = 1;
                getTaskList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-up reuses index as it stands, which taskSuccess has already moved past the
                // last page loaded.
                getTaskList();
            }
        });
        linear_asset_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new FilterStatusPopView(getActivity()).showAsDropDown(linear_asset_time, new BasePopWindow.PopWindowCallBack() {
                    @Override
                    public void tipCallBack(Object result) {
                        FilterEntity entity = (FilterEntity) result;
                        tv_asset_time.setText(entity.getKey());
                        formType = entity.getValue();
                        index = 1;
                        getTaskList();
                    }
                });
            }
        });
        query.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit starts a new page-1 request, and the requestSeq check keeps only the
                // last one's response. An emptied box leaves taskName out of the query.
                taskName = s.toString();
                index = 1;
                getTaskList();
            }
        });
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // While hidden the list is not loaded here; onHiddenChanged loads it when the fragment is
        // shown.
        if (!isHidden()) {
            index = 1;
            getTaskList();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            setActionBarTitle("资产任务");
            index = 1;
            getTaskList();
        }
    }

    private void getTaskList() {
        Map<String, String> params = InstantMessageApplication.instance.getParams_2();
        InstantMessageApplication.getInstance().getorganid(params);
        if (!StringUtils.isEmpty(taskName)) {
            params.put("taskName", taskName);
        }
        if (!StringUtils.isEmpty(formType)) {
            params.put("formType", formType);
        }
        InstantMessageApplication.getInstance().getPageNum(params, index);
        // seq is captured before the request is sent so each callback knows which request it
        // answers.
        final int seq = ++requestSeq;
        new Request<AssetMsgResponse>().loadDataGet(HttpConfig.ASSET_MSG_LIST, AssetMsgResponse.class, params,
                new Request.OnNetWorkListener<AssetMsgResponse>() {
                    @Override
                    public void onSuccess(AssetMsgResponse object) {
                        if (seq == requestSeq) {
                            taskSuccess(object);
                        }
                    }

                    @Override
                    public void onError() {
                        if (seq == requestSeq) {
                            // A failure is passed on as null so taskSuccess stops the refresh
                            // indicator and shows the network error.
                            taskSuccess(null);
                        }
                    }
                });
    }

    private void taskSuccess(AssetMsgResponse object) {
        // Ends the pull indicator first so it stops in every branch, including failures and
        // invalid responses.
        listview.onRefreshComplete();
        if (object == null) {
            ToastUtil.getInstance(getActivity()).show("网络连接失败");
        } else if (object.isVaild()) {
            // Missing page fields count as 1; a non-numeric value throws NumberFormatException.
            // For example, pageNum "3" and pages "3" mark the last page, so the mode becomes
            // PULL_FROM_START and index goes from 3 to 4.
            int pageNo = Integer.parseInt(StringUtils.isEmpty(object.getPageNum()) ? "1" : object.getPageNum());
            int pagesCount = Integer.parseInt(StringUtils.isEmpty(object.getPages()) ? "1" : object.getPages());
            // Page 1 drops the old rows and restores BOTH, which an earlier last page may have
            // narrowed.
            if (pageNo == 1) {
                listview.setMode(PullToRefreshBase.Mode.BOTH);
                adapter.clear();
            }
            // Using >= makes a pages value of 0 or below also count as the last page, for example
            // pageNo 1 with pages 0.
            if (pageNo >= pagesCount) {
                listview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }
            // index is incremented rather than set from pageNo, so it tracks how many valid
            // responses arrived since the last reset.
            index++;
            if (object.getTaskList() != null) {
                adapter.addData(object.getTaskList());
            }
        } else {
            // An invalid response shows its message and leaves rows, mode and index unchanged.
            ToastUtil.getInstance(getActivity()).show(object.getMsg());
        }
    }
}
