/*
 * Checks whether a customer name is already in use. The search button posts the typed text as
 * customerName, and success() fills the result list and toggles a status label. Tapping a result
 * opens a customer detail screen that depends on who owns the customer, and passes the row's id as
 * "customerId".
 */
package com.cytalin.coldChainLogistics.ui.crm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.app.InstantMessageApplication;
import com.cytalin.coldChainLogistics.base.BaseActivity;
import com.cytalin.coldChainLogistics.base.utils.StringUtils;
import com.cytalin.coldChainLogistics.config.HttpConfig;
import com.cytalin.coldChainLogistics.library.customview.ToastUtil;
import com.cytalin.coldChainLogistics.network.Request;
import com.cytalin.coldChainLogistics.ui.crm.adapter.CrmDanweiSearchAdapter;
import com.cytalin.coldChainLogistics.ui.crm.custpool.activity.CrmCustPoolCustomerDetailActivity;
import com.cytalin.coldChainLogistics.ui.crm.model.CrmDanweiCheckNameModel;

import java.util.Map;

/**
 * 验重
 */

public class CrmDanweiSearchActivity extends BaseActivity implements View.OnClickListener {
    private EditText query;
    private TextView status;
    private CrmDanweiSearchAdapter searchAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crm_danwei_search);
        setImmergeState();
        initView();
    }

    private void initView() {
        setActionBarTitle("客户查重");
        setLeftIcon(R.drawable.back, this);
        status = (TextView) findViewById(R.id.status);
        query = (EditText) findViewById(R.id.query);
        TextView search = (TextView) findViewById(R.id.search);
        ListView listview = (ListView) findViewById(R.id.listview);
        searchAdapter = new CrmDanweiSearchAdapter(this);
        listview.setAdapter(searchAdapter);

        search.setOnClickListener(this);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CrmDanweiCheckNameModel.DanWeiCheckName model = (CrmDanweiCheckNameModel.DanWeiCheckName) parent.getAdapter().getItem(position);
                Intent in=new Intent();
                // Routing depends on the owner: a customer owned by the logged-in user opens
                // CrmCusDetailActivity, while a customer with another owner or no owner opens the
                // pool detail screen.
                if(!StringUtils.isEmpty(model.ownerId)){//有负责人的客户
                    if(model.ownerId.equals(InstantMessageApplication.getInstance().getUserId_2())){//我的客户
                        in.setClass(CrmDanweiSearchActivity.this, CrmCusDetailActivity.class);
                    }else {
                        in.setClass(CrmDanweiSearchActivity.this, CrmCustPoolCustomerDetailActivity.class);
                    }
                }else {
                    in.setClass(CrmDanweiSearchActivity.this,CrmCustPoolCustomerDetailActivity.class);
                }
                in.putExtra("customerId", model.id);
                startActivity(in);

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_icon:
                finish();
                break;
            case R.id.search:

                String str = query.getText().toString();
                // Empty input sends no request and leaves the current results on screen.
                if (!TextUtils.isEmpty(str)) {
                    getCrmSearchList(str);
                }
                break;
        }
    }

    private void getCrmSearchList(String searchContent) {
        Map<String, String> params = InstantMessageApplication.instance.getParams_2();
        params.put("customerName", searchContent);
        new Request<CrmDanweiCheckNameModel>().loadDataPost(HttpConfig.CRM_DANWEI_CHECK_NAME, CrmDanweiCheckNameModel.class, params, new Request.OnNetWorkListener<CrmDanweiCheckNameModel>() {
            @Override
            public void onSuccess(CrmDanweiCheckNameModel object) {
                success(object);
            }

            @Override
            public void onError() {
                success(null);
            }
        });
    }

    /**
     * The cases are handled as follows. A valid response with rows replaces the list and shows the
     * status label. A valid response with an empty list clears the results, hides the label and
     * shows "无数据". A valid response with a null list changes nothing. An invalid response clears
     * the results and hides the label. A null response (network error) hides the label and shows
     * an error toast but keeps the old rows.
     */
    private void success(CrmDanweiCheckNameModel object) {
        if (object != null) {
            if (object.isVaild()) {
                if (object.customerNameList != null) {
                    searchAdapter.clear();
                    if(object.customerNameList.size()>0){
                        status.setVisibility(View.VISIBLE);
                        searchAdapter.clear();
                        searchAdapter.addData(object.customerNameList);
                    }else {
                        status.setVisibility(View.GONE);
                        ToastUtil.getInstance(this).show("无数据");
                    }
                }
            } else {
                status.setVisibility(View.GONE);
                searchAdapter.clear();
            }
        } else {
            status.setVisibility(View.GONE);
            ToastUtil.getInstance(this).show("数据请求错误");
        }
    }
}
