/*
 * Lets the user edit a list of competitor entries held in an AddTongYeCompeteAdapter and returns
 * the edited list to the caller. The starting list arrives in the CompeteEntity extra, and an
 * absent or empty list becomes a single CompeteEntity(true) row. Pressing the right-hand text
 * returns RESULT_OK with the adapter's list under the same key, while the back icon finishes with
 * no result.
 */
package com.cytalin.coldChainLogistics.ui.crm.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.base.BaseActivity;
import com.cytalin.coldChainLogistics.ui.crm.adapter.AddTongYeCompeteAdapter;
import com.cytalin.coldChainLogistics.ui.crm.model.CompeteEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 同业竞争
 */
public class TongYeCompeteActivity extends BaseActivity implements View.OnClickListener {

    private List<CompeteEntity> list;
    private AddTongYeCompeteAdapter tongYeCompeteAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tongye_compete);
        setImmergeState();

        setActionBarTitle("竞争对手");
        setLeftIcon(R.drawable.back, this);
        setRightText("完成", true, this);

        // Unchecked cast: the extra must be null or a serializable List of CompeteEntity.
        list = (List<CompeteEntity>) getIntent().getSerializableExtra("CompeteEntity");
        initView();
    }

    private void initView() {
        ListView listView = (ListView) findViewById(R.id.listview);
        tongYeCompeteAdapter = new AddTongYeCompeteAdapter(this);
        listView.setAdapter(tongYeCompeteAdapter);
        // A non-empty list is added here, but the end of this method clears the adapter and adds
        // the list again, so it ends up holding the list exactly once.
        if (list != null) {
            tongYeCompeteAdapter.addData(list);
        }

        // With no data, a fresh list holding one CompeteEntity(true) gives the user a starting
        // row; the clear() on the new list has nothing to remove.
        if (list == null || list.size() == 0) {
            list = new ArrayList<CompeteEntity>();
            list.clear();
            list.add(new CompeteEntity(true));
        }
        tongYeCompeteAdapter.clear();
        tongYeCompeteAdapter.addData(list);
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
        // The adapter's list is what the caller receives, and the cast requires that list to be
        // Serializable.
        data.putExtra("CompeteEntity", (Serializable) tongYeCompeteAdapter.getList());
        setResult(Activity.RESULT_OK, data);
        finish();
    }
}
