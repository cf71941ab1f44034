/*
 * Sets up the sales-target screen with a title, a back icon that closes it and a board icon that
 * shows a toast. initView and logic are called at creation. When the loading view asks to reload,
 * the screen posts a request to HttpConfig.SIGN_LIST using the application's shared parameters
 * after getorganid has been applied to them.
 */
package com.cytalin.coldChainLogistics.ui.crm.home.activity;

import android.os.Bundle;
import android.view.View;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.app.InstantMessageApplication;
import com.cytalin.coldChainLogistics.base.BaseActivity;
import com.cytalin.coldChainLogistics.config.HttpConfig;
import com.cytalin.coldChainLogistics.library.customview.ToastUtil;
import com.cytalin.coldChainLogistics.library.customview.loading.UniversalLoadingView;
import com.cytalin.coldChainLogistics.network.Request;
import com.cytalin.coldChainLogistics.ui.attendance.response.SignListModel;

import java.util.Map;

/**
 * 销售目标
 */
public class CrmSaleTargetActivity extends BaseActivity implements View.OnClickListener, UniversalLoadingView.ReloadListner {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crm_sale_target);
        //隐藏状态栏
        setImmergeState();
        setActionBarTitle("销售目标");
        setLeftIcon(R.drawable.back, this);
        setRightIcon(R.drawable.jinrukanban, this);
        initView();
        logic();
    }

    private void logic() {

    }

    /**
     * 初始化view
     */
    private void initView() {

    }

    @Override
    public void onClick(View view) {
        // Clicks arrive here because setLeftIcon and setRightIcon register this activity as their
        // listener.
        switch (view.getId()) {
            case R.id.left_icon:
                //返回
                finish();
                break;
            case R.id.right_icon:
                //进入看板
                ToastUtil.showToast(this, "跳转看板");
                break;
        }
    }

    /**
     * 获取销售业绩列表数据
     */
    private void getSaleYeJiList() {
        // The request carries only the shared map from getParams_2 as passed through getorganid,
        // with no screen-specific fields added.
        Map<String, String> params = InstantMessageApplication.getInstance().getParams_2();
        InstantMessageApplication.getInstance().getorganid(params);
        new Request<SignListModel>().loadDataPost(HttpConfig.SIGN_LIST, SignListModel.class,
                params, new Request.OnNetWorkListener<SignListModel>() {

                    @Override
                    public void onSuccess(SignListModel object) {

                    }

                    @Override
                    public void onError() {

                    }
                });
    }

    /**
     * 重新请求网络
     */
    @Override
    public void reload() {
        getSaleYeJiList();
    }
}
