/*
 * Wraps an inflated layout on a translucent background, and lets callers change the height of the
 * inner headerView at run time through setHeaderHeight.
 */
package com.cytalin.coldChainLogistics.ui.crm.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.cytalin.coldChainLogistics.R;

public class CrmGenJinHeaderView extends LinearLayout{

    private View headerView;

    public CrmGenJinHeaderView(Context context) {
        super(context);
        initView(context);
    }

    public CrmGenJinHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CrmGenJinHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        setBackgroundResource(R.color.alltranslucent_background);
        inflate(context,R.layout.view_crm_genjin_header,this);
        headerView=findViewById(R.id.headerView);
    }

    /**
     * The height is in pixels, as LayoutParams heights are, and setting the params again makes the
     * view lay out anew. If the layout has no headerView, the call does nothing.
     */
    public void setHeaderHeight(int headerHeight) {
        if(headerView!=null){
            ViewGroup.LayoutParams params=headerView.getLayoutParams();
            params.height=headerHeight;
            headerView.setLayoutParams(params);
        }
    }
}
