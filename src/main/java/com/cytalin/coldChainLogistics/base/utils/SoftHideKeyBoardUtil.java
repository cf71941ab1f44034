/*
 * Attaches a global layout listener to the activity's content child. The listener shrinks the
 * child's height to the visible window area when the soft keyboard appears and restores it when
 * the keyboard hides. The first layout pass records the full content height. Each later pass
 * compares the bottom of the visible area with the root view's height.
 */
package com.cytalin.coldChainLogistics.base.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * 全屏（透明状态栏）时输入法弹出遮住输入框：让内容布局的高度随可见区域变化。
 */
public class SoftHideKeyBoardUtil {

	private View mChildOfContent;
	private int usableHeightPrevious;
	private ViewGroup.LayoutParams frameLayoutParams;
	private int contentHeight;
	private boolean isfirst = true;

	public static void assistActivity(Activity activity) {
		new SoftHideKeyBoardUtil(activity);
	}

	private SoftHideKeyBoardUtil(Activity activity) {
		FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
		mChildOfContent = content.getChildAt(0);
		if (mChildOfContent == null) {
			// If the content frame has no child, no listener is attached and nothing is resized.
			return;
		}
		mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			public void onGlobalLayout() {
				if (isfirst) {
					// The height from the first layout pass is kept as the size to restore when
					// the keyboard closes.
					contentHeight = mChildOfContent.getHeight();
					isfirst = false;
				}
				possiblyResizeChildOfContent();
			}
		});
		frameLayoutParams = mChildOfContent.getLayoutParams();
	}

	private void possiblyResizeChildOfContent() {
		int usableHeightNow = computeUsableHeight();
		// Nothing changes until the visible bottom moves, and nothing changes before a non-zero
		// content height has been recorded.
		if (usableHeightNow != usableHeightPrevious && contentHeight > 0) {
			int usableHeightSansKeyboard = mChildOfContent.getRootView().getHeight();
			int heightDifference = usableHeightSansKeyboard - usableHeightNow;
			// More than a quarter of the root height hidden counts as the keyboard being open.
			// With a 2000 px root and the visible bottom at 1200, the difference of 800 exceeds
			// 500, so the height becomes 1200.
			if (heightDifference > (usableHeightSansKeyboard / 4)) {
				// 键盘弹出
				frameLayoutParams.height = usableHeightSansKeyboard - heightDifference;
			} else {
				// 键盘收起
				frameLayoutParams.height = contentHeight;
			}
			mChildOfContent.requestLayout();
			usableHeightPrevious = usableHeightNow;
		}
	}

	private int computeUsableHeight() {
		Rect r = new Rect();
		mChildOfContent.getWindowVisibleDisplayFrame(r);
		// r.bottom is the y coordinate of the visible area's lower edge, measured from the top of
		// the window's screen space.
		return r.bottom;
	}
}
