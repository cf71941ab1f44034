/*
 * A GridView with no extra behavior, whose shorter constructors pass android.R.attr.gridViewStyle
 * as the default style, so it styles itself like a standard grid however it is created.
 */
package com.cytalin.coldChainLogistics.ui.crm.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class DragCrmHomeGridView extends GridView {

    public DragCrmHomeGridView(Context context) {
        this(context, null);
    }

    public DragCrmHomeGridView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.gridViewStyle);
    }

    public DragCrmHomeGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

    }
}
