/*
 * Binds named JavaScript bridge handlers on one BridgeWebView to native actions. A page calls a
 * handler with a JSON string; the handler parses it into BridgeDataEntity and, depending on the
 * handler name, opens a detail page, the login screen, a call dialog, settings or chat, or posts
 * EventBus events that other screens react to. Most actions run only when the payload asks for
 * login and the user is signed in. Chat first fetches the member's info over the network and opens
 * only on a valid reply.
 */
package com.cytalin.coldChainLogistics.ui.coldchain.jsApi;

import android.content.Context;
import android.content.Intent;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.google.gson.Gson;
import com.cytalin.coldChainLogistics.app.InstantMessageApplication;
import com.cytalin.coldChainLogistics.base.EventBusObject;
import com.cytalin.coldChainLogistics.base.utils.AppManager;
import com.cytalin.coldChainLogistics.base.utils.LogUtils;
import com.cytalin.coldChainLogistics.base.utils.StringUtils;
import com.cytalin.coldChainLogistics.network.Request;
import com.cytalin.coldChainLogistics.ui.addressbook.dialog.CallPhoneDialog;
import com.cytalin.coldChainLogistics.ui.coldchain.activity.ColdChainDetailActivity;
import com.cytalin.coldChainLogistics.ui.coldchain.entity.BridgeDataEntity;
import com.cytalin.coldChainLogistics.ui.login.LoginActivity;
import com.cytalin.coldChainLogistics.ui.setting.SettingActiviy;
import com.cytalin.coldChainLogistics.ui.setting.response.MyResponse;
import com.cytalin.easemob.chatuidemo.activity.ChatActivity;

import de.greenrobot.event.EventBus;

import java.util.Map;

import org.apache.commons.collections.map.HashedMap;

public class RegisterHandler
{
    
    private BridgeWebView webView;
    
    private Context mContext;
    
    /**
     * Intents are started without a new-task flag, so the context should be an Activity, which is
     * what the fragments pass.
     */
    public RegisterHandler(Context context, BridgeWebView webView)
    {
        this.mContext = context;
        this.webView = webView;
        
    }
    
