/*
 * A ViewPager whose height follows its pages' content instead of its own layout size. Pages are
 * registered by position with setObjectForPosition. resetHeight sets the current position and a
 * target height, either the current page's height or one blended toward the next page's by the
 * swipe offset. It pushes that height into this view's layout params, the CrmTopView's height and
 * the ScalePageTransformer. onMeasure then sizes the pager exactly to outHeight, or to the current
 * page's unbounded measured height while no outHeight has been set.
 */
package com.cytalin.coldChainLogistics.ui.crm.home.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.cytalin.coldChainLogistics.base.utils.DisplayUtil;
import com.cytalin.coldChainLogistics.ui.crm.home.ScalePageTransformer;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class CustomViewpager extends ViewPager {

    private Context mContext;
    private int height = 0;
    /**
     * Keyed by page position; the size() > position checks elsewhere assume the keys run from 0 to
     * size-1 without gaps.
     */
    private HashMap<Integer, View> mChildrenViews = new LinkedHashMap<>();
    private boolean scrollble = true;
    private ScalePageTransformer scalePageTransformer;
    private CrmTopView crmTopView;
    private View titleView;

    private int currentPosition;

    public CustomViewpager(Context context) {
        super(context);
        initView(context);
    }

    public CustomViewpager(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        mContext = context;
    }

    /**
     * The height chosen by resetHeight; once positive, it overrides the measured page height in
     * onMeasure.
     */
    private int outHeight = 0;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mChildrenViews.size() > currentPosition) {
            View child = mChildrenViews.get(currentPosition);
            // An UNSPECIFIED height lets the page report its full content height.
            child.measure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            height = child.getMeasuredHeight();
        }
        super.onMeasure(widthMeasureSpec, outHeight > 0 ? View.MeasureSpec.makeMeasureSpec(outHeight, View.MeasureSpec.EXACTLY) : View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
    }

    public void resetHeight(int currentPosition, boolean isLeft, float positionOffset) {
        this.currentPosition = currentPosition;
        if (mChildrenViews.size() > currentPosition) {
            int afterHeight;
            int currentHeight;
            if (isLeft) {
                if (currentPosition == mChildrenViews.size() - 1) {
                    // measure(0, 0) measures at natural size, since a spec of 0 is size 0 in
                    // UNSPECIFIED mode; at the last page the neighbor wraps around to page 0.
                    mChildrenViews.get(0).measure(0, 0);
                    afterHeight = mChildrenViews.get(0).getMeasuredHeight();
                } else {
                    mChildrenViews.get(currentPosition + 1).measure(0, 0);
                    afterHeight = mChildrenViews.get(currentPosition + 1).getMeasuredHeight();
                }
                mChildrenViews.get(currentPosition).measure(0, 0);
                currentHeight = mChildrenViews.get(currentPosition).getMeasuredHeight();
                int distance = afterHeight - currentHeight;
                // Linear blend from the current page's height to the next page's: current 400,
                // next 600 and offset 0.25 give 400 + 200 × 0.25 = 450.
                outHeight = (int) (currentHeight + distance * positionOffset);
            } else {
                if (currentPosition == mChildrenViews.size() - 1) {
                    mChildrenViews.get(0).measure(0, 0);
                    currentHeight = mChildrenViews.get(0).getMeasuredHeight();
                } else {
                    mChildrenViews.get(currentPosition + 1).measure(0, 0);
                    currentHeight = mChildrenViews.get(currentPosition + 1).getMeasuredHeight();
                }
                mChildrenViews.get(currentPosition).measure(0, 0);
                int preHeight = mChildrenViews.get(currentPosition).getMeasuredHeight();
                int distance = currentHeight - preHeight;
                // The same blend written from the next page's side: next 600, current 400 and
                // offset 0.25 give 600 - (200 - 50) = 450.
                outHeight = (int) (currentHeight - (distance - distance * positionOffset));
            }

            // The cast requires the pager's parent to be a FrameLayout; when no params exist yet,
            // a MATCH_PARENT-wide set is created.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) getLayoutParams();
            if (layoutParams == null) {
                layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, outHeight);
            } else {
                layoutParams.height = outHeight;
            }
            if (crmTopView != null && titleView != null) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) crmTopView.getLayoutParams();
                // The header is made 12dp taller than the pager minus the title's measured height;
                // its parent must be a LinearLayout for this cast.
                params.height = outHeight + DisplayUtil.dip2px(mContext, 12) - titleView.getMeasuredHeight();
                crmTopView.setLayoutParams(params);
            }

            if (scalePageTransformer != null) {
                scalePageTransformer.setViewpagerHeight(outHeight);
            }
            // Applying the params requests a new layout, which runs onMeasure with the new
            // outHeight.
            setLayoutParams(layoutParams);
        }
    }


    /**
     * Sets a page's height without blending. It uses the page's last measured height without
     * measuring it again, and pads the header by 20dp instead of 12dp.
     */
    public void resetHeight(int currentPosition) {
        this.currentPosition = currentPosition;
        if (mChildrenViews.size() > currentPosition) {
            outHeight = mChildrenViews.get(currentPosition).getMeasuredHeight();
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) getLayoutParams();
            if (layoutParams == null) {
                layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, outHeight);
            } else {
                layoutParams.height = outHeight;
            }
            if (crmTopView != null && titleView != null) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) crmTopView.getLayoutParams();
                params.height = outHeight + DisplayUtil.dip2px(mContext, 20) - titleView.getMeasuredHeight();
                crmTopView.setLayoutParams(params);
            }

            if (scalePageTransformer != null) {
                scalePageTransformer.setViewpagerHeight(outHeight);
            }
            setLayoutParams(layoutParams);
        }
    }


    public void setObjectForPosition(View view, int position) {
        mChildrenViews.put(position, view);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // With scrolling disabled, the pager neither intercepts nor handles touches, so swipes do
        // not change pages.
        return scrollble ? super.onTouchEvent(ev) : false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return scrollble ? super.onInterceptTouchEvent(ev) : false;
    }

    public boolean isScrollble() {
        return scrollble;
    }

    public void setScrollble(boolean scrollble) {
        this.scrollble = scrollble;
    }

    public void setScalePageTransformer(ScalePageTransformer scalePageTransformer) {
        this.scalePageTransformer = scalePageTransformer;
    }

    public void setCrmTopView(CrmTopView crmTopView) {
        this.crmTopView = crmTopView;
    }

    public void setTitleView(View titleView) {
        this.titleView = titleView;
    }
}
