package com.cytalin.coldChainLogistics.ui.crm.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The tab row of the detail screens: tabs only, no long press and no delete.
 */
public class RecyclerTabLayoutNoOperation extends RecyclerTabLayout {

    public RecyclerTabLayoutNoOperation(Context context) {
        super(context);
    }

    public RecyclerTabLayoutNoOperation(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerTabLayoutNoOperation(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
