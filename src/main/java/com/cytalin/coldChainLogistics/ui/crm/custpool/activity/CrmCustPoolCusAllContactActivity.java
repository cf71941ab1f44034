/*
 * Shows the contacts of one customer. onCreate reads the customer id from the launching intent,
 * builds the list and its adapter, and posts a detail request. The reply replaces the adapter's
 * rows with the model's contactList. Success and error share onsuccess, so a failed call or a
 * reply that fails isVaild leaves the list untouched.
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
import com.cytalin.coldChainLogistics.ui.crm.custpool.adapter.CrmCustPoolCusAllContactAdapter;
import com.cytalin.coldChainLogistics.ui.crm.model.DanweiItemModel;

import java.util.Map;

/**
 * 客户联系人信息
 */
public class CrmCustPoolCusAllContactActivity extends BaseActivity implements View.OnClickListener {
    private CrmCustPoolCusAllContactAdapter allContactAdapter;
    private String customerId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_contact);
        setImmergeState();
        setActionBarTitle("联系人信息");
        this.setLeftIcon(R.drawable.back, this);
        customerId = getIntent().getStringExtra("customerId");
        // The request callback writes into allContactAdapter, so initView must create it before
        // setCrmCusDeatail sends the request.
        initView();
        setCrmCusDeatail();
    }

    private void initView() {
        ListView listview = (ListView) findViewById(R.id.listview);
        allContactAdapter = new CrmCustPoolCusAllContactAdapter(this);
        listview.setAdapter(allContactAdapter);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Only the view with id left_text closes the screen, and clicks from any other view
            // fall through with no effect.
            case R.id.left_text:
                finish();
                break;
            default:
                break;
        }
    }

    private void setCrmCusDeatail() {
        Map<String, String> params = InstantMessageApplication.getInstance().getParams_2();
        // The customer id is added under the key "customerId" to the map returned by getParams_2
        // before posting. A missing intent extra puts null here.
        params.put("customerId", customerId);

        new Request<DanweiItemModel>().loadDataPost(HttpConfig.CRM_DANWEI_CUS_CATEGORY_DETAIL, DanweiItemModel.class, params, new Request.OnNetWorkListener<DanweiItemModel>() {

            @Override
            public void onSuccess(DanweiItemModel object) {
                onsuccess(object);
            }

            @Override
            public void onError() {
                // A null model makes onsuccess skip its update, so the rows already shown stay in
                // place.
                onsuccess(null);
            }
        });
    }

    private void onsuccess(DanweiItemModel model) {
        if (model != null && model.isVaild()) {
            allContactAdapter.clear();
            allContactAdapter.addData(model.contactList);
            // The redraw is requested after clearing and adding, so the list shows only the
            // contacts from this reply.
            allContactAdapter.notifyDataSetChanged();
        }
    }
}
