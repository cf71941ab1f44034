/*
 * Shows every application in a list. onCreate sets up the action bar and the list with an empty
 * NewMarketAppListAdapter, then getAppList posts one request and fills the adapter from the reply.
 * A reply that is not valid leaves the list empty and shows the server's message. A network
 * failure shows a toast and leaves the list as it was.
 */
package com.cytalin.coldChainLogistics.ui.appnew.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.app.InstantMessageApplication;
import com.cytalin.coldChainLogistics.base.BaseActivity;
import com.cytalin.coldChainLogistics.library.customview.ToastUtil;
import com.cytalin.coldChainLogistics.network.Request;
import com.cytalin.coldChainLogistics.ui.appmarket.response.MyAppResponse;
import com.cytalin.coldChainLogistics.ui.appnew.adapter.NewMarketAppListAdapter;

import java.util.Map;

/**
 * 添加应用：列出全部应用，未添加的可添加为常用应用
 */
public class AddAppActivity extends BaseActivity {

    private NewMarketAppListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_app);
        setImmergeState();
        setActionBarTitle("添加应用");
        setLeftIcon(R.drawable.back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The adapter is attached before the request is sent, so the callback has a list to fill.
        ListView listView = (ListView) findViewById(R.id.listview_app);
        adapter = new NewMarketAppListAdapter(this);
        listView.setAdapter(adapter);
        getAppList();
    }

    private void getAppList() {
        // The params map passes through getorganid before it is posted, and the request sends
        // whatever the map holds at that point.
        Map<String, String> params = InstantMessageApplication.getInstance().getParams_2();
        InstantMessageApplication.getInstance().getorganid(params);
        new Request<MyAppResponse>().loadDataPost("/api/application/list.json", MyAppResponse.class, params,
                new Request.OnNetWorkListener<MyAppResponse>() {
                    @Override
                    public void onSuccess(MyAppResponse object) {
                        // The list is cleared before the validity check, so an invalid reply
                        // empties it rather than keeping the old rows.
                        adapter.clear();
                        if (object.isVaild()) {
                            adapter.addData(object.getResultList());
                        } else {
                            ToastUtil.getInstance(AddAppActivity.this).show(object.getMsg());
                        }
                    }

                    @Override
                    public void onError() {
                        ToastUtil.getInstance(AddAppActivity.this).show("网络连接失败");
                    }
                });
    }
}
