/*
 * Lets the user edit a list of main products held in an AddZhuYingProductAdapter and returns the
 * edited list to the caller. The list arrives in the productList extra, and an absent or empty
 * list becomes a single ZhuYingProductEntity(true) row. The right-hand text returns RESULT_OK with
 * the adapter's list, and the back icon finishes with no result.
 */
package com.cytalin.coldChainLogistics.ui.crm.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.base.BaseActivity;
import com.cytalin.coldChainLogistics.ui.crm.adapter.AddZhuYingProductAdapter;
import com.cytalin.coldChainLogistics.ui.crm.model.ZhuYingProductEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 主营产品
 */
public class ZhuYingProductActivity extends BaseActivity implements View.OnClickListener {
    private List<ZhuYingProductEntity> list;
    private AddZhuYingProductAdapter contactInfoAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhuying_product);
        setImmergeState();

        setActionBarTitle("主营产品");
        setLeftIcon(R.drawable.back, this);
        setRightText("完成",true, this);

        // Unchecked cast: the extra must be null or a serializable List of ZhuYingProductEntity.
        list = (List<ZhuYingProductEntity>) getIntent().getSerializableExtra("productList");

        initView();
    }

    private void initView() {

        ListView listView = (ListView) findViewById(R.id.listview);
        contactInfoAdapter = new AddZhuYingProductAdapter(this);
        listView.setAdapter(contactInfoAdapter);

        // A non-empty list is added once here, and the branch below is then skipped, so the
        // adapter holds each entry exactly once.
        if (list != null && list.size() > 0) {
            contactInfoAdapter.addData(list);
        }

        // Absent or empty input becomes one ZhuYingProductEntity(true) placeholder. The adapter is
        // cleared first so that it holds only that row.
        if (list == null || list.size() == 0) {
            list = new ArrayList<ZhuYingProductEntity>();
            list.clear();
            list.add(new ZhuYingProductEntity(true));
            contactInfoAdapter.clear();
            contactInfoAdapter.addData(list);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_icon:
                finish();
                break;
            case R.id.right_text:
                setResultWithData();
                break;
            default:
                break;
        }
    }

    private void setResultWithData() {
        Intent data = new Intent();
        // Returns the adapter's current rows under the same productList key that onCreate read, so
        // the caller can send them back in on a later edit.
        data.putExtra("productList",(Serializable) contactInfoAdapter.getList());
        setResult(Activity.RESULT_OK, data);
        finish();
    }
}
