/*
 * Shows one related-opportunity row with five text fields, bound once in initView and filled by
 * SetText.
 */
package com.cytalin.coldChainLogistics.ui.crm.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;

public class CrmCusAboutShangJiView extends LinearLayout {

    /**
     * All five are bound in initView and must exist in the inflated layout for SetText to reach
     * them.
     */
    private TextView text_account,text_date,text_lable,text_businame,text_name;

    public CrmCusAboutShangJiView(Context context) {
        super(context);
        initView();
    }

    public CrmCusAboutShangJiView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CrmCusAboutShangJiView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.crmcusabout_shangji_list, this);
        text_account=(TextView)findViewById(R.id.text_account);
        text_date=(TextView)findViewById(R.id.text_date);
        text_lable=(TextView)findViewById(R.id.text_lable);
        text_businame=(TextView)findViewById(R.id.text_businame);
        text_name=(TextView)findViewById(R.id.text_name);
    }

    /**
     * Each argument goes straight to one view with no empty check, so a null or empty value leaves
     * that row blank. The order matters: xiansuoName fills text_name and busiName fills
     * text_businame.
     */
    public void SetText(String xiansuoName,String busiName,String lable,String date,String account){
        text_businame.setText(busiName);
        text_name.setText(xiansuoName);
        text_date.setText(date);
        text_lable.setText(lable);
        text_account.setText(account);
    }
}
