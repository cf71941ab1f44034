package com.cytalin.coldChainLogistics.ui.crm.drag;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * A grid of a DragCrmCustomViewPager page. The drag state is static, shared by every grid of the
 * pager: the cell being dragged and the cell it is over, -1 when no drag is going on.
 */
public class DragCrmGridView extends GridView {
    public static int mDragPosition = -1;
    public static int tempItemPosition = -1;

    public DragCrmGridView(Context context) {
        super(context);
    }

    public DragCrmGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DragCrmGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