    /** 
     * 〈简述〉注册jsApi方法 
     * @param handlerName 
     */
    public void registerHandler(final String handlerName)
    {
        // One anonymous handler is built per registered name; it captures handlerName and picks
        // its branch from it on every call, so a name with no branch is only logged.
        webView.registerHandler(handlerName, new BridgeHandler()
        {
            
            @Override
            public void handler(String data, CallBackFunction function)
            {
                LogUtils.paintE(true, "data=" + data, this);
                if (HandlerNameConstant.HANDLERNAME_GONEXTCONTAIN.equals(handlerName))
                {
                    // Gson returns null for a null or empty payload, and the check below turns
                    // that into a no-op.
                    BridgeDataEntity dataEntity =
                        new Gson().fromJson(data, BridgeDataEntity.class);
                    if (dataEntity != null)
                    {
                        // Nothing happens unless the page sets isLogin to "1"; for example,
                        // isLogin "0" with a refUrl opens no page.
                        if (dataEntity.isLogin())
                        {
                            // 是否登录
                            if (InstantMessageApplication.getInstance().isLogin())
                            {
                                // 上一页是否需要刷新
                                if ("1".equals(dataEntity.getRefreshFlag()))
                                {
                                    // Events are posted before any navigation, and the flags
                                    // combine: refresh, back-to-root and go-back can all act on
                                    // one call.
                                    EventBus.getDefault()
                                        .post(new EventBusObject("html_submit_after_update"));
                                }
                                if ("1".equals(dataEntity.getBackToRootFlag()))
                                {
                                    EventBus.getDefault()
                                        .post(new EventBusObject("finish_activity"));
                                }
                                // 是否返回上一页
                                if ("1".equals(dataEntity.getGoBackFlag()))
                                {
                                    // Go-back closes the app manager's current activity instead of
                                    // opening a detail page.
                                    AppManager.getAppManager().finishActivity();
                                }
                                else
                                {
                                    
                                    // Without go-back, a new detail screen gets refUrl as webUrl,
                                    // and it gets addUrl only when the add-button address is
                                    // non-empty.
                                    Intent it = new Intent(mContext, ColdChainDetailActivity.class);
                                    
                                    it.putExtra("webUrl", dataEntity.getRefUrl());
                                    
                                    if (!StringUtils.isEmpty(dataEntity.getAddBtnUrl()))
                                    {
                                        
                                        it.putExtra("addUrl", dataEntity.getAddBtnUrl());
                                    }
                                    mContext.startActivity(it);
                                }
                            }
                            else
                            {
                                // 跳转login
                                Intent it = new Intent(mContext, LoginActivity.class);
                                // A signed-out user is sent to login, and the request is dropped
                                // here.
                                mContext.startActivity(it);
                            }
                        }
                    }
                    
                }
                else if (HandlerNameConstant.HANDLERNAME_SHOW_ROOTVIEW.equals(handlerName))
                {
                    BridgeDataEntity dataEntity =
                        new Gson().fromJson(data, BridgeDataEntity.class);
                    if (dataEntity != null)
                    {
                        String index = dataEntity.getIndex();
                        // finish_activity is posted in every outcome, but the entity rides along
                        // only when index is non-empty; for example, index "2" carries the entity,
                        // while a missing index or a null payload sends the bare event.
                        if (!StringUtils.isEmpty(index))
                        {
                            EventBus.getDefault()
                                .post(new EventBusObject("finish_activity",
                                    dataEntity));
                        }
                        else
                        {
                            EventBus.getDefault()
                                .post(new EventBusObject("finish_activity"));
                        }
                    }
                    else
                    {
                        EventBus.getDefault()
                            .post(new EventBusObject("finish_activity"));
                    }
                    
                }
                else if (HandlerNameConstant.HANDLERNAME_GIVECALL.equals(handlerName))
                {
                    // 调用拨打电话
                    BridgeDataEntity dataEntity = new Gson().fromJson(data, BridgeDataEntity.class);
                    // This uses the same gate as gonextcontain: the dialog opens only when isLogin
                    // is "1" and the user is signed in.
                    if (dataEntity != null)
                    {
                        if (dataEntity.isLogin())
                        {
                            // 是否登录
                            if (InstantMessageApplication.getInstance().isLogin())
                            {
                                CallPhoneDialog dialog =
                                    new CallPhoneDialog(mContext, dataEntity.getTel());
                                dialog.tipShow(null);
                            }
                            else
                            {
                                Intent it = new Intent(mContext, LoginActivity.class);
                                mContext.startActivity(it);
                            }
                        }
                    }
                }
                else if (HandlerNameConstant.HANDLERNAME_TABBAR.equals(handlerName))
                {
                    // 更改index
                    BridgeDataEntity dataEntity = new Gson().fromJson(data, BridgeDataEntity.class);
                    // tabbar forwards the parsed entity with no checks, so subscribers can receive
                    // null.
                    EventBus.getDefault()
                        .post(new EventBusObject("change_home_bottom_tab",
                            dataEntity));
                }
                
                else if (HandlerNameConstant.HANDLERNAME_GOCHATVIEW.equals(handlerName))
                {
                    // 调用进入聊天模式
                    BridgeDataEntity dataEntity = new Gson().fromJson(data, BridgeDataEntity.class);
                    if (dataEntity != null)
                    {
                        if (dataEntity.isLogin())
                        {
                            // 是否登录
                            if (InstantMessageApplication.getInstance().isLogin())
                            {
                                // The chat opens later, from the network callback, not here.
                                getMyInfo(dataEntity.getUserId());
                            }
                            else
                            {
                                Intent it = new Intent(mContext, LoginActivity.class);
                                mContext.startActivity(it);
                            }
                        }
                    }
                }
                else if (HandlerNameConstant.HANDLERNAME_SETTINGS.equals(handlerName))
                {
                    // Settings opens for any payload, with no login check.
                    Intent it = new Intent(mContext, SettingActiviy.class);
                    mContext.startActivity(it);
                }
            }
        });
    }
    
    /**      
      * 〈简述〉注销js调用方法
      * @param handlerName      
      */
    public void unRegisterHandler(String handlerName)
    {
    
        // Removes the handler by name; the fragments call this in onDestroy for each name they
        // registered.
        webView.unregisterHandler(handlerName);
    }
    
    private void getMyInfo(String userId)
    {
        // A raw commons-collections HashedMap serves as the parameter map.
        Map<String, String> params = new HashedMap();
        params.put("userId", userId);
        // Both outcomes go to getMyInfoSuccess; an error passes null, which it ignores.
        new Request<MyResponse>().loadDataPost("/api/member/myinfo.json",
            MyResponse.class,
            params,
            new Request.OnNetWorkListener<MyResponse>()
            {
                
                @Override
                public void onSuccess(MyResponse object)
                {
                
                    getMyInfoSuccess(object);
                    
                }
                
                @Override
                public void onError()
                {
                
                    getMyInfoSuccess(null);
                    
                }
            });
    }
    
    private void getMyInfoSuccess(MyResponse object)
    {
        // Chat opens only for a non-null response that reports itself valid; otherwise the request
        // ends silently. The chat target is the member info's huanxinId.
        if (object != null && object.isVaild())
        {
            Intent it = new Intent(mContext, ChatActivity.class);
            it.putExtra("huanxinId", object.getMemberInfo().getHuanxinId());
            mContext.startActivity(it);
        }
    }
}
