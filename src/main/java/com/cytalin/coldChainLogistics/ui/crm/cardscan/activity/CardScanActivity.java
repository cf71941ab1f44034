/*
 * Shows the entry screen after a business card scan: initview reads a BusinessCardModel from the
 * launching Intent's "model" extra, and setlistener wires three rows that each start a create
 * screen (customer, contact or lead) with that same model under the same key. onCreate must set
 * the layout before initview looks the rows up. setlistener must follow initview because it
 * dereferences the row fields.
 */
package com.cytalin.coldChainLogistics.ui.crm.cardscan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.base.BaseActivity;
import com.cytalin.coldChainLogistics.ui.crm.cardscan.model.BusinessCardModel;

/**
 * 名片扫描，入口界面
 */
public class CardScanActivity extends BaseActivity {
    /**
     * The initial instance is always replaced in initview; if the Intent has no "model" extra, the
     * field becomes null and null is forwarded to every create screen.
     */
    private BusinessCardModel cardModel = new BusinessCardModel();
    private LinearLayout linear_new_customer;//新增客户
    private LinearLayout linear_new_contact;//新增联系人
    private LinearLayout linear_new_xiansuo;//新增线索

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cardscan_activity);
        initview();
        setlistener();
    }

    /**
     *  初始化
     */
    private void initview() {
        cardModel = (BusinessCardModel) getIntent().getSerializableExtra("model");
        setActionBarTitle("名片扫描");
        setLeftIcon(R.drawable.back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        linear_new_customer = (LinearLayout) findViewById(R.id.linear_new_customer);
        linear_new_contact = (LinearLayout) findViewById(R.id.linear_new_contact);
        linear_new_xiansuo = (LinearLayout) findViewById(R.id.linear_new_xiansuo);

    }

    /**
     * 设置监听
     */
    private void setlistener() {
        linear_new_customer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each row passes the same cardModel object, so all three create screens start
                // from the same scanned card data.
                startActivity(new Intent(CardScanActivity.this, CardScanCreatCustomerActivity.class).putExtra("model",cardModel));
                //跳去新增客户界面

            }
        });
        linear_new_contact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳去新增联系人界面
                startActivity(new Intent(CardScanActivity.this, CardScanCreatContactsActivity.class).putExtra("model",cardModel));

            }
        });
        linear_new_xiansuo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳去新增线索界面
                startActivity(new Intent(CardScanActivity.this, CardScanCreatXianSuoActivity.class).putExtra("model",cardModel));
            }
        });
    }
}
