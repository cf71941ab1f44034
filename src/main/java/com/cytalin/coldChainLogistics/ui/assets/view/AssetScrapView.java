/*
 * Compound view showing one scrap record of an asset: scrap time, title and reason. Each
 * constructor inflates the layout and binds three labeled fields that SetText fills.
 */
package com.cytalin.coldChainLogistics.ui.assets.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.ui.crm.view.TitleAlignLeftView;

public class AssetScrapView extends LinearLayout {
    private TitleAlignLeftView scrap_time, scrap_title, scrap_reson;

    public AssetScrapView(Context context) {
        super(context);
        initView();
    }

    public AssetScrapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public AssetScrapView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    /**
     * Inflating into this attaches the children, so the lookups that follow can find them.
     */
    private void initView() {
        this.inflate(getContext(), R.layout.assetsledgerdetail_change_scrap, this);
        scrap_time = (TitleAlignLeftView) findViewById(R.id.scrap_time);
        scrap_title = (TitleAlignLeftView) findViewById(R.id.scrap_title);
        scrap_reson = (TitleAlignLeftView) findViewById(R.id.scrap_reson);
    }

    /**
     * Arguments map in order to time, title and reason, and are displayed unchanged.
     */
    public void SetText(String scraptime, String scraptitle, String scrapreson) {
        scrap_time.setText(scraptime);
        scrap_title.setText(scraptitle);
        scrap_reson.setText(scrapreson);

    }
}
