/*
 * Shows the tab1 goods list web page in a BridgeWebView and lets the page call back into the app.
 * onViewCreated configures the web view and loads the page, registers the giveCall and
 * gonextcontain handlers through RegisterHandler, and then subscribes to EventBus. A
 * "html_submit_after_update" event reloads the page. onDestroy unregisters the handlers and the
 * subscription.
 */
package com.cytalin.coldChainLogistics.ui.coldchain.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.app.InstantMessageApplication;
import com.cytalin.coldChainLogistics.base.BaseFragment;
import com.cytalin.coldChainLogistics.base.EventBusObject;
import com.cytalin.coldChainLogistics.ui.coldchain.jsApi.RegisterHandler;

import de.greenrobot.event.EventBus;

public class ColdChainGoodsDriverFragment extends BaseFragment
{
    
    private View rootView;
    private BridgeWebView webView;
    
    public ColdChainGoodsDriverFragment()
    {
    
    }
    
    public static ColdChainGoodsDriverFragment newInstance()
    {
        return new ColdChainGoodsDriverFragment();
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
    
        // The inflated view is kept in a field and returned when the view is recreated, so the
        // same layout and web view instance are reused.
        if (rootView == null)
        {
            rootView = inflater.inflate(R.layout.coldchain_goodssource_webview_fragment, container, false);
        }
        
        return rootView;
    }
    
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
    
        super.onViewCreated(view, savedInstanceState);
        // initView must run first, because it creates registerHandler, which setListener uses.
        initView();
        
        setListener();
        
        // onViewCreated can run again on the same fragment, and EventBus refuses a second
        // registration of the same subscriber, so registration is checked first.
        if (!EventBus.getDefault().isRegistered(this))
        {
            EventBus.getDefault().register(this);
        }
    }
    
    private String url;
    
    private RegisterHandler registerHandler;
    
    private void initView()
    {
    
        webView = (BridgeWebView)rootView.findViewById(R.id.webView1);
        
        // These hosts go to the bridge web view's allow list: the app's server, the bridge's own
        // load signal and the map service hosts.
        webView.addAllowUrl("http://www.logistics-host.example:8888");
        webView.addAllowUrl("wvjbscheme://__BRIDGE_LOADED__");
        webView.addAllowUrl("http://api.map.baidu.com");
        webView.addAllowUrl("http://api0.map.bdimg.com");
        webView.addAllowUrl("http://online0.map.bdimg.com");
        webView.addAllowUrl("http://online1.map.bdimg.com");
        webView.addAllowUrl("http://online2.map.bdimg.com");
        webView.addAllowUrl("http://online3.map.bdimg.com");
        webView.addAllowUrl("http://online4.map.bdimg.com");
        
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setAllowFileAccess(true);
        
        // Local file pages may be loaded, but they may not read content from other origins.
        webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        
        webView.getSettings().setDomStorageEnabled(true);// 启用DOM存储
        webView.getSettings().setDatabaseEnabled(true);// 数据库缓存
        
        // 适应屏幕（配套使用）
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        
        // The activity is the context from which RegisterHandler starts activities and dialogs.
        registerHandler = new RegisterHandler(getActivity(), webView);
        
        // This differs from the warehouse fragment only in the targetTab value; the same URL is
        // used for the cookie sync on destroy.
        url = "http://www.logistics-host.example:8888/coldchain-api/coldchain_logistics/views/goods/dGoodsList.html?targetTab=tab1";
        
        webView.loadUrl(url);
    }
    
    private void setListener()
    {
    
        registerHandler.registerHandler("giveCall");
        registerHandler.registerHandler("gonextcontain");
    }
    
    @Override
    public void onDestroy()
    {
    
        clearWebViewData();
        super.onDestroy();
        // Unsubscribing stops reload events from reaching a destroyed fragment.
        EventBus.getDefault().unregister(this);
    }
    
    /** 
     * 〈简述〉注销js方法并同步cookie
     */
    private void clearWebViewData()
    {
    
        registerHandler.unRegisterHandler("gonextcontain");
        registerHandler.unRegisterHandler("giveCall");
        InstantMessageApplication.synCookies(url, webView);
        
    }
    
    /**
     * EventBus delivers this on the main thread, which the web view needs; every registered goods
     * fragment reloads on the same event, which the gonextcontain handler posts when refreshFlag
     * is "1".
     */
    public void onEventMainThread(EventBusObject event)
    {
    
        // 页面提交后刷新
        if ("html_submit_after_update".equals(event.getType()))
        {
            webView.reload();
        }
    }
    
}
