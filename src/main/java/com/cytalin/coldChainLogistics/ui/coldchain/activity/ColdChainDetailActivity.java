/*
 * Web page screen that loads the URL passed in its "webUrl" extra. If an "addUrl" extra is
 * present, it shows an add button that opens another instance of itself on that URL. It subscribes
 * to EventBus so other screens can ask it to reload or close, and it registers two more bridge
 * handler names beyond those of the base activity.
 */
package com.cytalin.coldChainLogistics.ui.coldchain.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.app.InstantMessageApplication;
import com.cytalin.coldChainLogistics.base.EventBusObject;
import com.cytalin.coldChainLogistics.base.utils.AppManager;
import com.cytalin.coldChainLogistics.base.utils.StringUtils;
import com.cytalin.coldChainLogistics.ui.coldchain.entity.BridgeDataEntity;

import de.greenrobot.event.EventBus;

public class ColdChainDetailActivity extends ColdChainWebViewBaseActivity {
    private String addUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppManager.getAppManager().addActivity(this);
        setContentView(R.layout.myinfo_webview_activity);
        // Both extras must be read before super.onCreate, because the base onCreate calls
        // initWebView, which loads url at once.
        url = getIntent().getStringExtra("webUrl");
        addUrl = getIntent().getStringExtra("addUrl");
        // Registration comes after super.onCreate, so events are only delivered once the web view
        // exists.
        super.onCreate(savedInstanceState);
        // 然后需要开启注册监听事件
        EventBus.getDefault().register(this);

    }

    @Override
    protected void setListener() {
        super.setListener();
        // The add button is skipped when addUrl is null or empty.
        if (!StringUtils.isEmpty(addUrl)) {
            setRightIcon(R.drawable.em_add, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent it = new Intent(ColdChainDetailActivity.this, ColdChainDetailActivity.class);
                    it.putExtra("webUrl", addUrl);
                    startActivity(it);
                }
            });
        }
        registerHandler.registerHandler("goChatView");
        registerHandler.registerHandler("goRootController");
    }

    @Override
    protected void onDestroy() {
        // The bridge cleanup and cookie sync run before super.onDestroy, while webView and
        // registerHandler are still usable.
        clearWebViewData();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void clearWebViewData() {
        registerHandler.registerHandler("giveCall");
        registerHandler.registerHandler("gonextcontain");
        registerHandler.registerHandler("goChatView");
        InstantMessageApplication.synCookies(url, webView);
    }

    /**
     * EventBus delivers each event to every registered instance, so each open detail screen runs
     * this on the main thread.
     */
    public void onEventMainThread(EventBusObject event) {

        if ("html_submit_after_update".equals(event.getType())) {
            webView.reload();
        } else if ("finish_activity".equals(event.getType())) {
            // A "finish_activity" event with no entity or a blank index closes the top activity on
            // AppManager's stack. With an index, parseInt throws on non-numeric text. If the index
            // differs from the current activity index, the top activity is closed. If they match,
            // the page reloads only when the refresh flag is "1"; for example, index "2" at
            // current index 2 with flag "1" reloads.
            BridgeDataEntity dataEntity = (BridgeDataEntity) event.getObject();
            if (dataEntity != null) {
                String indexStr = dataEntity.getIndex();
                if (!StringUtils.isEmpty(indexStr)) {
                    int index = Integer.parseInt(indexStr);
                    int lastIndex = AppManager.getAppManager().currentActivityIndex();
                    if (index != lastIndex) {
                        AppManager.getAppManager().finishActivity();
                    } else {
                        if ("1".equals(dataEntity.getRefreshFlag())) {
                            webView.reload();
                        }
                    }
                } else {
                    AppManager.getAppManager().finishActivity();
                }
            } else {
                AppManager.getAppManager().finishActivity();
            }
        }
    }
}
