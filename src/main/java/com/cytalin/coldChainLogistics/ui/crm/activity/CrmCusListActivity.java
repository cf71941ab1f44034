/*
 * Lets the user pick one contact from a list passed in by the caller under the "contactList"
 * extra. Tapping a row returns that contact to the caller as the "model" extra with RESULT_OK and
 * closes the screen.
 */
package com.cytalin.coldChainLogistics.ui.crm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.base.BaseActivity;
import com.cytalin.coldChainLogistics.ui.crm.adapter.CrmCusListAdapter;
import com.cytalin.coldChainLogistics.ui.crm.model.DanweiItemModel;

import java.util.List;

/**
 * 联系人
 */

public class CrmCusListActivity extends BaseActivity {
    private ListView listview;
    private List<DanweiItemModel.CrmCusContact> cusContactList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.crmcus_list_activity);
        setImmergeState();
        // The list comes from the caller as a serializable extra and is cast without a check, so
        // it must hold CrmCusContact items.
        cusContactList = (List<DanweiItemModel.CrmCusContact>) getIntent().getSerializableExtra("contactList");
        initview();
        setListenter();
    }

    private void initview() {
        setActionBarTitle("联系人");
        listview = (ListView) findViewById(R.id.listview);
        CrmCusListAdapter adapter = new CrmCusListAdapter(this);
        listview.setAdapter(adapter);
        // The adapter is cleared first, so it shows only the list from this intent.
        adapter.clear();
        adapter.addData(cusContactList);
    }

    private void setListenter() {
        setLeftIcon(R.drawable.back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The picked object is read from the adapter by position, so the caller gets back
                // the exact row shown rather than a lookup by id.
                DanweiItemModel.CrmCusContact model = (DanweiItemModel.CrmCusContact) parent.getAdapter().getItem(position);
                Intent intent = new Intent();
                intent.putExtra("model", model);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }
}
