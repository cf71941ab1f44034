/*
 * Hosts the personal-center web page and closes through AppManager on a logout post. It adds
 * itself to AppManager on creation and registers the "setting" script handler after the base
 * listeners. On destruction it removes script handlers and syncs cookies for its page.
 */
package com.cytalin.coldChainLogistics.ui.coldchain.activity;

import android.os.Bundle;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.app.InstantMessageApplication;
import com.cytalin.coldChainLogistics.base.EventBusObject;
import com.cytalin.coldChainLogistics.base.utils.AppManager;

import de.greenrobot.event.EventBus;

/**
 * 个人中心
 */
public class MyInfoActivity extends ColdChainWebViewBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppManager.getAppManager().addActivity(this);
        setContentView(R.layout.myinfo_webview_activity);
        url = "http://www.logistics-host.example:8888/coldchain-api/coldchain_logistics/views/me/me.html";
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void setListener() {
        super.setListener();
        registerHandler.registerHandler("setting");
    }

    @Override
    protected void onDestroy() {
        clearWebViewData();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * 注销js处理器并同步cookie
     */
    private void clearWebViewData() {
        // Only "setting" is registered in this class; "gonextcontain" is removed here without
        // being added in this file.
        registerHandler.unRegisterHandler("setting");
        registerHandler.unRegisterHandler("gonextcontain");
        InstantMessageApplication.synCookies(url, webView);
    }

    public void onEventMainThread(EventBusObject event) {
        // Calls AppManager's no-argument finishActivity; which activity closes is decided inside
        // AppManager.
        if ("finish_activity_logout".equals(event.getType())) {
            AppManager.getAppManager().finishActivity();
        }
    }
}
