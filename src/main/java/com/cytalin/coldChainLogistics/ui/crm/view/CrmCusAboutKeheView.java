/*
 * Shows one related-customer row with a name, a status and a last-follow-up time, filled by
 * SetText once initView has bound the three text views at construction.
 */
package com.cytalin.coldChainLogistics.ui.crm.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.base.utils.StringUtils;

public class CrmCusAboutKeheView extends LinearLayout {

    private TextView text_name,text_time,textr_CJstatus;

    public CrmCusAboutKeheView(Context context) {
        super(context);
        initView();
    }

    public CrmCusAboutKeheView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CrmCusAboutKeheView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.crmabout_kehu_list, this);
        text_name=(TextView)findViewById(R.id.text_name);
        text_time=(TextView)findViewById(R.id.text_time);
        textr_CJstatus=(TextView)findViewById(R.id.textr_CJstatus);
    }

    public void SetText(String name,String status,String time){
        text_name.setText(name);
        // An empty time still gets the fixed last-follow-up prefix, followed by a none-yet
        // placeholder instead of a value, so the line is never blank. Name and status are set
        // exactly as given.
        if(!StringUtils.isEmpty(time)) {
            text_time.setText("最后跟进时间:"+time);
        }else{
            text_time.setText("最后跟进时间:暂无");
        }
        textr_CJstatus.setText(status);
    }
}
