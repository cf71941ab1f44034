package com.cytalin.coldChainLogistics.ui.crm.activity;

import android.os.Bundle;
import android.view.View;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.base.BaseActivity;

/**
 * 跟进任务详情. The task lists open it without extras, so it shows the same screen for every task:
 * a title and a back icon that closes it.
 */
public class CrmGenjinTaskDetailActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.crm_to_be_expected);
        setImmergeState();
        setActionBarTitle("任务详情");
        setLeftIcon(R.drawable.back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
