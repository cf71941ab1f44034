/*
 * Shows a list of resources fetched with a POST to the car-list endpoint and hands the one the
 * user taps back to the calling screen. onCreate builds the views, wires the listeners, then
 * starts the request. The response fills the adapter. A tap copies the entry's key id, plate
 * number and code into three fields, and intentWithData packs those fields into a RESULT_OK intent
 * and finishes. A failed load leaves the loading view in its failed state, and its reload callback
 * repeats the same request.
 */
package com.cytalin.coldChainLogistics.ui.attendance.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.app.InstantMessageApplication;
import com.cytalin.coldChainLogistics.base.BaseActivity;
import com.cytalin.coldChainLogistics.base.utils.StringUtils;
import com.cytalin.coldChainLogistics.config.HttpConfig;
import com.cytalin.coldChainLogistics.library.customview.ToastUtil;
import com.cytalin.coldChainLogistics.library.customview.loading.UniversalLoadingView;
import com.cytalin.coldChainLogistics.network.Request;
import com.cytalin.coldChainLogistics.ui.attendance.adapter.ResourceListAdapter;
import com.cytalin.coldChainLogistics.ui.attendance.entity.ResourceEntity;
import com.cytalin.coldChainLogistics.ui.attendance.response.ResourceResponse;

import java.util.Map;

/**
 * 描述:资源列表
 */
public class ResourceListActivity extends BaseActivity implements UniversalLoadingView.ReloadListner {

    private ListView listview_resource;
    private UniversalLoadingView mLoadingView;
    private ResourceListAdapter resourceListAdapter;

    /**
     * These three fields are set from the tapped entry just before intentWithData reads them, and
     * they stay null until a tap.
     */
    private String resourceId;
    private String resourceName;
    private String resourceNameDesc;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.attendance_approval_resource_list_activity);
        setImmergeState();
        initView();
        setListener();
        // Runs last because getResource posts to mLoadingView and its callback writes to
        // resourceListAdapter, and initView creates both.
        getResource();
    }

    private void initView() {
        mLoadingView = (UniversalLoadingView) findViewById(R.id.loadingView);
        setActionBarTitle(StringUtils.getStringById(ResourceListActivity.this, R.string.resource_list));
        listview_resource = (ListView) findViewById(R.id.listview_resource);
        resourceListAdapter = new ResourceListAdapter(ResourceListActivity.this);
        listview_resource.setAdapter(resourceListAdapter);
    }

    private void setListener() {
        setLeftIcon(R.drawable.back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        listview_resource.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> paent, View view, int position, long id) {
                // The item is read from the list's own adapter at the tapped position.
                ResourceEntity resource = (ResourceEntity) paent.getAdapter().getItem(position);
                resourceId = resource.getKeyId();
                // resourceName takes the plate number and resourceNameDesc takes the car code. The
                // caller receives them under the extra keys below.
                resourceName = resource.getCarPlateNum();
                resourceNameDesc = resource.getCarCode();
                intentWithData();
            }
        });
        mLoadingView.setOnReloadListener(this);
    }

    private void intentWithData() {
        Intent it = new Intent();
        it.putExtra("resourceId", resourceId);
        it.putExtra("resourceName", resourceName);
        it.putExtra("resourceNameDesc", resourceNameDesc);
        // The caller gets the three extras only with RESULT_OK. Leaving through the back icon
        // calls finish without setting a result, so no data is returned.
        setResult(RESULT_OK, it);
        finish();
    }

    // 数据请求
    private void getResource() {
        // getorganid gets the same map before the request, so whatever it adds is sent along with
        // the base parameters.
        Map<String, String> params = InstantMessageApplication.getInstance().getParams_2();
        InstantMessageApplication.getInstance().getorganid(params);
        mLoadingView.postLoadState(UniversalLoadingView.State.LOADING);
        new Request<ResourceResponse>()
                .loadDataPost(HttpConfig.APPLY_CAR_LIST, ResourceResponse.class, params, new Request.OnNetWorkListener<ResourceResponse>() {

                    @Override
                    public void onSuccess(ResourceResponse object) {
                        getResourceSuccess(object);
                    }

                    @Override
                    public void onError() {
                        // Errors reuse the result handler with null, so one method updates the
                        // loading view and the toasts for both paths.
                        getResourceSuccess(null);
                    }
                });
    }

    // 处理请求结果
    private void getResourceSuccess(ResourceResponse object) {
        // Null means a network error: the loading view goes to its failed state and a generic
        // toast appears. A non-null response hides the loading view even when isVaild is false, so
        // a refusal from the server shows only its message and leaves the previous rows in place.
        if (object != null) {
            mLoadingView.postLoadState(UniversalLoadingView.State.GONE);
            if (object.isVaild()) {
                // Clearing first makes a reload replace the rows instead of appending to them.
                resourceListAdapter.clear();
                resourceListAdapter.addData(object.getList());
            } else {
                ToastUtil.getInstance(ResourceListActivity.this).show(object.getMsg());
            }
        } else {
            mLoadingView.postLoadState(UniversalLoadingView.State.LOADING_FALIED);
            ToastUtil.getInstance(ResourceListActivity.this).show(
                    StringUtils.getStringById(ResourceListActivity.this, R.string.error_toast));
        }
    }

    // reload
    @Override
    public void reload() {
        // Called by the loading view's reload action. It repeats the full request, including the
        // loading state.
        getResource();
    }
}
