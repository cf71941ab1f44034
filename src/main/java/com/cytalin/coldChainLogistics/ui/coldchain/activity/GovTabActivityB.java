/*
 * Shows the government-side web page in the shared web-view activity and lets the user flip
 * between two pages. The starting page goes into url before the base class is created. setListener
 * adds the header icons and a page toggle that rewrites url. EventBus posts reload the page or
 * redraw the avatar. On destruction, script handlers are removed and cookies are synced for
 * whatever url holds then.
 */
package com.cytalin.coldChainLogistics.ui.coldchain.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.app.InstantMessageApplication;
import com.cytalin.coldChainLogistics.base.EventBusObject;
import com.cytalin.coldChainLogistics.tools.ShareInfo;
import com.cytalin.coldChainLogistics.ui.login.LoginActivity;
import com.cytalin.easemob.chatuidemo.activity.MainActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

/**
 * 政府管理后台
 */
public class GovTabActivityB extends ColdChainWebViewBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Layout and url are both set before super.onCreate, so they are already in place during
        // the base class's own creation steps.
        setContentView(R.layout.coldchain_main_webview_activity);
        url = "http://www.logistics-host.example:8888/coldchain-api/clodchain_government/index2.html";
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void setListener() {
        super.setListener();
        // The avatar comes from the stored "photo" value. A tap opens the personal center when
        // logged in and the login screen otherwise; the reminder icon below uses the same gate for
        // the chat main screen.
        setLeftIcon(ShareInfo.newInstance(this).getString("photo"), InstantMessageApplication.userLogoDisplayImgOption,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(InstantMessageApplication.getInstance().isLogin()) {
                            Intent it = new Intent(GovTabActivityB.this, MyInfoActivity.class);
                            startActivity(it);
                        }else {
                            startActivity(new Intent(GovTabActivityB.this, LoginActivity.class));
                        }
                    }
                });

        setRightIcon(R.drawable.remind, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(InstantMessageApplication.getInstance().isLogin()) {
                    Intent it = new Intent(GovTabActivityB.this, MainActivity.class);
                    startActivity(it);
                }else {
                    startActivity(new Intent(GovTabActivityB.this, LoginActivity.class));
                }
            }
        });

        // 在首页与仓库列表之间切换
        setLeftRightIcon(R.drawable.jinrukanban, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toggle only looks for "index2.html" in url. Starting on the home page, the
                // first tap loads the warehouse list; the second tap finds no match and goes back
                // home.
                if(url.contains("index2.html")){
                    url = "http://www.logistics-host.example:8888/coldchain-api/clodchain_government/views/whList.html";
                }else {
                    url = "http://www.logistics-host.example:8888/coldchain-api/clodchain_government/index2.html";
                }
                webView.loadUrl(url);
            }
        });
    }


    @Override
    protected void onDestroy() {
        clearWebViewData();
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 注销js处理器并同步cookie
     */
    private void clearWebViewData() {
        registerHandler.unRegisterHandler("gonextcontain");
        registerHandler.unRegisterHandler("giveCall");
        // Because the toggle rewrites url, cookies are synced for the page shown last, which may
        // be the warehouse list.
        InstantMessageApplication.synCookies(url, webView);
    }

    public void onEventMainThread(EventBusObject event) {
        // The two event types are checked separately. A submit event reloads the page currently
        // shown; an avatar event redraws left_icon.
        if ("html_submit_after_update".equals(event.getType())) { //webview刷新
            webView.reload();
        }
        if ("update_login_user_avator".equals(event.getType())) {
            ImageLoader.getInstance().displayImage(ShareInfo.newInstance(this).getString("photo"),
                    (ImageView) findViewById(R.id.left_icon), InstantMessageApplication.userLogoDisplayImgOption);
        }
    }

}
