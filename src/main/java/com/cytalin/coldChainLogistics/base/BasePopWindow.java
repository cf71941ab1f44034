/*
 * Base popup that builds its content from a layout id or a ready view, lets the subclass wire it
 * up in initView, then applies the shared animation style and lets the subclass size it in
 * setLayoutParam. Each show method first stores the caller's callback and then places the window.
 * closeAndReturn and hideAndReturn later pass a value back through that stored callback.
 */
package com.cytalin.coldChainLogistics.base;

import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.cytalin.coldChainLogistics.R;

public abstract class BasePopWindow extends PopupWindow {
    protected Context mContext;
    /**
     * Only the callback from the most recent show call is kept; a plain showAsDropDown(View)
     * leaves the earlier one in place.
     */
    private PopWindowCallBack tipCallBack;

    public BasePopWindow(Context context, int layoutId) {
        mContext = context;
        // Inflated with no parent, so the layout root's own XML layout attributes are not applied.
        View mView = LayoutInflater.from(context).inflate(layoutId, null);
        init(mView);
    }

    public BasePopWindow(Context context, View convertView) {
        mContext = context;
        init(convertView);
    }

    /**
     * Runs inside the constructor, so initView and setLayoutParam execute before a subclass's own
     * field initializers; subclass fields are still at their defaults there.
     */
    private void init(View view) {
        setContentView(view);
        initView(view);
        setAnimationStyle(R.style.popwin_anim_style);// 设置动画
        setLayoutParam();
    }

    public abstract void initView(View view);

    public abstract void setLayoutParam();// 设置界面的长宽度的实限

    public void close() {
        dismiss();
    }

    public void showAsDropDown(View parent, PopWindowCallBack callBack) {
        this.tipCallBack = callBack;
        showAsDropDown(parent);
    }

    public void showAsLeft(View parent, PopWindowCallBack callBack) {
        this.tipCallBack = callBack;
        int[] location = new int[2];
        parent.getLocationOnScreen(location);
        // Places the popup to the left of the parent and lifts it by 43% of its height, e.g.
        // parent at (500, 800) with a 300x200 popup gives x = 200, y = 800 - 86 = 714.
        int y = (int) (location[1] - getHeight() * 0.43);
        showAtLocation(parent, Gravity.NO_GRAVITY, location[0] - getWidth(), y);
    }

    public void showAsRight(View parent, PopWindowCallBack callBack) {
        this.tipCallBack = callBack;
        int[] location = new int[2];
        parent.getLocationOnScreen(location);
        showAtLocation(parent, Gravity.NO_GRAVITY, location[0] + getWidth(), location[1]);
    }

    public void showAsUp(View parent, PopWindowCallBack callBack) {
        this.tipCallBack = callBack;
        int[] location = new int[2];
        parent.getLocationOnScreen(location);
        showAtLocation(parent, Gravity.NO_GRAVITY, location[0], location[1] - getHeight());
    }

    public void showAsUpByView(View anchor, PopWindowCallBack callBack) {
        this.tipCallBack = callBack;
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        Rect anchorRect = new Rect();
        anchor.getLocalVisibleRect(anchorRect);
        // x comes from the anchor's visible width alone, not its screen x: right 400 and popup
        // width 200 give 400*0.5 - 100 = 100; y is a fixed 150 px above the anchor's top.
        showAtLocation(anchor, Gravity.NO_GRAVITY, (int) (anchorRect.right * 0.5 - getWidth() * 0.5), location[1] - 150);
    }

    public void showAsLocation(View parent, int x, int y, PopWindowCallBack callBack) {
        this.tipCallBack = callBack;
        showAtLocation(parent, Gravity.NO_GRAVITY, x, y);
    }

    /**
     * 关闭pop并返回值
     *
     * @param backValue 需要返回的值
     */
    public void closeAndReturn(Object backValue) {
        // Dismisses before notifying, so the callback runs with the popup already closed; with no
        // callback it only closes.
        close();
        if (tipCallBack != null) {
            tipCallBack.tipCallBack(backValue);
        }
    }

    /**
     * 不关闭pop，仅返回值
     *
     * @param backValue 需要返回的值
     */
    public void hideAndReturn(Object backValue) {
        if (tipCallBack != null) {
            tipCallBack.tipCallBack(backValue);
        }
    }

    public interface PopWindowCallBack {
        public void tipCallBack(Object backValue);
    }

    /**
     * 设置pop消失时的监听
     *
     * @param listener 消失监听
     */
    public void setTouchOutSide(OnDismissListener listener) {
        setOnDismissListener(listener);
    }

    /*
   判断pupWindow是否显示
    */
    public boolean isShow() {
        return isShowing();
    }

}
