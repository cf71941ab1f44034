/*
 * Shows the crm_to_be_expected layout with its action-bar title taken from the intent's "title"
 * extra. The back icon finishes the activity.
 */
package com.cytalin.coldChainLogistics.ui.crm.home.activity;

import android.os.Bundle;
import android.view.View;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.base.BaseActivity;

public class CrmExpectActivity extends BaseActivity {

    private String title = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.crm_to_be_expected);
        setImmergeState();

        // If the intent has no such extra, getStringExtra returns null and replaces the empty
        // default.
        title = getIntent().getStringExtra("title");
        initView();
        setListener();
    }

    private void initView(){
        setActionBarTitle(title);
    }

    private void setListener(){
        setLeftIcon(R.drawable.back, onclickListener);
    }
    private View.OnClickListener onclickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };
}
