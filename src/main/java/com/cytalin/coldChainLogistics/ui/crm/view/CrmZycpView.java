/*
 * Shows one main-product row. It inflates view_zycp into itself, and setData fills the product,
 * unit and market-share texts; every constructor runs initView first.
 */
package com.cytalin.coldChainLogistics.ui.crm.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;

/**
 * 主营产品：产品名称、单位、市场占有
 */
public class CrmZycpView extends LinearLayout {

    private TextView productName;
    private TextView unit;
    private TextView marketForce;

    public CrmZycpView(Context context) {
        super(context);
        initView(context);
    }

    public CrmZycpView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CrmZycpView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Called from each constructor so the three TextViews exist before setData; the attribute set
     * is never read.
     */
    private void initView(Context context) {
        inflate(context, R.layout.view_zycp, this);
        productName = (TextView) findViewById(R.id.product_name);
        unit = (TextView) findViewById(R.id.unit);
        marketForce = (TextView) findViewById(R.id.market_force);
    }

    /**
     * The parameters share the fields' names, so the this. prefix is what reaches the TextViews.
     * Values are shown as given, with no null default such as the one the contract row uses.
     */
    public void setData(String productName, String unit, String marketForce) {
        this.productName.setText(productName);
        this.unit.setText(unit);
        this.marketForce.setText(marketForce);
    }
}
