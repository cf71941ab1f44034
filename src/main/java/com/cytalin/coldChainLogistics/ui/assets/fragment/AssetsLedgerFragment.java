/*
 * Fills in the hooks of MyAssetsFragment for the ledger: list URL, title, open and close event
 * types, and extra query parameters. initFilter builds a two-group filter drop-down whose groups
 * are loaded by two requests. A choice sets either assetType or useStatus, resets index to 1 and
 * calls getList, and putFilter copies whichever is set into the map it is given.
 */
package com.cytalin.coldChainLogistics.ui.assets.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.app.InstantMessageApplication;
import com.cytalin.coldChainLogistics.base.BasePopWindow;
import com.cytalin.coldChainLogistics.base.EventBusObject;
import com.cytalin.coldChainLogistics.base.utils.StringUtils;
import com.cytalin.coldChainLogistics.config.HttpConfig;
import com.cytalin.coldChainLogistics.network.Request;
import com.cytalin.coldChainLogistics.ui.assets.activity.AssetCreateActivity;
import com.cytalin.coldChainLogistics.ui.assets.dialog.AssetsListPop;
import com.cytalin.coldChainLogistics.ui.assets.entity.AssetMine;
import com.cytalin.coldChainLogistics.ui.assets.entity.AssetSelectEntitiy;
import com.cytalin.coldChainLogistics.ui.assets.entity.AssetTypeList;
import com.cytalin.coldChainLogistics.ui.assets.response.AssetTypeListResponse;
import com.cytalin.coldChainLogistics.ui.assets.view.LeftTxtRightIconView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 资产台账：分页列出单位的全部资产，可按资产类型或使用状态筛选（AssetsListPop 的两级列表），
 * "新增资产"打开新增资产台账。选中一项时打开台账操作栏（分配、报废、删除）。
 */
public class AssetsLedgerFragment extends MyAssetsFragment {
    /** 筛选的上级项：0 资产类型，1 使用状态 */
    private List<AssetSelectEntitiy> filters = new ArrayList<>();
    /**
     * At most one of assetType and useStatus is set at a time, because the drop-down callback
     * clears both before setting one.
     */
    private String assetType;
    private String useStatus;

    @Override
    protected void initFilter(View v) {
        final LeftTxtRightIconView filter = (LeftTxtRightIconView) v.findViewById(R.id.asset_filter);
        filter.setTextData("全部资产");
        filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                filter.setSelected(true);
                // The drop-down gets the same filters list, so groups whose requests have not
                // returned yet show with no items.
                new AssetsListPop(getActivity(), filters).showAsDropDown(filter, new BasePopWindow.PopWindowCallBack() {
                    @Override
                    public void tipCallBack(Object result) {
                        filter.setSelected(false);
                        AssetMine mine = (AssetMine) result;
                        // A null result ends the callback after the selected state is cleared,
                        // leaving the current filter and list as they were.
                        if (mine == null) {
                            return;
                        }
                        // 重置时两项都清空；上级没点过时就是第一项（资产类型）
                        int parent = StringUtils.isEmpty(mine.getParent()) ? 0 : Integer.parseInt(mine.getParent());
                        assetType = null;
                        useStatus = null;
                        String name = "全部资产";
                        // For example, parent "1" and value "2" give useStatus "2", and the label
                        // becomes the key of the use-status entry whose value is "2"; an empty
                        // value leaves both fields null and the label "全部资产".
                        if (!StringUtils.isEmpty(mine.getValue())) {
                            if (parent == 0) {
                                assetType = mine.getValue();
                            } else {
                                useStatus = mine.getValue();
                            }
                            // The loop does not stop at a match, so with repeated values the last
                            // matching key wins; with no match the label stays at the default.
                            for (AssetTypeList t : filters.get(parent).getAssettypelist()) {
                                if (mine.getValue().equals(t.getValue())) {
                                    name = t.getKey();
                                }
                            }
                        }
                        filter.setTextData(name);
                        index = 1;
                        getList();
                    }
                });
            }
        });
        v.findViewById(R.id.tv_add_asset).setVisibility(View.VISIBLE);
        v.findViewById(R.id.tv_add_asset).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), AssetCreateActivity.class));
            }
        });
        // Call order fixes group positions: asset type at index 0, use status at index 1, which is
        // how a choice's parent value is read; swapping these lines swaps the meanings.
        loadFilter("资产类型", HttpConfig.ASSET_GET_FILTER_TYPE_LIST);
        loadFilter("使用状态", HttpConfig.ASSET_GET_FILTER_STATUS_LIST);
    }

    /**
     * Adds the group to filters before sending its request, so a group's position depends only on
     * call order and not on which response arrives first.
     */
    private void loadFilter(String title, String url) {
        final AssetSelectEntitiy entity = new AssetSelectEntitiy();
        entity.setSelecttitle(title);
        entity.setAssettypelist(new ArrayList<AssetTypeList>());
        filters.add(entity);
        Map<String, String> params = InstantMessageApplication.instance.getParams_2();
        InstantMessageApplication.getInstance().getorganid(params);
        new Request<AssetTypeListResponse>().loadDataGet(url, AssetTypeListResponse.class, params,
                new Request.OnNetWorkListener<AssetTypeListResponse>() {
                    @Override
                    public void onSuccess(AssetTypeListResponse object) {
                        // A null, invalid or list-less response leaves the group empty without any
                        // message; only onError shows a toast.
                        if (object != null && object.isVaild() && object.getDictList() != null) {
                            entity.getAssettypelist().addAll(object.getDictList());
                        }
                    }

                    @Override
                    public void onError() {
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), "筛选条件加载失败，请检查网络", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    @Override
    protected void setTitle() {
        setActionBarTitle("资产台账");
    }

    @Override
    protected String listUrl() {
        return HttpConfig.ASSET_LEDGER_LIST;
    }

    @Override
    protected String openEvent() {
        return EventBusObject.TYPE_ASSETMANAGEMENT_LEDGERASSET_OPEN;
    }

    @Override
    protected String closeEvent() {
        return EventBusObject.TYPE_ASSETMANAGEMENT_LEDGERASSET_CLOSE;
    }

    /**
     * Adds each key only when its value is non-empty, so after a reset neither assetType nor
     * useStatus is sent.
     */
    @Override
    protected void putFilter(Map<String, String> params) {
        if (!StringUtils.isEmpty(assetType)) {
            params.put("assetType", assetType);
        }
        if (!StringUtils.isEmpty(useStatus)) {
            params.put("useStatus", useStatus);
        }
    }
}
