/*
 * Extends the tab strip so that each tab is a horizontal row holding the base title and a close
 * mark. Binding first lets the base class set the title, colour and tap handling. It then shows
 * the close mark from the second tab on and wires the close tap and a long press to two optional
 * listeners. Both listeners receive the tab view and its position.
 */
package com.cytalin.coldChainLogistics.ui.crm.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.ui.crm.interfaces.MyItemCloseClickListener;
import com.cytalin.coldChainLogistics.ui.crm.interfaces.MyItemLongClickListener;

/**
 * The tab row of the list screens, whose tabs are user categories. A long press on a tab reports it
 * to the long-click listener (to edit the category); the first tab is the fixed "all" tab, and every
 * other tab shows a close mark that reports to the close listener (to delete the category).
 */
public class RecyclerTabLayoutDelete extends RecyclerTabLayout {

    /**
     * Generated at runtime, so it cannot clash with the ids in layouts; bindTabView uses it to
     * find the close mark in each tab.
     */
    private final int closeId = View.generateViewId();
    private MyItemLongClickListener longClickListener;
    private MyItemCloseClickListener closeClickListener;

    public RecyclerTabLayoutDelete(Context context) {
        super(context);
    }

    public RecyclerTabLayoutDelete(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerTabLayoutDelete(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnItemLongClickListener(MyItemLongClickListener listener) {
        this.longClickListener = listener;
    }

    public void setCloseClickListener(MyItemCloseClickListener listener) {
        this.closeClickListener = listener;
    }

    @Override
    protected View createTabView(Context context) {
        LinearLayout tab = new LinearLayout(context);
        tab.setOrientation(LinearLayout.HORIZONTAL);
        tab.setGravity(Gravity.CENTER_VERTICAL);
        // LayoutParams here resolves to RecyclerView's, because this row is the RecyclerView's
        // item view.
        tab.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        View title = super.createTabView(context);
        // Replaces the base class's RecyclerView params, since the title now sits inside a
        // LinearLayout.
        title.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        tab.addView(title);
        TextView close = new TextView(context);
        close.setId(closeId);
        close.setText("×");
        close.setTextColor(Color.GRAY);
        // 12 raw pixels of right padding, not scaled by screen density.
        close.setPadding(0, 0, 12, 0);
        tab.addView(close);
        return tab;
    }

    @Override
    protected void bindTabView(final View tab, final int position) {
        super.bindTabView(tab, position);
        View close = tab.findViewById(closeId);
        // Tab 0 never shows a close mark. With tabs 0 to 3, the marks show on 1, 2 and 3.
        close.setVisibility(position >= 1 ? VISIBLE : GONE);
        // Handlers are reset on each bind, so a recycled tab reports the position it now shows.
        close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (closeClickListener != null) {
                    closeClickListener.onItemCloseClick(tab, position);
                }
            }
        });
        tab.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (longClickListener != null) {
                    longClickListener.onItemLongClick(tab, position);
                }
                // Returns true even when no listener is set, so a long press is always consumed
                // and never also fires the tab's click.
                return true;
            }
        });
    }
}
