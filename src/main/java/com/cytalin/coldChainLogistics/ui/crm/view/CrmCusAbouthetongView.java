/*
 * Shows one related-contract row. It inflates crmabout_hetong_list into itself, and SetText fills
 * the name, contract amount and returned amount. Every constructor calls initView, so the three
 * TextViews exist before SetText is used.
 */
package com.cytalin.coldChainLogistics.ui.crm.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;

/**
 * 相关合同的一行：合同名称、合同金额、回款金额
 */
public class CrmCusAbouthetongView extends LinearLayout {

    private TextView text_name, text_price, text_return_price;

    public CrmCusAbouthetongView(Context context) {
        super(context);
        initView();
    }

    public CrmCusAbouthetongView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CrmCusAbouthetongView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    /**
     * Inflating with this view as the root makes the layout's children its own, which is why
     * findViewById finds them directly here.
     */
    private void initView() {
        inflate(getContext(), R.layout.crmabout_hetong_list, this);
        text_name = (TextView) findViewById(R.id.text_name);
        text_price = (TextView) findViewById(R.id.text_price);
        text_return_price = (TextView) findViewById(R.id.text_return_price);
    }

    public void SetText(String name, String price, String returnPrice) {
        text_name.setText(name);
        // A null amount shows as 0. For example, SetText(n, null, "500") gives 合同金额:0 and
        // 回款金额:500; the name gets no such default.
        text_price.setText("合同金额:" + (price == null ? "0" : price));
        text_return_price.setText("回款金额:" + (returnPrice == null ? "0" : returnPrice));
    }
}
