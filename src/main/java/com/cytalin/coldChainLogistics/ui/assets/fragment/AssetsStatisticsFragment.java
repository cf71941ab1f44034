/*
 * Shows a paged, searchable list of asset count tasks that can be filtered by count status. Every
 * load goes through getAssetStatistList, which sends the shared common params, the optional name
 * and status filters and the current page index. Each request is tagged with a sequence number, so
 * only the newest reply reaches assetMySuccess. That method clears the adapter on page 1, appends
 * rows, advances index and turns off pull-up once the last page arrives. Pull-down, a filter
 * choice and a search edit restart from page 1, while pull-up asks for the page index already
 * holds. Tapping a row opens one of two detail activities, chosen by the row's count status.
 */
package com.cytalin.coldChainLogistics.ui.assets.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.cytalin.coldChainLogistics.ui.assets.activity.AssetsStatisticsDetail2Activity;
import com.cytalin.coldChainLogistics.ui.assets.activity.AssetsStatisticsDetailActivity;
import com.cytalin.coldChainLogistics.ui.assets.adapter.AssetStatisticsListAdapter;
import com.cytalin.coldChainLogistics.ui.assets.dialog.FilterStatistPopView;
import com.cytalin.coldChainLogistics.ui.assets.entity.AssetTaskList;
import com.cytalin.coldChainLogistics.ui.assets.entity.FilterEntity;
import com.cytalin.coldChainLogistics.ui.assets.response.AssetStatisticsResponse;

import java.util.Map;

//资产盘点
public class AssetsStatisticsFragment extends BaseFragment {

    private TextView tv_asset_time;//盘点时间
    private LinearLayout linear_asset_time;
    private EditText query;
    private PullToRefreshListView listview;

    private AssetStatisticsListAdapter assetStatisticsListAdapter;

    /**
     * Next page to request. It starts at 1, returns to 1 on pull-down, a filter choice or a search
     * edit, and rises by one after each valid response.
     */
    private int index = 1;
    /**
     * Raised by one for each request; each reply handler compares its captured copy against this
     * value.
     */
    private int requestSeq;

