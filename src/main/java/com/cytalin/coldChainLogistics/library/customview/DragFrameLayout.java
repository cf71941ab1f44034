/*
 * Lets the user drag this layout's second child around inside it after a long press, and reports
 * taps on that child to a DragImageClickListener. A long press runs a fade-and-enlarge animation
 * whose end callback sets isDrag. While isDrag is set, onInterceptTouchEvent takes the gesture and
 * onTouchEvent repositions the child through move on each ACTION_MOVE. dispatchTouchEvent brackets
 * every gesture: ACTION_DOWN clears the flag and re-reads the sizes that move clamps against, and
 * ACTION_UP or ACTION_CANCEL clears it again and restores the child's look.
 */
package com.cytalin.coldChainLogistics.library.customview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.cytalin.coldChainLogistics.library.R;

public class DragFrameLayout extends FrameLayout {
    /**
     * Drag flag shared by the touch methods: set by the long-press animation's end callback and
     * cleared by dispatchTouchEvent at the start and end of every gesture.
     */
    public boolean isDrag = false;
    private int screenWid, screenHei;
    private View view;
    private int width, heigh;
    /**
     * Kept in a field so dispatchTouchEvent can cancel an animation still running when the finger
     * lifts.
     */
    ObjectAnimator animator;
    private DragImageClickListener dragImageListener;

    public void setDragImageListener(DragImageClickListener dragImageListener) {
        this.dragImageListener = dragImageListener;
    }

    public DragFrameLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(attrs);
    }

    public DragFrameLayout(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        init(attrs);
    }

    private void init(AttributeSet attrs)
    {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs,
                R.styleable.DragFrameLayout);
        typedArray.getResourceId(R.styleable.DragFrameLayout_dragview, -1);
        typedArray.recycle();
    }

    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();
        // The second child is the draggable view
        view = getChildAt(1);
        // With fewer than two children, view stays null: no listeners are attached and every touch
        // method below skips its drag handling.
        if (view == null)
        {
            return;
        }
        view.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v)
            {
                if (null != dragImageListener)
                {
                    dragImageListener.onClick();
                }
            }
        });
        view.setOnLongClickListener(new OnLongClickListener() {
            // Returning true consumes the long press, so the framework does not also deliver a
            // click when the finger lifts.
            public boolean onLongClick(View v)
            {
                // Fade and enlarge the view, then enable dragging once the animation ends
                PropertyValuesHolder pvhX = PropertyValuesHolder
                        .ofFloat("alpha", 1f, 0f);
                PropertyValuesHolder pvhY = PropertyValuesHolder
                        .ofFloat("scaleX", 1f, 3.2f);
                PropertyValuesHolder pvhZ = PropertyValuesHolder
                        .ofFloat("scaleY", 1f, 3.2f);
                // Alpha goes from 1 to 0 and both scales from 1 to 3.2 over 200 ms; dragging
                // starts only after this end callback runs.
                animator = ObjectAnimator
                        .ofPropertyValuesHolder(v, pvhX, pvhY, pvhZ)
                        .setDuration(200);
                animator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation)
                    {
                        isDrag = true;
                    }
                });
                animator.start();
                return true;
            }
        });
    }

    /**
     * Sizes come from the last layout pass, so before the first layout all four are 0.
     */
    public void dragInit(View view)
    {
        if (null != view)
        {
            screenWid = getWidth();
            screenHei = getHeight();
            width = view.getWidth();
            heigh = view.getHeight();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev)
    {
        switch (ev.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                isDrag = false;
                if (null != view)
                {
                    dragInit(view);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                isDrag = false;
                if (null != animator)
                {
                    animator.cancel();
                }
                if (null != view)
                {
                    view.clearAnimation();
                }
                // The animation leaves the child faded and enlarged, alpha 0 and scale 3.2 if it
                // ran to the end, so a child that is not fully opaque gets alpha and both scales
                // reset to 1.
                if (null != view && view.getAlpha() != 1.0f)
                {
                    view.setAlpha(1f);
                    view.setScaleX(1);
                    view.setScaleY(1);
                }
                break;
        }
        // Always passes the event on, so the child still gets the taps and long presses its
        // listeners handle.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev)
    {
        // Once dragging, the layout takes the following events from the child so they reach
        // onTouchEvent.
        return (isDrag && null != view) || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        if (null == view || !isDrag)
        {
            return false;
        }
        float mTouchX = event.getX();
        float mTouchY = event.getY();
        switch (event.getAction())
        {
            case MotionEvent.ACTION_MOVE:
                move(mTouchX, mTouchY);
                break;
            default:
                break;
        }
        return true;
    }

    public void move(float x, float y)
    {
        if (view.getAlpha() != 1.0f)
        {
            view.setAlpha(1f);
            view.setScaleX(1);
            view.setScaleY(1);
        }
        // Center the view on the touch point, clamped to this layout's bounds
        int left = (int) (x - width / 2);
        int top = (int) (y - heigh / 2);
        if (left <= 0)
        {
            left = 0;
        }
        if (top <= 0)
        {
            top = 0;
        }
        // Example: layout width 1080, child width 200 and touch x 1050 give left 950, above 1080 -
        // 200 = 880, so left becomes 880 and the child's right edge meets the layout's. width / 2
        // is integer division, so a width of 201 uses 100.
        if (left > screenWid - width)
        {
            left = screenWid - width;
        }
        if (top > screenHei - heigh)
        {
            top = screenHei - heigh;
        }

        LayoutParams layoutParams = (LayoutParams) view
                .getLayoutParams();
        // Right and bottom margins take the remaining space, so left + width + right margin equals
        // the layout width, and likewise vertically.
        layoutParams.setMargins(left, top, screenWid - left - width,
                screenHei - top - heigh);

        view.setLayoutParams(layoutParams);

        requestLayout();
    }

    public interface DragImageClickListener {
        public void onClick();
    }

}
