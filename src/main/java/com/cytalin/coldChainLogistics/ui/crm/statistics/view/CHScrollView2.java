/*
 * Keeps several horizontal scroll views in step. The one the user touches records itself in the
 * static InstantMessageApplication.mTouchView, and while it holds that record its scroll changes
 * are posted on the default EventBus as a "synchronous_scrollview" event with the new and old
 * offsets. A view without the record posts nothing and runs the normal handler, so a scroll is
 * only broadcast after that view has been touched.
 */
package com.cytalin.coldChainLogistics.ui.crm.statistics.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

import com.cytalin.coldChainLogistics.app.InstantMessageApplication;
import com.cytalin.coldChainLogistics.base.EventBusObject;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

public class CHScrollView2 extends HorizontalScrollView{
    public CHScrollView2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    public CHScrollView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CHScrollView2(Context context) {
        super(context);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The record is static and stays until another instance is touched or this view is
        // detached, so it outlives the gesture.
        InstantMessageApplication.mTouchView = this;  //这里touch事件分发，被触摸到的scrollView处理在全局中保存一份记录
        return super.onTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Clears the record only if it still points here, so detaching one view does not erase
        // another view's touch.
        if (InstantMessageApplication.mTouchView == this) {
            InstantMessageApplication.mTouchView = null;
        }
        super.onDetachedFromWindow();
    }
    
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        //这里对原生的onScrollChanged进行改写，让他只能触摸状态下才能触发这个事件
        if(InstantMessageApplication.mTouchView == this){   //只能是被触摸的view才能分发这个滑动事件，非touch的不处理防止循环调用
            // Receivers must read the keys l, t, oldl and oldt exactly as spelled here.
            Map<String, Integer> scrollMap = new HashMap<String, Integer>();
            scrollMap.put("l", l);
            scrollMap.put("t", t);
            scrollMap.put("oldl", oldl);
            scrollMap.put("oldt", oldt);
            EventBus.getDefault().post(new EventBusObject("synchronous_scrollview", scrollMap));
        }else   //只有未被触摸的scrollView才调父类方法，防止死循环
        super.onScrollChanged(l, t, oldl, oldt);
    }
};
