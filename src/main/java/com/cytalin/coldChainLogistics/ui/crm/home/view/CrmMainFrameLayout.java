/*
 * Container for the CRM home screen that sizes its children after inflation. It hands titleView to
 * the CrmScrollView and pushes the scroll view down below the status bar, a 45dp band and the
 * title. On every layout it resizes topView to follow the ViewPager height. It also listens for
 * drags on itself and writes the pointer position into the static DragCrmBottomView.dragPoint. The
 * layout must contain topView, titleView, viewpager and scrollView, and topView's params must be
 * LinearLayout.LayoutParams, because they are cast to that type.
 */
package com.cytalin.coldChainLogistics.ui.crm.home.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.DragEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.base.utils.DisplayUtil;

public class CrmMainFrameLayout extends FrameLayout implements View.OnDragListener {

    Context mContext;

    private View titleView;

    private CrmTopView topView;

    private ViewPager viewpager;

    private CrmScrollView scrollView;

    public CrmMainFrameLayout(Context context) {
        super(context);
        initView(context);
    }

    public CrmMainFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        mContext = context;
    }

    /**
     * Children only exist once inflation has finished, so they are looked up here rather than in
     * the constructor.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        this.setOnDragListener(this);

        topView = (CrmTopView) findViewById(R.id.topView);

        titleView = findViewById(R.id.titleView);
        viewpager = (ViewPager) findViewById(R.id.viewpager);
        scrollView = (CrmScrollView) findViewById(R.id.scrollView);

        scrollView.setTitleView(titleView);
        final LayoutParams layoutParam = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);

        // The title height is known only after a layout pass. The margin is therefore set in a
        // global layout listener that removes itself first, so it runs once. Example: a 72px
        // status bar, 45dp converting to 135px and a 150px title give a 357px top margin.
        ViewTreeObserver vto = titleView.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                titleView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                int height = titleView.getMeasuredHeight();
                layoutParam.setMargins(0, getStatusBarHeight() + DisplayUtil.dip2px(mContext, 45) + height, 0, 0);
                scrollView.setLayoutParams(layoutParam);

            }
        });
    }

    /**
     * Runs after every layout. The height check avoids calling setLayoutParams when nothing
     * changed, which would otherwise request another layout each pass. Example: a 600px pager,
     * 12dp as 36px and a 150px title give 486px.
     */
    @Override
    protected void onLayout(boolean changed,  int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        if(topView != null && viewpager != null) {
            int height = viewpager.getMeasuredHeight() + DisplayUtil.dip2px(mContext, 12) - titleView.getMeasuredHeight();
            if (topView.getMeasuredHeight() != height) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) topView.getLayoutParams();
                params.height = height;
                topView.setLayoutParams(params);
            }
        }
    }

    /**
     * Looks up the platform dimension status_bar_height by name and returns 0 when no such
     * resource id exists.
     */
    private int getStatusBarHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Returning true for ACTION_DRAG_STARTED keeps this view receiving the rest of the drag.
     * STARTED and LOCATION store coordinates relative to this view; other listed actions only
     * accept, and unlisted ones return false.
     */
    @Override
    public boolean onDrag(View view, DragEvent event) {
        boolean result = false;
        final int action = event.getAction();
        switch (action) {
            case DragEvent.ACTION_DRAG_STARTED:
                DragCrmBottomView.dragPoint.x = (int) event.getX();
                DragCrmBottomView.dragPoint.y = (int) event.getY();
                result = true;
                break;
            case DragEvent.ACTION_DRAG_LOCATION:
                DragCrmBottomView.dragPoint.x = (int) event.getX();
                DragCrmBottomView.dragPoint.y = (int) event.getY();
                result = true;
                break;
            case DragEvent.ACTION_DRAG_ENTERED:
                result = true;
                break;
            case DragEvent.ACTION_DRAG_EXITED:
                result = true;
                break;
            case DragEvent.ACTION_DRAG_ENDED:
                result = true;
                break;
            case DragEvent.ACTION_DROP:
                result = true;
                break;
        }

        return result;
    }
}
