/*
 * Search screen for a clue pool. Each text change sends a search request for the pool passed in
 * the intent, and the matching clues replace the list's contents. A counter stamps each request,
 * so only the reply to the newest one is shown, whether it succeeded or failed. Tapping a result
 * opens the clue detail screen with the clue id and the pool id.
 */
package com.cytalin.coldChainLogistics.ui.crm.xiansuopool.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.app.InstantMessageApplication;
import com.cytalin.coldChainLogistics.base.BaseActivity;
import com.cytalin.coldChainLogistics.config.HttpConfig;
import com.cytalin.coldChainLogistics.library.customview.ToastUtil;
import com.cytalin.coldChainLogistics.network.Request;
import com.cytalin.coldChainLogistics.ui.crm.xiansuopool.adapter.XianSuoPoolListAdapter;
import com.cytalin.coldChainLogistics.ui.crm.xiansuopool.model.XianSuoPoolEntity;
import com.cytalin.coldChainLogistics.ui.crm.xiansuopool.response.CustPoolResponse;

import java.util.Map;

/**
 * 线索公海搜索
 */
public class CrmXianSuoPoolSearchActivity extends BaseActivity implements View.OnClickListener, TextWatcher{

    /**
     * Read once in onCreate from the cluePoolId extra. If the extra is missing it stays null and
     * is still sent with each search and each detail intent.
     */
    private String              cluePoolId;
    private XianSuoPoolListAdapter searchAdapter;
    /**
     * Number of the latest search sent; a reply is shown only when its own number still equals
     * this.
     */
    private int                 searchSeq;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crm_search);
        // Read before initView, so the pool id is set before any text change can start a search.
        cluePoolId = getIntent().getStringExtra("cluePoolId");
        initView();
    }

    private void initView() {
        EditText query = (EditText) findViewById(R.id.query);
        TextView cancel = (TextView) findViewById(R.id.cancel);
        ListView listview = (ListView) findViewById(R.id.listview);

        searchAdapter = new XianSuoPoolListAdapter(this);
        listview.setAdapter(searchAdapter);

        cancel.setOnClickListener(this);
        query.addTextChangedListener(this);

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                XianSuoPoolEntity xianSuoPoolEntity = (XianSuoPoolEntity) parent.getAdapter().getItem(position);

                Intent it = new Intent(CrmXianSuoPoolSearchActivity.this,CrmXianSuoPoolXianSuoDetailActivity.class);
                it.putExtra("clueId",xianSuoPoolEntity.getClueId());
                it.putExtra("fromPool",cluePoolId);
                startActivity(it);
            }
        });
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cancel:
                finish();
                break;

            default:
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {

        // Runs on every edit, including one that empties the box, so clearing the text sends a
        // search with an empty searchContent.
        getCrmSearchList(editable.toString());
    }

    private void getCrmSearchList(String searchContent) {
        Map<String, String> params = InstantMessageApplication.instance.getParams_2();
        InstantMessageApplication.getInstance().getorganid(params);
        params.put("cluePoolId", cluePoolId);
        params.put("searchContent", searchContent);
        // Example: typing a then b sends seq 1 and then seq 2. If the reply for 1 arrives after 2
        // was sent, searchSeq is already 2, so that reply is dropped and cannot overwrite newer
        // results.
        final int seq = ++searchSeq;
        new Request<CustPoolResponse>().loadDataPost(HttpConfig.CRM_XIANSUO_POOL_LIST,
                CustPoolResponse.class, params,
                new Request.OnNetWorkListener<CustPoolResponse>() {

                    @Override
                    public void onSuccess(CustPoolResponse object) {
                        if (seq != searchSeq) {
                            return;
                        }
                        success(object);
                    }

                    @Override
                    public void onError() {
                        if (seq != searchSeq) {
                            return;
                        }
                        // A failed newest request goes through success with null, which clears the
                        // list and shows the request error toast.
                        success(null);
                    }
                });
    }

    private void success(CustPoolResponse object) {
        searchAdapter.clear();
        if (object != null) {
            // An invalid response still leaves the list cleared. Since the count is then 0, it
            // also shows the no-data toast.
            if (object.isVaild()) {
                searchAdapter.addData(object.getCluePoolList());
            }
            if (searchAdapter.getCount() == 0) {
                ToastUtil.getInstance(this).show("暂无数据");
            }

        } else {
            ToastUtil.getInstance(this).show("数据请求错误");
        }
    }
}
