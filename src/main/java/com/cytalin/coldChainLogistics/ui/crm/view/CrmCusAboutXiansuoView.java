/*
 * Shows one related-lead row with three text fields, bound once in initView and filled by SetText
 * without any handling of empty values.
 */
package com.cytalin.coldChainLogistics.ui.crm.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;

public class CrmCusAboutXiansuoView extends LinearLayout {

    private TextView text_cluename, text_name, text_lable;

    public CrmCusAboutXiansuoView(Context context) {
        super(context);
        initView();
    }

    public CrmCusAboutXiansuoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CrmCusAboutXiansuoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.crmcusabout_xiansuo_list, this);
        text_lable = (TextView) findViewById(R.id.text_lable);
        text_cluename = (TextView) findViewById(R.id.text_cluename);
        text_name = (TextView) findViewById(R.id.text_name);
    }
    /**
     * Mapping is by position, not by matching names: xiansuoName goes to text_name, customerName
     * to text_cluename and status to text_lable. A later call overwrites all three.
     */
    public void SetText(String xiansuoName,String customerName,String status){
        text_name.setText(xiansuoName);
        text_cluename.setText(customerName);
        text_lable.setText(status);
    }
}
