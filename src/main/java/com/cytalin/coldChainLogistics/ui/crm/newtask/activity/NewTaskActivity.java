/*
 * Menu screen offering four follow-up task types. Each of the four text views starts its matching
 * CreateNewTask…GenjinTaskActivity, and the back icon closes the menu. initview looks up the views
 * before setlistener attaches handlers to them, so that call order in onCreate must be kept.
 */
package com.cytalin.coldChainLogistics.ui.crm.newtask.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.base.BaseActivity;

public class NewTaskActivity extends BaseActivity {
    /**
     * One entry per task type, each wired in setlistener to its own create screen.
     */
    private TextView text_customer_getjin_task,text_contants_getjin_task,text_xiansuo_genjin_task,text_shangjis_genjin_task;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.newtask_activity);
        setImmergeState();
        initview();
        setlistener();
    }

    private void initview(){
        setActionBarTitle("新增任务");
        // The back icon just finishes this menu, returning to whatever screen opened it.
        setLeftIcon(R.drawable.back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        text_customer_getjin_task=(TextView) findViewById(R.id.text_customer_getjin_task);
        text_contants_getjin_task=(TextView) findViewById(R.id.text_contants_getjin_task);
        text_xiansuo_genjin_task=(TextView)findViewById(R.id.text_xiansuo_genjin_task);
        text_shangjis_genjin_task=(TextView)findViewById(R.id.text_shangjis_genjin_task);
    }

    /**
     * Each handler starts its create screen without finishing this menu, so leaving a create
     * screen returns here.
     */
    private void setlistener(){
        text_customer_getjin_task.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(NewTaskActivity.this,CreateNewTaskCustomerGenjinTaskActivity.class));
            }
        });
        text_contants_getjin_task.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(NewTaskActivity.this,CreateNewTaskContactGenjinTaskActivity.class));
            }
        });
        text_xiansuo_genjin_task.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(NewTaskActivity.this,CreateNewTaskXianSuoGenjinTaskActivity.class));
            }
        });
        text_shangjis_genjin_task.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(NewTaskActivity.this,CreateNewTaskShangJiGenjinTaskActivity.class));
            }
        });
    }
}
