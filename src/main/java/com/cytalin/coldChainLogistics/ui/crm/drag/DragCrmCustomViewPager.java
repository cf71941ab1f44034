/*
 * Extends the drag-capable pager so that every page change resets the drag positions, both its own
 * and the static ones shared by all DragCrmGridView instances. When the page changes during a
 * drag, it also broadcasts the index of the page left.
 */
package com.cytalin.coldChainLogistics.ui.crm.drag;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.util.AttributeSet;

import com.cytalin.coldChainLogistics.base.BaseDragViewPager;

/**
 * @描述: ViewPager
 */
public class DragCrmCustomViewPager extends BaseDragViewPager {
    public DragCrmCustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPagerCurrentItem(int page) {
        currentItemPage = page;
        initPageInfo();
        // preItem still holds the old page here, so the pre_item extra carries the page being
        // left; it is updated only afterwards.
        if (preItem != page && isDragging) {
            //发广播
            Intent intent = new Intent();
            intent.putExtra("pre_item", preItem);
            mContext.sendBroadcast(intent);
        }
        preItem = page;
    }

    public void initPageInfo() {
        dragPosition = -1;
        DragCrmGridView.mDragPosition = -1;
        DragCrmGridView.tempItemPosition = -1;
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        super.setAdapter(adapter);
        dragPageAdapter = adapter;
    }
}
