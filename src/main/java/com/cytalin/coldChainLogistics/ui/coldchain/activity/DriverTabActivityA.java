/*
 * Driver home tab that loads a fixed driver index page in the base web view. It replaces the left
 * icon with the user's stored avatar and adds a reminders icon; both open the login screen when no
 * one is logged in. It starts the DriverSimpleMapHelper when created and releases it when
 * destroyed. EventBus events reload the page after a submission or refresh the avatar.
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
import com.cytalin.coldChainLogistics.ui.coldchain.util.DriverSimpleMapHelper;
import com.cytalin.coldChainLogistics.ui.login.LoginActivity;
import com.cytalin.easemob.chatuidemo.activity.MainActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

public class DriverTabActivityA extends ColdChainWebViewBaseActivity {
    private DriverSimpleMapHelper mapHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.coldchain_main_webview_activity);
        // Set before super.onCreate, because the base onCreate loads url.
        url = "http://www.coldchain-server.example:8888/coldchain-api/clodchain_driver/index.html";
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        mapHelper = new DriverSimpleMapHelper(this);
        // dingWei is called once, right after the helper is built. onDestroy hands the helper its
        // matching onDestroy.
        mapHelper.dingWei();
    }

    @Override
    protected void setListener() {
        super.setListener();
        // Runs after super.setListener, so this avatar icon and click handler are the last ones
        // set on the left slot.
        setLeftIcon(ShareInfo.newInstance(this).getString("photo"), InstantMessageApplication.userLogoDisplayImgOption, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (InstantMessageApplication.getInstance().isLogin()) {
                    Intent it = new Intent(DriverTabActivityA.this, MyInfoActivity.class);
                    startActivity(it);
                } else {
                    startActivity(new Intent(DriverTabActivityA.this, LoginActivity.class));
                }
            }
        });
        setRightIcon(R.drawable.remind, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (InstantMessageApplication.getInstance().isLogin()) {
                    Intent it = new Intent(DriverTabActivityA.this, MainActivity.class);
                    startActivity(it);
                } else {
                    startActivity(new Intent(DriverTabActivityA.this, LoginActivity.class));
                }

            }
        });
    }

    @Override
    protected void onDestroy() {
        // The map helper and bridge handlers are released before unregistering and calling super,
        // while the activity's fields are still usable.
        mapHelper.onDestroy();
        clearWebViewData();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * 清除webView注册的方法
     */
    private void clearWebViewData() {
        // Removes the two names the base setListener registered.
        registerHandler.unRegisterHandler("gonextcontain");
        registerHandler.unRegisterHandler("giveCall");
        InstantMessageApplication.synCookies(url, webView);
    }

    public void onEventMainThread(EventBusObject event) {

        // The two checks are independent ifs. The avatar update reads the "photo" value from
        // ShareInfo again, so it shows the latest stored image.
        if ("html_submit_after_update".equals(event.getType())) {
            webView.reload();
        }
        if ("update_login_user_avator".equals(event.getType())) {
            ImageLoader.getInstance().displayImage(ShareInfo.newInstance(this).getString("photo"), ((ImageView) findViewById(R.id.left_icon)), InstantMessageApplication.userLogoDisplayImgOption);
        }
    }
}
