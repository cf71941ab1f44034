/*
 * Searches one customer pool as the user types and lists the matching customers. Every text change
 * sends a new request with the pool id and the full query text. A sequence number lets only the
 * reply to the newest request change the list. Tapping a result opens the customer detail screen
 * with the customer's id and the pool id.
 */
package com.cytalin.coldChainLogistics.ui.crm.custpool.activity;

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
import com.cytalin.coldChainLogistics.ui.crm.custpool.adapter.CustomerPoolListAdapter;
import com.cytalin.coldChainLogistics.ui.crm.custpool.model.CustPoolEntity;
import com.cytalin.coldChainLogistics.ui.crm.custpool.response.CustPoolResponse;

import java.util.Map;

/**
 * 公海池搜索
 */
public class CrmCustPoolSearchActivity extends BaseActivity implements View.OnClickListener, TextWatcher {

    private CustomerPoolListAdapter searchAdapter;
    private String custPoolId;
    /**
     * Counts search requests sent; a reply is shown only if the number it captured still equals
     * this one.
     */
    private int searchSeq;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crm_search);
        custPoolId = getIntent().getStringExtra("custPoolId");
        initView();
    }

    private void initView() {
        EditText query = (EditText) findViewById(R.id.query);
        TextView cancel = (TextView) findViewById(R.id.cancel);
        ListView listview = (ListView) findViewById(R.id.listview);
        searchAdapter = new CustomerPoolListAdapter(this);
        listview.setAdapter(searchAdapter);

        cancel.setOnClickListener(this);
        query.addTextChangedListener(this);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CustPoolEntity custPoolEntity = (CustPoolEntity) parent.getAdapter().getItem(position);
                Intent it = new Intent(CrmCustPoolSearchActivity.this, CrmCustPoolCustomerDetailActivity.class);
                it.putExtra("customerId", custPoolEntity.getId());
                // The pool id goes along with the customer id under the key fromPool.
                it.putExtra("fromPool", custPoolId);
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
        }
    }

    private void getCrmSearchList(String s) {
        Map<String, String> params = InstantMessageApplication.instance.getParams_2();
        InstantMessageApplication.getInstance().getorganid(params);
        params.put("custPoolId", custPoolId);
        params.put("searchContent", s);
        // Captures this request's number. If the user types a and then ab, the reply for a carries
        // 1 while searchSeq is already 2, so it is dropped.
        final int seq = ++searchSeq;
        new Request<CustPoolResponse>().loadDataPost(HttpConfig.CRM_CUS_POOL_LIST, CustPoolResponse.class, params, new Request.OnNetWorkListener<CustPoolResponse>() {
            @Override
            public void onSuccess(CustPoolResponse result) {
                if (seq != searchSeq) {
                    return;
                }
                success(result);
            }

            @Override
            public void onError() {
                // A stale error is ignored as well, so it cannot clear newer results or show an
                // error toast over them.
                if (seq != searchSeq) {
                    return;
                }
                // Passing null sends a failed request down the error-toast branch of success.
                success(null);
            }
        });
    }


    private void success(CustPoolResponse result) {
        // The list is cleared before the result is checked, so an error or an invalid reply leaves
        // it empty.
        searchAdapter.clear();
        if (result != null) {
            if (result.isVaild()) {//请求数据成功
                searchAdapter.addData(result.getCustPoolList());
            }
            // An invalid reply adds nothing, so it also ends in this no-data message, as does a
            // valid reply with no customers.
            if (searchAdapter.getCount() == 0) {
                ToastUtil.getInstance(this).show("暂无数据");
            }
        } else {
            ToastUtil.getInstance(this).show("数据请求错误");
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
        // Runs after every edit, including one that empties the box, which searches with an empty
        // string.
        getCrmSearchList(editable.toString());
    }

}
