/*
 * Resizes a chosen view whenever the soft keyboard opens or closes, by watching the activity's
 * content child on every global layout. Each layout pass takes the bottom of the window's visible
 * frame. Only when that value differs from the previous one does it compare it with the root
 * view's height, and a gap larger than a quarter of the root height counts as a keyboard. The
 * view's LayoutParams height is then rewritten, and layout is requested on the view and on the
 * content child.
 */
package com.cytalin.coldChainLogistics.base.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

public class EditTextAndSoftKeyBoardUtil {

    private View mChildOfContent;
    private int usableHeightPrevious;
    private LinearLayout.LayoutParams frameLayoutParams;
    private View viewToResize;
    private int statusBarHeight;
    private int contentHeight;
    private boolean isfirst = true;

    /**
     * The new instance is not stored here; the layout listener it registers refers to it, so the
     * instance stays reachable through the view tree.
     */
    public static void assistActivity(Activity activity, View viewById) {
        new EditTextAndSoftKeyBoardUtil(activity, viewById);
    }

    /**
     * viewById must sit in a LinearLayout, because its LayoutParams are cast to
     * LinearLayout.LayoutParams. The activity's content frame must already have a child at index
     * 0.
     */
    private EditTextAndSoftKeyBoardUtil(Activity activity, View viewById) {
        //获取文档根视图
        FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
        mChildOfContent = content.getChildAt(0);
        //输入法弹出时需要调整界面大小的布局
        viewToResize = viewById;
        mChildOfContent.getViewTreeObserver()
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                    public void onGlobalLayout() {
                        //测量并重新赋值--------------
                        //内容布局的高度
                        if (isfirst) {
                            contentHeight = mChildOfContent.getHeight();
                            isfirst = false;
                        }
                        possiblyResizeChildOfContent();
                        //--------------------------------
                    }
                });
        //输入法弹出时需要调整的布局参数
        frameLayoutParams = (LinearLayout.LayoutParams) viewToResize.getLayoutParams();
        //--------------------------------
    }

    private void possiblyResizeChildOfContent() {
        //布局的可用高度：弹出输入法后，可用高度=内容布局的高度-输入法的高度
        int usableHeightNow = computeUsableHeight();
        //可用高度发生了变化
        if (usableHeightNow != usableHeightPrevious) {
            //根视图的高度
            int usableHeightSansKeyboard = mChildOfContent.getRootView().getHeight();
            // usableHeightPrevious starts at 0, so the first layout always applies a height. For
            // example, a root height of 1920 and a visible bottom of 1100 give a difference of
            // 820, which is above 1920 / 4 = 480. The keyboard branch then sets 1920 - 820 = 1100
            // on KitKat and later, which is the visible bottom, the same value the other branch
            // uses.
            int heightDifference = usableHeightSansKeyboard - usableHeightNow;

            if (heightDifference > (usableHeightSansKeyboard / 4)) {
                // keyboard probably just became visible ,输入法高度>根视图高度*1/4
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    frameLayoutParams.height = usableHeightSansKeyboard - heightDifference;
                } else {
                    // Before KitKat, the value from DisplayUtil.getStatusHeight is also
                    // subtracted.
                    frameLayoutParams.height = usableHeightSansKeyboard - heightDifference - DisplayUtil.getStatusHeight(viewToResize.getContext());
                }

            } else {
                //输入法未显示
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    frameLayoutParams.height = usableHeightNow;
                } else {
                    frameLayoutParams.height = usableHeightNow - DisplayUtil.getStatusHeight(viewToResize.getContext());
                }
            }

            //修改了viewToResize的可用高度
            viewToResize.setLayoutParams(frameLayoutParams);
            // The new height takes effect only after a relayout. Saving usableHeightNow afterwards
            // stops later passes with the same visible frame from reapplying it.
            viewToResize.requestLayout();
            //重新布局
            mChildOfContent.requestLayout();

            //保存最后一次的可用高度
            usableHeightPrevious = usableHeightNow;
        }
    }

    //计算内容区域的高度
    private int computeUsableHeight() {
        Rect r = new Rect();
        // getWindowVisibleDisplayFrame fills r with the window area not covered by system UI such
        // as the keyboard. Its bottom, measured from the screen top, serves as the usable height.
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        return (r.bottom);
    }
}