    /**
     * Set on each row tap to that row's count status, and used only to choose the detail activity
     * to open.
     */
    private String type;//盘点状态
    private String taskName;//任务名称
    /**
     * When null or empty, no countStatus parameter is sent.
     */
    private String countStatus;//盘点状态

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View v = View.inflate(getActivity(), R.layout.assets_message_list_activity, null);
        initView(v);
        // The first load runs with index 1 and no filters.
        getAssetStatistList();
        return v;
    }

    private void initView(View v) {
        setView(v);
        setActionBarTitle("资产盘点");
        setLeftIcon(R.drawable.back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        tv_asset_time = (TextView) v.findViewById(R.id.tv_asset_time);
        linear_asset_time = (LinearLayout) v.findViewById(R.id.linear_asset_time);
        query = (EditText) v.findViewById(R.id.query);
        listview = (PullToRefreshListView) v.findViewById(R.id.listview);
        ImageView image_nodata = (ImageView) v.findViewById(R.id.image_nodata);

        listview.setEmptyView(image_nodata);
        listview.setScrollEmptyView(false);
        // BOTH turns on pull-down refresh and pull-up load-more; assetMySuccess narrows it to
        // pull-from-start on the last page and sets BOTH again on page 1.
        listview.setMode(PullToRefreshBase.Mode.BOTH);

        assetStatisticsListAdapter = new AssetStatisticsListAdapter(getActivity());
        listview.setAdapter(assetStatisticsListAdapter);

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // item点击事件
                AssetTaskList tasklist = (AssetTaskList) parent.getAdapter().getItem(position);
                type = tasklist.getCountStatus();
                if ("1".equals(type)) {//状态为1时进入AssetsStatisticsDetail2Activity，否则进入AssetsStatisticsDetailActivity
                    startActivity(new Intent(getActivity(), AssetsStatisticsDetail2Activity.class).putExtra("assetId", tasklist.getKeyId()));
                } else {
                    startActivity(new Intent(getActivity(), AssetsStatisticsDetailActivity.class).putExtra("assetId", tasklist.getKeyId()));
                }
            }
        });
        listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // 下拉刷新
                index = 1;
                getAssetStatistList();
            }

            // index is not changed here because assetMySuccess has already moved it to the next
            // page after the last valid reply.
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // 上拉加载更多
                getAssetStatistList();
            }

        });
        linear_asset_time.setOnClickListener(new View.OnClickListener() {//筛选按钮的点击事件
            @Override
            public void onClick(View view) {
                FilterStatistPopView popview = new FilterStatistPopView(getActivity());
                popview.showAsDropDown(linear_asset_time, new BasePopWindow.PopWindowCallBack() {
                    @Override
                    public void tipCallBack(Object result) {
                        FilterEntity entity = (FilterEntity) result;
                        tv_asset_time.setText(entity.getKey());
                        // Once set, this status filter stays in every later request until "全部"
                        // (an empty value) is chosen.
                        countStatus = entity.getValue();
                        // Restarts at page 1, so the filtered result replaces the list instead of
                        // being appended to it.
                        index = 1;
                        getAssetStatistList();
                    }
                });
            }
        });
        query.addTextChangedListener(new TextWatcher() {//搜索框的监听事件
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every edit, so typing sends one request per change, and the sequence
                // check keeps only the last reply.
                taskName = query.getText().toString();
                index = 1;
                getAssetStatistList();
            }
        });

    }

    //资产盘点接口方法
    private void getAssetStatistList() {
        // The organization id and page number are added to these common params by the application
        // helpers below.
        Map<String, String> params = InstantMessageApplication.instance.getParams_2();// 传递的公共参数
        InstantMessageApplication.getInstance().getorganid(params);

        // An empty search box sends no countName, so clearing it lists tasks of every name.
        if (!StringUtils.isEmpty(taskName)) {
            params.put("countName", taskName);
        }
        if (!StringUtils.isEmpty(countStatus)) {
            params.put("countStatus", countStatus);
        }

        // The page number is taken from index when the request is sent; index only moves when a
        // valid reply is handled.
        InstantMessageApplication.getInstance().getPageNum(params, index);
        // Only the latest request's reply is shown; an older one that answers late is dropped.
        final int seq = ++requestSeq;

        new Request<AssetStatisticsResponse>().loadDataGet(HttpConfig.ASSET_COUNTLIST, AssetStatisticsResponse.class, params, new Request.OnNetWorkListener<AssetStatisticsResponse>() {

            @Override
            public void onSuccess(AssetStatisticsResponse object) {
                if (seq == requestSeq) {
                    assetMySuccess(object);
                }
            }

            @Override
            public void onError() {
                // Errors from an outdated request are dropped as well, so they show no failure
                // toast.
                if (seq == requestSeq) {
                    assetMySuccess(null);
                }
            }

        });
    }

    //资产盘点接口回调
    private void assetMySuccess(AssetStatisticsResponse object) {
        // Stops the pull indicator for valid, invalid and failed replies alike.
        listview.onRefreshComplete();

        if (object != null) {
            if (object.isVaild()) {

                String page = object.getPageNum();
                // Missing page fields fall back to 1. Example: pageNum and pages both empty give
                // page 1 of 1, so the list is cleared and pull-up is turned off.
                if (StringUtils.isEmpty(page)) {
                    page = "1";
                }
                int pageNo = Integer.parseInt(page);

                String pages = object.getPages();
                if (StringUtils.isEmpty(pages)) {
                    pages = "1";
                }
                int pagesCount = Integer.parseInt(pages);

                // Page 1 clears the old rows and turns pull-up back on, since an earlier last page
                // may have turned it off.
                if (pageNo == 1) {

                    listview.setMode(PullToRefreshBase.Mode.BOTH);
                    assetStatisticsListAdapter.clear();
                }

                // Example: pageNum "3" with pages "3" allows only pull-from-start; pageNum "2" of
                // "3" leaves BOTH on.
                if (pageNo == pagesCount) {
                    listview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }
                // Advanced only here; after an invalid or failed reply index stays the same, so
                // the next pull-up asks for the same page again.
                index++;
                assetStatisticsListAdapter.addData(object.getAssetTaskList());

            } else {
                // An invalid reply leaves the rows, mode and index unchanged and shows the
                // server's message.
                ToastUtil.getInstance(getActivity()).show(object.getMsg());
            }
        } else {
            ToastUtil.getInstance(getActivity()).show("网络连接失败");
        }
    }
}
