/*
 * Loads the current user's assets page by page from listUrl into an AssetListAdapter inside a
 * pull-to-refresh list. The field index holds the page to request next: pull-down and every reload
 * reset it to 1, pull-up sends it as is, and each valid response advances it. Success and failure
 * both end in listSuccess, which clears the list on page 1 and turns off pull-up on the last page.
 * Row selection is posted on EventBus as an open or close event, and the title, endpoint, event
 * types, filter bar and extra parameters are protected hooks that subclasses replace.
 */
package com.cytalin.coldChainLogistics.ui.assets.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.app.InstantMessageApplication;
import com.cytalin.coldChainLogistics.base.BaseFragment;
import com.cytalin.coldChainLogistics.base.EventBusObject;
import com.cytalin.coldChainLogistics.base.utils.StringUtils;
import com.cytalin.coldChainLogistics.config.HttpConfig;
import com.cytalin.coldChainLogistics.library.customview.ToastUtil;
import com.cytalin.coldChainLogistics.library.customview.pulltorefresh.PullToRefreshBase;
import com.cytalin.coldChainLogistics.library.customview.pulltorefresh.PullToRefreshListView;
import com.cytalin.coldChainLogistics.network.Request;
import com.cytalin.coldChainLogistics.ui.assets.activity.AssetDetailActivity;
import com.cytalin.coldChainLogistics.ui.assets.adapter.AssetListAdapter;
import com.cytalin.coldChainLogistics.ui.assets.entity.AssetMyEntity;
import com.cytalin.coldChainLogistics.ui.assets.response.AssetMyResponse;

import de.greenrobot.event.EventBus;

import java.util.Map;

/**
 * 我的资产：分页列出当前用户领用的资产。选中一项时通知 AssetManagementActivity 打开个人资产的操作栏
 * （调配、维修、归还），取消选中时关闭；点一行打开资产详情。
 */
public class MyAssetsFragment extends BaseFragment {
    protected PullToRefreshListView listview;
    protected AssetListAdapter adapter;
    /** 下一次请求的页码 */
    protected int index = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.assets_list_fragment, null);
        setView(v);
        setTitle();
        listview = (PullToRefreshListView) v.findViewById(R.id.listview);
        listview.setEmptyView(v.findViewById(R.id.image_nodata));
        // Both pull directions start enabled; listSuccess narrows this to pull-down only once the
        // last page arrives.
        listview.setMode(PullToRefreshBase.Mode.BOTH);
        adapter = new AssetListAdapter(getActivity());
        listview.setAdapter(adapter);
        // The adapter passes null when the selection is cleared, which is posted with the close
        // event; any id is posted with the open event.
        adapter.setSelectListener(new AssetListAdapter.SelectListener() {
            @Override
            public void onSelect(String assetId) {
                EventBus.getDefault().post(new EventBusObject(assetId == null ? closeEvent() : openEvent(), assetId));
            }
        });
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AssetMyEntity asset = (AssetMyEntity) parent.getAdapter().getItem(position);
                // 资产详情按 taskId 读资产
                startActivity(new Intent(getActivity(), AssetDetailActivity.class).putExtra("taskId", asset.getKeyId()));
            }
        });
        listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Resetting index makes the response count as page 1, so listSuccess clears the
                // old rows before adding.
                index = 1;
                getList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // No reset here: index already points past the last loaded page.
                getList();
            }
        });
        initFilter(v);
        return v;
    }

    /** 台账页在这里加上筛选条 */
    protected void initFilter(View v) {
        v.findViewById(R.id.asset_filter).setVisibility(View.GONE);
    }

    protected void setTitle() {
        setActionBarTitle("我的资产");
    }

    protected String listUrl() {
        return HttpConfig.ASSET_MY_LIST;
    }

    protected String openEvent() {
        return EventBusObject.TYPE_ASSETMANAGEMENT_MYASSET_OPEN;
    }

    protected String closeEvent() {
        return EventBusObject.TYPE_ASSETMANAGEMENT_MYASSET_CLOSE;
    }

    /**
     * Empty by default; getList calls it after the organisation id and before the page number, so
     * overrides add filter keys to the same map.
     */
    protected void putFilter(Map<String, String> params) {
    }

    /** 回到这一页（包括从操作表单回来）时从第一页重新读取，选中清除 */
    @Override
    public void onResume() {
        super.onResume();
        // Hidden instances skip this load; onHiddenChanged loads them when they are shown.
        if (!isHidden()) {
            reload();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            setTitle();
            reload();
        }
    }

    private void reload() {
        // A stale selection would leave the host's action bar open, so it is cleared and a close
        // event with an empty id is posted before page 1 is loaded.
        if (adapter.getSelectedId() != null) {
            adapter.clearSelect();
            EventBus.getDefault().post(new EventBusObject(closeEvent(), ""));
        }
        index = 1;
        getList();
    }

    protected void getList() {
        Map<String, String> params = InstantMessageApplication.instance.getParams_2();
        InstantMessageApplication.getInstance().getorganid(params);
        putFilter(params);
        InstantMessageApplication.getInstance().getPageNum(params, index);
        // Failure calls listSuccess with null, so both outcomes stop the refresh indicator.
        new Request<AssetMyResponse>().loadDataGet(listUrl(), AssetMyResponse.class, params,
                new Request.OnNetWorkListener<AssetMyResponse>() {
                    @Override
                    public void onSuccess(AssetMyResponse object) {
                        listSuccess(object);
                    }

                    @Override
                    public void onError() {
                        listSuccess(null);
                    }
                });
    }

    private void listSuccess(AssetMyResponse object) {
        listview.onRefreshComplete();
        if (object == null) {
            ToastUtil.getInstance(getActivity()).show("网络连接失败");
        } else if (object.isVaild()) {
            // Missing pageNum or pages count as 1. Example: pageNum "3" of pages "3" keeps the
            // rows, sets pull-down only and moves index to 4.
            int pageNo = Integer.parseInt(StringUtils.isEmpty(object.getPageNum()) ? "1" : object.getPageNum());
            int pagesCount = Integer.parseInt(StringUtils.isEmpty(object.getPages()) ? "1" : object.getPages());
            if (pageNo == 1) {
                listview.setMode(PullToRefreshBase.Mode.BOTH);
                adapter.clear();
            }
            // With a single page both branches run: the list is cleared, then pull-up is switched
            // off.
            if (pageNo >= pagesCount) {
                listview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }
            // Advances on every valid response, even an empty one; an invalid or failed response
            // leaves index as is, so the next pull-up asks for the same page again.
            index++;
            if (object.getAssetList() != null) {
                adapter.addData(object.getAssetList());
            }
        } else {
            ToastUtil.getInstance(getActivity()).show(object.getMsg());
        }
    }
}
