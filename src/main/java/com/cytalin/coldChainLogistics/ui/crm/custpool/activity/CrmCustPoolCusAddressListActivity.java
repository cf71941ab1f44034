/*
 * Shows the address entries of one customer. onCreate binds an empty adapter to the list and reads
 * the customer id from the launching intent. It then posts one detail request, and the reply
 * replaces the adapter's rows with the model's crmOrganCustomerAddr entries. Success and error
 * both end in onsuccess, which changes the list only for a non-null model that passes isVaild.
 */
package com.cytalin.coldChainLogistics.ui.crm.custpool.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.app.InstantMessageApplication;
import com.cytalin.coldChainLogistics.base.BaseActivity;
import com.cytalin.coldChainLogistics.config.HttpConfig;
import com.cytalin.coldChainLogistics.network.Request;
import com.cytalin.coldChainLogistics.ui.crm.custpool.adapter.CrmCustPoolCusAddressListAdapter;
import com.cytalin.coldChainLogistics.ui.crm.model.DanweiItemModel;

import java.util.Map;

/**
 * 地址详情信息列表界面
 */
public class CrmCustPoolCusAddressListActivity extends BaseActivity implements View.OnClickListener {
    private String customerId;
    private CrmCustPoolCusAddressListAdapter allAddressAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_address);
        setImmergeState();
        // initView has to run before the request is sent, because the reply writes into the
        // allAddressAdapter field that initView creates.
        initView();
        // This is null if the launching intent has no "customerId" extra, and it is sent as the
        // request parameter either way.
        customerId = getIntent().getStringExtra("customerId");
        setCrmCusDeatail();
    }

    private void initView() {
        setActionBarTitle("地址信息");
        // The back icon is wired to this activity's onClick, and only a click on the view with id
        // left_text closes the screen.
        this.setLeftIcon(R.drawable.back, this);

        ListView listview = (ListView) findViewById(R.id.listview);
        allAddressAdapter = new CrmCustPoolCusAddressListAdapter(this);
        listview.setAdapter(allAddressAdapter);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_text:
                finish();
                break;
            default:
                break;
        }
    }

    private void setCrmCusDeatail() {
        Map<String, String> params = InstantMessageApplication.getInstance().getParams_2();
        params.put("customerId", customerId);

        new Request<DanweiItemModel>().loadDataPost(HttpConfig.CRM_DANWEI_CUS_CATEGORY_DETAIL, DanweiItemModel.class, params, new Request.OnNetWorkListener<DanweiItemModel>() {

            @Override
            public void onSuccess(DanweiItemModel object) {
                onsuccess(object);
            }

            @Override
            public void onError() {
                // A failed request is passed on as a null model, so onsuccess leaves the list as
                // it was instead of clearing it.
                onsuccess(null);
            }
        });
    }

    private void onsuccess(DanweiItemModel model) {
        if (model != null && model.isVaild()) {
            // Clearing before adding makes each valid reply replace the shown addresses rather
            // than append to them.
            allAddressAdapter.clear();
            allAddressAdapter.addData(model.crmOrganCustomerAddr);
        }
    }

}
