/*
 * Compound view that shows one maintenance record of an asset: reason, warranty time, cost and
 * finish time. Every constructor inflates the layout into itself and binds the four labeled
 * fields, which SetText fills in one call.
 */
package com.cytalin.coldChainLogistics.ui.assets.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.ui.crm.view.TitleAlignLeftView;

public class AssetMaintainView extends LinearLayout{
  private TitleAlignLeftView main_reson,warranty_time,main_cost,finish_time;
    public AssetMaintainView(Context context) {
        super(context);
        initView();
    }

    public AssetMaintainView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public AssetMaintainView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }
    /**
     * The layout must be inflated into this before findViewById can find the four fields.
     */
    private void initView() {
        this.inflate(getContext(), R.layout.assetsledgerdetail_change_maintenance, this);
        main_reson= (TitleAlignLeftView) findViewById(R.id.main_reson);
        warranty_time= (TitleAlignLeftView) findViewById(R.id.warranty_time);
        main_cost= (TitleAlignLeftView) findViewById(R.id.main_cost);
        finish_time= (TitleAlignLeftView) findViewById(R.id.finish_time);
    }

    /**
     * Values are positional in the order reason, warranty time, cost, finish time, and are shown
     * as given with no formatting.
     */
    public void SetText(String mainreson,String warrantytime,String maincost,String finishtime) {
        main_reson.setText(mainreson);
        warranty_time.setText(warrantytime);
        main_cost.setText(maincost);
        finish_time.setText(finishtime);

    }
}
