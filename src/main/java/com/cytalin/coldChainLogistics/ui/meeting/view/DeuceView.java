/*
 * A horizontal LinearLayout that gives each child added through addView(View) an equal share of
 * the width.
 */
package com.cytalin.coldChainLogistics.ui.meeting.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * 把加入的子视图横向等分排开（单选组的各个选项）。
 */
public class DeuceView extends LinearLayout {

    public DeuceView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public DeuceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * Width 0 with weight 1 splits the width evenly, so three children each get a third. The other
     * addView overloads are not overridden and keep their own layout params.
     */
    @Override
    public void addView(View child) {
        super.addView(child, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
    }
}
