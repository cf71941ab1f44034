/*
 * Scales ViewPager pages so the centred page is full size and its neighbours shrink as they move
 * away. A page's smallest scale is a fixed 150dp height times 0.85, divided by the page's own
 * height. Scale moves linearly between that value and 1 as the position goes from ±1 to 0. Pages
 * left of centre pivot on their right edge and pages right of centre on their left edge, so
 * shrinking pulls them inward. The vertical pivot is half of viewpagerHeight, which stays 0 (the
 * top edge) until setViewpagerHeight is called.
 */
package com.cytalin.coldChainLogistics.ui.crm.home;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;

import com.cytalin.coldChainLogistics.base.utils.DisplayUtil;

public class ScalePageTransformer implements ViewPager.PageTransformer {

    private static final float MIN_SCALE = 0.85f;
    public int viewpagerHeight = 0;
    public int minHeight;

    public ScalePageTransformer(Context context)  {
        // Converted to pixels once. A page exactly this tall ends up at 0.85 of its size at the
        // edge positions.
        minHeight = DisplayUtil.dip2px(context, 150.0f);
    }

    public void setViewpagerHeight(int viewpagerHeight) {
            this.viewpagerHeight = viewpagerHeight;
    }

    @Override
    public void transformPage(View view, float position) {
        int pageHeight = view.getHeight();
        // Skips pages that have not been laid out yet, whose zero height would make every scale
        // divide by zero.
        if (pageHeight > 0) {
            if (position < -1) {
                float height = (float)view.getHeight();
                float widhth = (float)view.getWidth();
                float minScale = minHeight * 0.85f / height;
                view.setPivotX(widhth);


                view.setPivotY(viewpagerHeight / 2);
                view.setScaleX(minScale);
                view.setScaleY(minScale);
            } else if (position <= 0) { // [-1,0]
                float height = (float)view.getHeight();
                float widhth = (float)view.getWidth();

                float tempPosition = position + 1;
                float minScale = minHeight * 0.85f / height;
                float disScale = 1 - minScale;

                // Example: minHeight 300px and page height 600px give minScale 0.425. At position
                // -0.5, tempPosition is 0.5 and scale is 0.425 + 0.575 × 0.5 = 0.7125.
                float scale = minScale + disScale * tempPosition;
                Log.i("sfsfjhwe", " -------------  current height = " + view.getHeight());
                Log.i("kkiej", "------scale " + scale + "  minScale = " + minScale + "   disScale * tempPosition = " + disScale * tempPosition);
                view.setPivotX(widhth);

                view.setPivotY(viewpagerHeight / 2);
                view.setScaleX(scale);
                view.setScaleY(scale);
            } else if (position <= 1) { // (0,1]
                float height = (float)view.getHeight();
                float minScale = minHeight * 0.85f / height;
                float disScale = 1 - minScale;

                // The mirror of the left-hand case: position 0 gives 1 and position 1 gives
                // minScale.
                float scale = 1 - disScale * position;
                Log.i("sfsfjhwe", " -------------  current height = " + view.getHeight());
                Log.i("kkiej", "scale " + scale + "  minScale = " + minScale + "   disScale * tempPosition = " + disScale * position);
                view.setPivotX(0);


                view.setPivotY(viewpagerHeight / 2);
                view.setScaleX(scale);
                view.setScaleY(scale);
            } else {
                float height = (float)view.getHeight();
                float minScale = minHeight * 0.85f / height;
                view.setPivotX(0);

                view.setPivotY(viewpagerHeight / 2);
                view.setScaleX(minScale);
                view.setScaleY(minScale);
            }
        }

    }
}
